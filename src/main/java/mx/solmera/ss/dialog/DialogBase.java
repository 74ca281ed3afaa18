/*
 * One helper shared by subclasses that build their own Dialog: it drops the title, sets the
 * animation and installs the layout, in that order.
 */
package mx.solmera.ss.dialog;

import android.app.Dialog;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import mx.solmera.ss.R;

/**
 * Base of the app's DialogFragments that build their own Dialog in onCreateDialog.
 */
public class DialogBase extends DialogFragment {

    /**
     * Gives the dialog the app's look: no title bar, the dialog animation, and the given layout as
     * content. The feature request must come before setContentView.
     */
    protected void setDialogFeatures(Dialog dialog, int layoutId) {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // The given layout becomes the whole content of the dialog.
        dialog.setContentView(layoutId);
    }
}
