/*
 * Builds a configurable message dialog: callers set title, message, button captions, an optional
 * link, a success-animation flag and click listeners through setters, then show it. onCreate reads
 * those fields once to fill the my_alert_dialog layout. Because onCreate runs on the first show,
 * setters called afterwards only change the fields and do not update the visible views. A button
 * or link with no listener set dismisses the dialog on click, and the cancel button is visible
 * only in confirm mode.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import mx.solmera.ss.R;

public class CustomAlertDialog extends AlertDialog {

    private final Context mContext;
    private String mensaje;
    private boolean showAnim = false;
    private TextView t_mensaje;

    private String textButtonCancel;
    private String textButtonOk;
    private String titulo;
    private TextView t_titulo;
    private Button customLink;
    private String link;

    private View.OnClickListener onClickListener;

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener onClickListenerCancel;

    public View.OnClickListener getOnClickListenerCancel() {
        return onClickListenerCancel;
    }

    public void setOnClickListenerCancel(View.OnClickListener onClickListenerCancel) {
        this.onClickListenerCancel = onClickListenerCancel;
    }

    /**
     * Off by default, so the dialog shows only the OK button unless setIsConfirm(true) is called
     * before showing.
     */
    private boolean isConfirm=false;

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setIsConfirm(boolean isConfirm) {
        this.isConfirm = isConfirm;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public View.OnClickListener getOnClickListenerLink() {
        return onClickListenerLink;
    }

    public void setOnClickListenerLink(View.OnClickListener onClickListenerLink) {
        this.onClickListenerLink = onClickListenerLink;
    }

    private View.OnClickListener onClickListenerLink;

    /**
     * Uses the NoTitleDialog style and calls init(false), so back presses and outside touches do
     * not cancel the dialog; closing is left to the button and link listeners or to caller code.
     */
    public CustomAlertDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        init(false);
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void showSuccessAnim(boolean showAnim) {
        this.showAnim = showAnim;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setTextButtonCancel(String textButtonCancel) {
        this.textButtonCancel = textButtonCancel;
    }

    public void setTextButtonOk(String textButtonOk) {
        this.textButtonOk = textButtonOk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_alert_dialog);
        // Window tweaks follow setContentView; the transparent background replaces the theme's
        // window background, leaving only the layout's drawing visible.
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        t_titulo = findViewById(R.id.d_txt_title);
        customLink = findViewById(R.id.custom_link);

        // Cancel is hidden, not removed, so its caption and listener are still set below.
        if(!isConfirm) {
            findViewById(R.id.d_btn_cancel).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(textButtonCancel)) {
            Button b = findViewById(R.id.d_btn_cancel);
            b.setText(textButtonCancel);
        }

        if (!TextUtils.isEmpty(textButtonOk)) {
            Button b = findViewById(R.id.d_btn_ok);
            b.setText(textButtonOk);
        }

        // A null or empty title hides the title view instead of leaving a blank line; the message
        // below follows the same rule.
        if (!TextUtils.isEmpty(titulo)) {
            t_titulo.setText(titulo);
        }else{
            t_titulo.setVisibility(View.GONE);
        }

        if (showAnim) {
            View animView = findViewById(R.id.animation_view);
            animView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.animation_view).setVisibility(View.GONE);
        }

        // Unlike title and message, the link is tested only for null, so an empty string still
        // shows the link button with no text; with null it keeps the layout's own visibility.
        if(link != null) {
            customLink.setVisibility(View.VISIBLE);
            customLink.setText(link);
        }

        t_mensaje = findViewById(R.id.d_txt_msg);
        if (!TextUtils.isEmpty(mensaje)) {
            t_mensaje.setText(mensaje);
        }else{
            t_mensaje.setVisibility(View.GONE);
        }

        // A listener supplied by the caller replaces the default dismiss, so it must call
        // dismiss() itself if the dialog should close.
        if(onClickListener != null) {
            findViewById(R.id.d_btn_ok).setOnClickListener(onClickListener);
        }else{
            findViewById(R.id.d_btn_ok).setOnClickListener(v-> dismiss());
        }

        if(onClickListenerCancel != null) {
            findViewById(R.id.d_btn_cancel).setOnClickListener(onClickListenerCancel);
        }else{
            findViewById(R.id.d_btn_cancel).setOnClickListener(v-> dismiss());
        }

        if(onClickListenerLink != null) {
            findViewById(R.id.custom_link).setOnClickListener(onClickListenerLink);
        }else{
            findViewById(R.id.custom_link).setOnClickListener(v-> dismiss());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Requests the no-title feature, which Android accepts only before content is set, so this
     * must run before the first show; the argument goes straight to setCancelable.
     */
    public void init(boolean noCancelable) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(noCancelable);
    }

}
