/*
 * Shows a dialog from a custom layout with a title, a message, an optional icon and one button.
 * Callers fill the fields through the setters and then show it; onCreate reads the fields once,
 * when the content is first built, so values set after that do not reach the views. Each
 * constructor runs init, which drops the window title bar and sets whether the dialog can be
 * cancelled.
 */
package mx.solmera.ss.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import mx.solmera.ss.R;

public class AlertGraphicDialog extends AlertDialog {

    /**
     * -110 means no icon was chosen, and onCreate then leaves the layout's icon view untouched.
     */
    private int iconResource = -110;
    public static final int ICON_ERROR = 420;
    public static final int ICON_SUCCESS = 450;

    private String titulo;
    private String mensaje, btnLabel;

    private ImageView ivIcon;
    private TextView t_titulo;
    private TextView t_mensaje;
    private final Context mContext;
    private View.OnClickListener onClickListener;

    public AlertGraphicDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init(false);
    }

    public AlertGraphicDialog(@NonNull Context context, int themeResId) {
        super(context);
        mContext = context;
        init(false);
    }

    public AlertGraphicDialog(@NonNull Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init(cancelable);
    }

    /**
     * A null label keeps one set earlier. onCreate applies the label only when the listener is not
     * null, and a null listener brings back the plain dismiss button.
     */
    public void setOnClickListener(View.OnClickListener onClickListener, String btnLabel) {
        if (btnLabel != null) {
            this.btnLabel = btnLabel;
        }
        this.onClickListener = onClickListener;
    }

    /**
     * Any value other than ICON_ERROR, ICON_SUCCESS or -110 clears the icon view's background to
     * null.
     */
    public void setDialogIcon(int iconID) {
        iconResource = iconID;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setButtonLabel(String btnLabel) {
        this.btnLabel = btnLabel;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_customalert);

        getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        t_titulo = findViewById(R.id.d_txt_title);
        t_mensaje = findViewById(R.id.d_txt_msg);

        ivIcon = findViewById(R.id.ivIcon);

        // A missing title hides its view with GONE so it takes no room; a missing message keeps
        // the layout's own text.
        if (titulo != null)
            t_titulo.setText(titulo);

        else
            t_titulo.setVisibility(View.GONE);

        if (mensaje != null)
            t_mensaje.setText(mensaje);

        if (iconResource != -110) {
            changeImage(ivIcon, iconResource, mContext);
        }

        if (onClickListener != null) {
            Button button = findViewById(R.id.d_btn_ok);
            button.setOnClickListener(onClickListener);

            // An empty label keeps the text the button has in the layout.
            if (btnLabel != null && !btnLabel.isEmpty())
                button.setText("" + btnLabel);
        } else
            findViewById(R.id.d_btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
    }

    /**
     * requestWindowFeature has to run before onCreate calls setContentView, which is why the
     * constructors call this first.
     */
    public void init(boolean cancelable) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
    }

    private void changeImage(ImageView imageView, int idImage, Context context) {
        Drawable image = null;
        switch (idImage) {
            case ICON_ERROR:
                image = context.getResources().getDrawable(R.drawable.bg_ico_alert);
                break;
            case ICON_SUCCESS:
                image = context.getResources().getDrawable(R.drawable.bg_ico_linksuccess);
                break;
        }

        imageView.setBackground(image);
    }
}
