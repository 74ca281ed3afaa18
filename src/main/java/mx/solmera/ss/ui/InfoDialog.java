/*
 * Builds a rounded-rectangle info box with an icon on the left and a vertical column holding a
 * centred title above body text. Child views are created only when XML attributes are passed. With
 * the single-argument constructor, init gets null and the box has no children. In that case text1,
 * text2 and imagen stay null, and the setters only store the strings. Once the views exist, the
 * setters keep the stored string and the shown text in step.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mx.solmera.ss.R;
import mx.solmera.ss.utils.ResolutionUtils;

public class InfoDialog extends RelativeLayout {

    private final Context context;
    private String titulo;
    private String texto;
    private int resourceIcon;

    private TextView text1;
    private TextView text2;
    private ImageView imagen;

    public InfoDialog(Context context) {
        super(context);
        this.context = context;

        if (!isInEditMode()) {
            init(null);
        }
    }

    public InfoDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        if (!isInEditMode()) {
            init(attrs);
        }
    }

    public void init(AttributeSet attrs) {
        setBackgroundResource(R.drawable.round_rect_shape);

        if(attrs != null) {
            // Reads the title, body and icon from the InfoDialog styleable. The icon falls back to
            // ico_info when the attribute is absent. If reading throws, the fields keep their
            // defaults: null strings and icon 0.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InfoDialog, 0, 0);
            try {
                titulo = a.getString(R.styleable.InfoDialog_titulo_dialog);
                texto = a.getString(R.styleable.InfoDialog_texto_dialog);
                resourceIcon = a.getResourceId(R.styleable.InfoDialog_resource_icon, R.drawable.ico_info);
            } catch (Exception e) {
            }


            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );



            LayoutParams para = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );

            LayoutParams paramsRl2 = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            );


            LayoutParams paramsRl4 = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );

            // All these margins are in pixels.
            para.setMargins(0, 1, 10, 0);
            paramsRl4.setMargins(2, 0, 2, 10);
            paramsRl2.setMargins(20, 0, 0,0);
            layoutParams1.setMargins(20, 0, 4,0);

            layoutParams1.setLayoutDirection(LAYOUT_DIRECTION_RTL);

            linearLayout.setLayoutParams(layoutParams1);

            text1 = new TextView(context);
            paramsRl4.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            text1.setLayoutParams(paramsRl4);
            text1.setGravity(Gravity.CENTER_HORIZONTAL);
            text1.setText(TextUtils.isEmpty(titulo)? "" : titulo);
            // Platform ids give the views ids, so that RelativeLayout rules such as RIGHT_OF can
            // refer to them.
            text1.setId(android.R.id.text1);
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_size_title));

            imagen = new ImageView(context);
            // Centres the icon vertically in the box, whatever the height of the text column.
            para.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
            imagen.setId(android.R.id.custom);
            imagen.setLayoutParams(para);
            imagen.setImageResource(resourceIcon);

            text2 = new TextView(context);

            paramsRl2.addRule(RelativeLayout.BELOW, text1.getId());
            // Places the title and body column to the right of the icon, which is added to the box
            // before the column.
            paramsRl2.addRule(RelativeLayout.RIGHT_OF, imagen.getId());
            paramsRl2.addRule(RelativeLayout.ALIGN_BASELINE, imagen.getId());
            paramsRl2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            text2.setMaxWidth(ResolutionUtils.getWidthScreen(78));


            text2.setText(texto);
            // text2 is given the same LayoutParams object as text1, so a change to one set of
            // margins affects both.
            text2.setLayoutParams(paramsRl4);
            text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_size_normal));
            text2.setId(android.R.id.text2);
            addView(imagen);
            linearLayout.setLayoutParams(paramsRl2);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(text1);
            linearLayout.addView(text2);
            addView(linearLayout);
        }

    }


    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
        if(text1 != null) {
            text1.setText(titulo);
            text1.invalidate();
        }
    }

    /**
     * The stored titulo is the plain toString() copy, which loses the spans. The view, however,
     * receives the styled SpannableString, so getTitulo returns only the plain text.
     */
    public void setTitulo(SpannableString titulo) {
        this.titulo = titulo.toString();
        if(text1 != null) {
            text1.setText(titulo);
            text1.invalidate();
        }
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
        if(text2 != null) {
            text2.setText(texto);
            text2.invalidate();
        }
    }

    /**
     * texto keeps the raw HTML source, while text2 displays the parsed markup, so getTexto returns
     * the unparsed string.
     */
    public void setTextoHtml(String texto) {
        this.texto = texto;
        if(text2 != null) {
            text2.setText(Html.fromHtml(texto));
            text2.invalidate();
        }
    }

    public TextView getText2() {
        return text2;
    }

    /**
     * Replaces only the field reference and leaves the view in the layout untouched. Later calls
     * to setTexto write to the TextView passed in here.
     */
    public void setText2(TextView text2) {
        this.text2 = text2;
    }

    public ImageView getImagen() {
        return imagen;
    }

    /**
     * Replaces only the field and does not change the icon view that was added to the layout.
     */
    public void setImagen(ImageView imagen) {
        this.imagen = imagen;
    }

    public int getResourceIcon() {
        return resourceIcon;
    }

    public void setResourceIcon(int resourceIcon) {
    }
}
