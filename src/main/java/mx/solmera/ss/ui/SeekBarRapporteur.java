/*
 * Turns finger motion around the view's centre into discrete steps. ACTION_DOWN stores the
 * finger's angle. Each ACTION_MOVE takes the change since the stored angle and consumes it in
 * STEP-degree pieces; for each piece it rotates the attached image, advances the stored angle and
 * calls the listener held statically by LayoutSlider. allow_up and allow_down are static, so every
 * instance shares them, and they are checked before each step, so clearing one halts motion in
 * that direction.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Circular ("protractor") seek bar: dragging round the centre turns the attached image with the
 * finger and reports each STEP degrees to LayoutSlider's listener, fromUser being true for a
 * clockwise step (up on the visible left edge) and false for an anticlockwise one. allow_up and
 * allow_down stop the bar at either end of the caller's list.
 */
public class SeekBarRapporteur extends View {

    public static boolean allow_up = true;
    public static boolean allow_down = true;

    private static final float STEP = 2f;

    private ImageView imageView;
    private float rotation;
    private float lastAngle;

    public SeekBarRapporteur(Context context) {
        super(context);
    }

    public SeekBarRapporteur(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarRapporteur(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Turns the bar and its image back to the start.
     */
    public void restoreBar() {
        rotation = 0;
        if (imageView != null) imageView.setRotation(0);
    }

    private float angleOf(MotionEvent event) {
        // atan2 of the offset from the centre gives -180 to 180 degrees; because screen y points
        // down, a clockwise drag makes the angle grow.
        return (float) Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LayoutSlider.OnCircularSeekBarChangeListener listener = LayoutSlider.mOnCircularSeekBarChangeListener;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastAngle = angleOf(event);
                if (listener != null) listener.onStartTrackingTouch(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                float angle = angleOf(event);
                float delta = angle - lastAngle;
                // Crossing the +/-180 degree line would look like a full turn.
                if (delta > 180) delta -= 360;
                if (delta < -180) delta += 360;
                // A remainder smaller than STEP stays between lastAngle and the finger and carries
                // into the next move: a 5 degree drag gives two steps and leaves 1 degree pending.
                while (Math.abs(delta) >= STEP) {
                    boolean up = delta > 0;
                    if (up ? !allow_up : !allow_down) {
                        break;
                    }
                    float step = up ? STEP : -STEP;
                    rotation += step;
                    lastAngle += step;
                    delta -= step;
                    if (imageView != null) imageView.setRotation(rotation);
                    if (listener != null) listener.onProgressChanged(this, up);
                }
                // At a stop the finger moves on without the bar.
                if (Math.abs(delta) >= STEP) lastAngle = angle;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is treated like a lift, so the listener gets a stop call whether the
                // gesture ends normally or is taken away.
                if (listener != null) listener.onStopTrackingTouch(this);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
