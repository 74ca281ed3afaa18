/*
 * Shows an error dialog from the dialog_portability_error layout with an optional message and a
 * button that hands control back to the caller through CallbackDialogError. The caller sets the
 * message and callback before showing, because onCreate reads them once.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import mx.solmera.ss.R;

public class DialogPortabilityError extends AlertDialog  {

    public DialogPortabilityError(Context context) {
        super(context);

    }

    protected DialogPortabilityError(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DialogPortabilityError(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private CallbackDialogError callbackDialogError;
    private String message;
    public void setCallbackDialogError(CallbackDialogError callbackDialogError) {
        this.callbackDialogError = callbackDialogError;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_portability_error);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // With a null or empty message, the layout's default status text stays in place.
        if(!TextUtils.isEmpty(message)) {
            TextView textView = findViewById(R.id.status_portability);
            textView.setText(message);
        }

        findViewById(R.id.btn_go_chat).setOnClickListener(v-> gotoChat());


    }


    @Override
    public View onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }

    /**
     * Forwards the button press to the callback if one was set and does nothing otherwise; the
     * dialog is not dismissed here, so the callback decides whether to close it.
     */
    public void gotoChat() {
        if(callbackDialogError != null) {
            callbackDialogError.gotoChat();
        }
    }

    public interface CallbackDialogError{
        void gotoChat();
    }
}
