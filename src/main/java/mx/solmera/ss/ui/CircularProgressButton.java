/*
 * A non-null spinAnimator is the single flag for the spinning state. Each animation update stores
 * the angle and calls invalidate, and onDraw paints the arc at that angle over the blanked button.
 * The attach and detach hooks pause and resume the animator along with the view's window.
 */
package mx.solmera.ss.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button that turns into a spinning arc while a request runs. startAnimation() hides the text and
 * spins; stopAnimation() and revertAnimation() stop the spin and bring the text back.
 */
public class CircularProgressButton extends AppCompatButton {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ValueAnimator spinAnimator;
    private float spinAngle;
    private CharSequence savedText;

    /**
     * Only the AttributeSet constructor exists, so code can create the button only by passing
     * attributes, as layout inflation does.
     */
    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // STROKE draws only the outline of the arc, and ROUND rounds its two ends.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Starts the spinner. A second call while spinning does nothing, so the saved text is kept.
     */
    public void startAnimation() {
        if (spinAnimator != null) return;
        savedText = getText();
        setText("");
        // Makes one full turn per second at even speed, repeated without end, until stopAnimation
        // or detachment cancels it.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    public void stopAnimation() {
        if (spinAnimator == null) return;
        spinAnimator.cancel();
        spinAnimator = null;
        setText(savedText);
        invalidate();
    }

    public void revertAnimation() {
        stopAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (spinAnimator != null && !spinAnimator.isStarted()) spinAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the animator but keeps the field, so the view still counts as spinning and
        // onAttachedToWindow restarts it.
        if (spinAnimator != null) spinAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (spinAnimator == null) return;
        // A 270 degree arc in the text colour, in a square centred on the button.
        float stroke = getHeight() / 12f;
        // With height 120 and top padding 10, stroke is 10 and radius is 60 - 10 - 10 = 40. The
        // arc's outer edge then sits 15 px from the top, inside the padding.
        float radius = getHeight() / 2f - getPaddingTop() - stroke;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(getCurrentTextColor());
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starts at spinAngle and sweeps 270 degrees, leaving a 90-degree gap that turns with the
        // angle. useCenter false draws an open arc with no lines to the centre.
        canvas.drawArc(arcBounds, spinAngle, 270f, false, arcPaint);
    }
}
