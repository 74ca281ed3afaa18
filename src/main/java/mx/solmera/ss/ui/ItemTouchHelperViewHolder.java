/*
 * Callbacks for a list row when it becomes selected and when that selection is cleared.
 */
package mx.solmera.ss.ui;

public interface ItemTouchHelperViewHolder {
    public void onItemSelected();
    public void onItemClear();
}
