/*
 * Maps the two package states onto the standard activated and selected view flags, which a
 * state-list background can read. The two flags are independent, so a cell can be both at once.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Cell of a micro-package. Its background drawable reads the two states: a package the balance can
 * buy shows as activated, a package already bought shows as selected.
 */
public class PackView extends RelativeLayout {

    public PackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active) {
        setActivated(active);
    }

    public void setPurchased(boolean purchased) {
        setSelected(purchased);
    }
}
