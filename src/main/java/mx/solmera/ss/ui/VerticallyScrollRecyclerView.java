package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/* RecyclerView sin scroll anidado que descarta los eventos de movimiento,
 * de modo que la lista no se desplaza por sí misma y el scroll queda a cargo
 * de la vista contenedora. */

public class VerticallyScrollRecyclerView extends RecyclerView {

    public VerticallyScrollRecyclerView(Context context) {
        super(context);

        if(!isInEditMode()){

            this.setNestedScrollingEnabled(false);
        }
    }

    public VerticallyScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if(!isInEditMode()){

            this.setNestedScrollingEnabled(false);
        }
    }

    public VerticallyScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if(!isInEditMode()){

            this.setNestedScrollingEnabled(false);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent e)
    {
        // Moves are reported as consumed without being dispatched, so dragging never scrolls the
        // list. Down, up and cancel still pass through, which keeps taps on items working.
        return e.getAction() == MotionEvent.ACTION_MOVE || super.dispatchTouchEvent(e);
    }
}
