/*
 * Measures with an AT_MOST height too large ever to limit the list, so ListView's own measuring
 * adds up every row's height. The value is shifted right by two to stay within a MeasureSpec's
 * size bits.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView measured at the full height of all its rows, so it never scrolls by itself and can sit
 * inside a scrolling parent.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fullHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, fullHeight);
    }
}
