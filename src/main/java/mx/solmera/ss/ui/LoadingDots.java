/*
 * Builds a three-dot loading indicator. The constructor adds three plain child views; applyDots
 * gives each a circular background and square layout params from the current colour and size, and
 * both setters rerun it. Animation exists only while the view is attached: onAttachedToWindow
 * creates one alpha animator per dot and onDetachedFromWindow cancels them all.
 */
package mx.solmera.ss.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Three dots in a row that fade in and out one after the other while the view is attached.
 */
public class LoadingDots extends LinearLayout {

    private static final int DOTS = 3;
    /**
     * Milliseconds for one fade from full alpha down to 0.2; with reverse repeat, a full pulse
     * takes twice this.
     */
    private static final long PERIOD = 600;

    private final View[] dots = new View[DOTS];
    private final ObjectAnimator[] animators = new ObjectAnimator[DOTS];
    private int dotsColor = Color.GRAY;
    /**
     * Default diameter in pixels until setDotsSize is called.
     */
    private int dotsSize = 8;

    public LoadingDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DOTS; i++) {
            dots[i] = new View(context);
            addView(dots[i]);
        }
        applyDots();
    }

    /**
     * Colour of the dots.
     */
    public void setDotsColor(int color) {
        dotsColor = color;
        applyDots();
    }

    /**
     * Diameter of each dot, in pixels; the gap between dots is half of it.
     */
    public void setDotsSize(int size) {
        dotsSize = size;
        applyDots();
    }

    private void applyDots() {
        for (View dot : dots) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(dotsColor);
            dot.setBackground(circle);
            LayoutParams params = new LayoutParams(dotsSize, dotsSize);
            // Margins add up between neighbours: size 8 gives 2 px on each side of a dot, so 4 px
            // between dots and 2 px at each end of the row.
            params.setMargins(dotsSize / 4, 0, dotsSize / 4, 0);
            dot.setLayoutParams(params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (int i = 0; i < DOTS; i++) {
            // Each attach creates fresh animators that replace any cancelled ones left from an
            // earlier attach.
            animators[i] = ObjectAnimator.ofFloat(dots[i], View.ALPHA, 1f, 0.2f);
            animators[i].setDuration(PERIOD);
            animators[i].setRepeatCount(ValueAnimator.INFINITE);
            animators[i].setRepeatMode(ValueAnimator.REVERSE);
            // Each dot starts a third of a period after the previous one.
            animators[i].setStartDelay(i * PERIOD / DOTS);
            animators[i].start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        for (ObjectAnimator animator : animators) {
            // The null check covers a detach with no earlier attach, when no animators have been
            // made.
            if (animator != null) animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
