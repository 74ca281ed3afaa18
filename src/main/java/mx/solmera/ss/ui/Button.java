/*
 * Button that skips all-caps, takes its typeface from SessionBean and has a 32 pixel minimum
 * height; in the layout editor preview none of this setup runs.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

public class Button extends AppCompatButton {

    int idTexto;

    public Button(Context context) {
        super(context);

        if (!isInEditMode())
            init(context, null);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode())
            init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setAllCaps(false);
        cambiaFuente();
        setMinHeight(32);
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Button, 0, 0);
            try {
                // Index 0 is the first attribute of R.styleable.Button; only when the layout
                // leaves it unset is the text size taken from a dimension, which getDimension has
                // already converted to pixels.
                if (!a.hasValue(0))
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_size_button_normal));
            } catch (Exception e) {
            }
        }
    }

    /*
     * Para cambiar texto de boton
     * */
    public void setTitle(String newText) {
        setText(newText);
    }

    public void cambiaFuente() {
        SessionBean.getInstance().setTypeface(this);
    }
}
