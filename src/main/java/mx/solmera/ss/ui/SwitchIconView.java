/*
 * Keeps one flag that drives two effects. setIconEnabled changes the view's alpha, either at once
 * or with a 300 ms fade, and triggers a repaint. onDraw paints the image as usual and, while the
 * flag is off, draws a grey line over it.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Icon with an on/off state: enabled shows the icon as it is; disabled dims it and strikes it
 * through with a diagonal line.
 */
public class SwitchIconView extends AppCompatImageView {

    private static final float DISABLED_ALPHA = 0.5f;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean iconEnabled = true;

    public SwitchIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(Color.GRAY);
    }

    public boolean isIconEnabled() {
        return iconEnabled;
    }

    /**
     * With animate the alpha fades to the new state; otherwise it changes at once.
     */
    public void setIconEnabled(boolean enabled, boolean animate) {
        iconEnabled = enabled;
        float alpha = enabled ? 1f : DISABLED_ALPHA;
        if (animate) {
            animate().alpha(alpha).setDuration(300).start();
        } else {
            setAlpha(alpha);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!iconEnabled) {
            // The line runs from top-left to bottom-right, inset by a sixth of the width and a
            // twelfth of the width thick: 16 px inset and an 8 px stroke on a 96 px icon.
            int pad = getWidth() / 6;
            linePaint.setStrokeWidth(getWidth() / 12f);
            canvas.drawLine(pad, pad, getWidth() - pad, getHeight() - pad, linePaint);
        }
    }
}
