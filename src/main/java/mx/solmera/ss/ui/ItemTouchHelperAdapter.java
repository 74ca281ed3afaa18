/*
 * Callback contract for moving a list item from one position to another and for dismissing the
 * item at a position.
 */
package mx.solmera.ss.ui;

public interface ItemTouchHelperAdapter {
    public boolean onItemMove(int fromPosition, int toPosition);
    public void onItemDismiss(int position);
}
