/*
 * Adds nothing to ProgressDialog beyond a context constructor, so its look and behaviour are the
 * platform default.
 */
package mx.solmera.ss.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's wait dialog: a ProgressDialog in its default spinner style, with no title or text,
 * shown while a request runs. Callers set it non-cancelable and indeterminate.
 */
public class SpinnerDialog extends ProgressDialog {

    public SpinnerDialog(Context context) {
        super(context);
    }
}
