/*
 * Shows a dialog with a text input field, plus the same title, message, button caption, link and
 * success-animation options as the plain alert. Setters store the values, and onCreate applies
 * them once on first show using the my_alert_dialog_input layout. Callers read what the user typed
 * through getFieldText, for example from their OK listener. A button or link without a caller
 * listener just dismisses the dialog, and cancel appears only in confirm mode.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import mx.solmera.ss.R;

public class CustomAlertInputDialog extends AlertDialog {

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
    /**
     * Bound in onCreate, so it stays null until the dialog has been shown once.
     */
    private EditText fieldText;

    private View.OnClickListener onClickListener;

    /**
     * Returns the current input, or an empty string when the field's Editable is null; usable only
     * after the first show, since fieldText is assigned in onCreate.
     */
    public String getFieldText() {
        return fieldText.getText() != null ? fieldText.getText().toString() : "";
    }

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
     * Defaults to false, leaving only the OK button visible.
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
     * Calling init(false) here requests the no-title feature before onCreate sets content, and
     * makes back presses and outside touches leave the dialog open.
     */
    public CustomAlertInputDialog(Context context) {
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
        setContentView(R.layout.my_alert_dialog_input);
        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // Sets the entry animation style on the window attributes and clears the theme background
        // so only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        t_titulo = findViewById(R.id.d_txt_title);
        customLink = findViewById(R.id.custom_link);
        fieldText = findViewById(R.id.textfield1);

        // Hiding cancel leaves it in the layout, so its caption and listener are still applied
        // below.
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

        if (!TextUtils.isEmpty(titulo)) {
            t_titulo.setText(titulo);
        }else{
            t_titulo.setVisibility(View.GONE);
        }

        // The animation view is set explicitly in both branches, so the layout's default
        // visibility for it never decides the outcome.
        if (showAnim) {
            View animView = findViewById(R.id.animation_view);
            animView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.animation_view).setVisibility(View.GONE);
        }

        // Only null keeps the link hidden; an empty string shows an empty link button, whereas an
        // empty title or message is hidden.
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

        // A caller's OK listener replaces the default dismiss entirely, so it must read
        // getFieldText and close the dialog itself.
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

    public void init(boolean noCancelable) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setCancelable(noCancelable);
    }

}
