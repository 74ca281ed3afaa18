/*
 * Applies the session's shared typeface and a white hint color to each text view when it is built,
 * and when the layout gives the first styleable attribute, shows that string resource wrapped in
 * justified HTML; layout-editor previews skip all of this.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

public class TextView extends AppCompatTextView {

    int idTexto;

    public TextView(Context context) {
        super(context);
        if(!isInEditMode()){
            init(context, null);
        }
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {

        cambiaFuente();
        setHintTextColor(getResources().getColor(R.color.white));

        if (attrs != null){
            TypedArray arr = context.getTheme().obtainStyledAttributes(attrs,R.styleable.TextView, 0, 0);

            try {
                // Index 0 is the first attribute declared in R.styleable.TextView.
                if (arr.hasValue(0)) {

                    // If the attribute holds no resource reference, the platform "ok" string is
                    // shown instead.
                    int id = arr.getResourceId(0, android.R.string.ok);
                    String textRaw = getResources().getString(id);

                    if (textRaw != null){
                        setText(Html.fromHtml("<html><body><p align=\"justify\">"+textRaw+"</p> </body></html>"));
                    }

                }
            }
            catch (Exception ex){
            }
        }


    }

    public void cambiaFuente() {
        // The session singleton decides the typeface, so all these views share it.
        SessionBean.getInstance().setTypeface(this);
    }

}
