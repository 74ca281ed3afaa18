/*
 * Text field that, on creation, applies the session typeface, a custom cursor drawable, a hint
 * colour from XML (white by default), white text and a transparent background. It also offers a
 * minimum-length check through isEmpty. All styling is skipped in the layout editor preview.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.lang.reflect.Field;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;

public class EditText extends AppCompatEditText {

	private int minimoReq = 0;

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			init(context, attrs);
		}
	}	

	public EditText(Context context) {
		super(context);
		if (!isInEditMode()) {
			init(context, null);
		}
    }

	private void init(Context context, AttributeSet attrs) {
		cambiaFuente();

		// Sets the cursor resource through reflection on a private field; any failure, such as the
		// field being absent, is swallowed and the default cursor remains.
		try {
			Field f = null;
			f = TextView.class.getDeclaredField("mCursorDrawableRes");
			f.setAccessible(true);
			f.set(this, R.drawable.my_cursor);
		} catch (Exception ignored) {
		}

		if (attrs != null) {
			TypedArray a = context.getTheme().obtainStyledAttributes(
					attrs,
					R.styleable.EditText,
					0, 0
			);

			try {
				// Attribute index 1 is the minimum length used by isEmpty; index 0 is the hint
				// colour.
				if(a.hasValue(1)) {
					minimoReq = a.getInteger(1,0);
				}
				if(a.hasValue(0)){
					int hintColor = a.getColor(0,getResources().getColor(R.color.white));
					this.setHintTextColor(hintColor);
				}else{
					this.setHintTextColor(getResources().getColor(R.color.white));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	   	// Applied after the attributes and the super constructor, so these override any text
	   	// colour or background given in XML.
	   	this.setTextColor(getResources().getColor(R.color.white));
	   	this.setBackgroundColor(getResources().getColor(android.R.color.transparent));

	}

	public void cambiaFuente(){
		final SessionBean session =  SessionBean.getInstance();
		session.setTypeface(this);
	}

	/**
	 * Treats text shorter than minimoReq as empty: with minimoReq 3, "ab" is empty and "abc" is
	 * not, while with 0 only zero-length text counts.
	 */
	public boolean isEmpty(){
		boolean vacio = false;

		if(minimoReq == 0){
			if(getText().length() == 0) {
				vacio = true;
			}
		}else{
			if(getText().length() < minimoReq) {
				vacio = true;
			}
		}

		return vacio;
	}

	/**
	 * Tints the cursor by reading its resource id, loading two copies and writing them into the
	 * editor's private cursor array; any error is ignored and the cursor is left untouched.
	 */
	public void setCursorDrawableColor(int color) {
		try {
			Field drawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
			drawableResField.setAccessible(true);
			int mCursorDrawableRes = drawableResField.getInt(this);
			Field editorField = TextView.class.getDeclaredField("mEditor");
			editorField.setAccessible(true);
			Object editor = editorField.get(this);
			Field cursorDrawableField = editor.getClass().getDeclaredField("mCursorDrawable");
			cursorDrawableField.setAccessible(true);
			final Drawable[] drawables = {getContext().getResources().getDrawable(mCursorDrawableRes), getContext().getResources().getDrawable(mCursorDrawableRes)};
			drawables[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			drawables[1].setColorFilter(color, PorterDuff.Mode.SRC_IN);
			cursorDrawableField.set(editor, drawables);
		} catch (Throwable ignored) {
		}
	}


}
