/*
 * Paints a progress ring and animates its arc. setPercentage converts the target to degrees and
 * animates sweep from its current value, each update storing the value and invalidating. onDraw
 * paints the rim as a full circle and the progress arc over it with the same stroke. The ring fits
 * the smaller padded side, so it stays round in a non-square view.
 */
package mx.solmera.ss.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring showing a percentage: a full rim and, over it, an arc from 12 o'clock that spins round to
 * the new percentage. Nothing is drawn while show is false.
 */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ValueAnimator animator;
    /**
     * Current arc length in degrees; it starts at 0 and only the animator changes it.
     */
    private float sweep;
    private boolean show = true;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.GREEN);
    }

    public void setmRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    /**
     * Spins the arc from where it is to percentage (0 to 100).
     */
    public void setPercentage(int percentage) {
        // Cancelling the running animation lets the new one start from wherever the arc has
        // reached, so quick successive calls do not fight over sweep.
        if (animator != null) animator.cancel();
        // For example, 75 becomes 75 × 360 / 100 = 270 degrees.
        animator = ValueAnimator.ofFloat(sweep, percentage * 360f / 100f);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sweep = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!show) return;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // The stroke is a tenth of the ring size, for example 10 px for a 100 px ring.
        float stroke = size / 10f;
        rimPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        // Strokes are centred on the oval's edge, so insetting by half the stroke keeps the thick
        // line inside the square.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(bounds, 0, 360, false, rimPaint);
        // -90 is 12 o'clock, because drawArc angles start at 3 o'clock and grow clockwise.
        canvas.drawArc(bounds, -90, sweep, false, progressPaint);
    }
}
