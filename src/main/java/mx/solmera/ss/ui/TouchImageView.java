/*
 * Zooms and pans by changing the view's own scale and translation properties, not its image
 * matrix, so the whole view grows and moves. The scale detector sees every event first. onScale
 * clamps the new scale to between 1 and 3, then calls panBy with no offset to pull the translation
 * back inside the narrower range a smaller scale allows. One-finger moves outside a pinch pan by
 * the raw-coordinate difference since the previous event.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image that zooms with a pinch (1x to 3x) and, while zoomed, pans with one finger inside its own
 * bounds.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 3f;

    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                panBy(0, 0);
                return true;
            }
        });
    }

    /**
     * Moves the zoomed image, keeping its edges outside the view's own frame.
     */
    private void panBy(float dx, float dy) {
        // At scale 2, a 400 px wide view shows an 800 px image that may shift up to (2 − 1) × 400
        // / 2 = 200 px either way; at scale 1 the range is 0, so the image is pinned in place.
        float maxX = (getScaleX() - 1f) * getWidth() / 2f;
        float maxY = (getScaleY() - 1f) * getHeight() / 2f;
        setTranslationX(Math.max(-maxX, Math.min(maxX, getTranslationX() + dx)));
        setTranslationY(Math.max(-maxY, Math.min(maxY, getTranslationY() + dy)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Raw coordinates, since the view itself moves under the finger.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    panBy(event.getRawX() - lastX, event.getRawY() - lastY);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        // Always true, so the view keeps receiving the whole gesture.
        return true;
    }
}
