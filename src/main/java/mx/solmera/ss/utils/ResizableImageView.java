/*
 * Image view whose onMeasure replaces the default size with one taken from the drawable's
 * intrinsic aspect ratio. It falls back to normal measuring when no usable drawable or width bound
 * is given.
 */
package mx.solmera.ss.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that keeps the aspect ratio of its image (or, with no image, of its background):
 * it takes the width it is offered and a matching height, scaled down to fit the offered height.
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable() != null ? getDrawable() : getBackground();
        // Without a width bound there is nothing to scale from. A drawable without an intrinsic
        // size, such as a plain color, has no ratio.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Uses integer math. For example, a 400x200 image offered 1080 px of width gets 1080 x
        // 540; with a 300 px height limit it shrinks to 600 x 300.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (height > maxHeight) {
                height = maxHeight;
                width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
            }
        }
        setMeasuredDimension(width, height);
    }
}
