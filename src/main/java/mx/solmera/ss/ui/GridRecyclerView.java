package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that fills in grid animation parameters, so a GridLayoutAnimationController can
 * animate cells by row and column.
 */
public class GridRecyclerView extends RecyclerView {
    //constructor(s)
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
    }

    //Methods
    @Override
    protected void attachLayoutAnimationParameters(View child,
                                                   ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();

        // Without an adapter, or with a layout manager that is not a grid, the default parameters
        // apply.
        if (adapter != null && layoutManager instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;

            if (animationParams == null) {
                // If there are no animation parameters, create new once and attach them to the LayoutParams.
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            // Set the number of items in the RecyclerView to the animation parameters, it will then decide
            // in which order the cells will be animated in.
            animationParams.count = count;

            // Set the index of the cell that is currently animated.
            animationParams.index = index;

            // Calculate cols and rows, W x H.
            final int columns = ((GridLayoutManager) layoutManager).getSpanCount();
            animationParams.columnsCount = columns;
            // This is integer division, so a partial last row is not counted.
            animationParams.rowsCount = count / columns;

            // Positions are counted back from the last cell, so the last item always gets the
            // bottom-right cell. Example: with 9 items and 3 columns, index 4 has invertedIndex 4,
            // giving column 1 and row 1.
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

}
