/*
 * Paints a circle centred in the view with a radius of half the shorter side, so a 100 by 60 view
 * shows a 60 px circle in the middle. The colour is grey until setColorRound changes it and
 * repaints. Padding plays no part in the size.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled circle, as large as the view allows, in the colour given to setColorRound.
 */
public class RoundShape extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundShape(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setColorRound(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
