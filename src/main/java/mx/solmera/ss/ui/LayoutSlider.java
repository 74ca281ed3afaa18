/*
 * Builds a rotary slider: a square SeekBarRapporteur as wide as the screen, a rotate image laid
 * over it, and an arrow icon, with the whole layout shifted right so that only part of the circle
 * is on screen. The rotate image is passed to the seek bar and also added as the topmost child.
 * The change listener lives in a static field, so it is shared by every instance.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import mx.solmera.ss.R;
import mx.solmera.ss.utils.ResolutionUtils;

public class LayoutSlider extends RelativeLayout {

    public static OnCircularSeekBarChangeListener mOnCircularSeekBarChangeListener;
    SeekBarRapporteur seekBarRapporteur ;
    /**
     * This runs after super() and before each constructor body, so getContext() is available here.
     * It sets up square params, screen width by screen width, shared by the seek bar and the
     * rotate image.
     */
    RelativeLayout.LayoutParams seekBarParams = new RelativeLayout.LayoutParams(ResolutionUtils.getWidthScreen(getContext()), ResolutionUtils.getWidthScreen(getContext()));

    public LayoutSlider(Context context) {
        super(context);
        seekBarRapporteur = new SeekBarRapporteur(context);
        if (!isInEditMode()) {
            init();
        }
    }

    public LayoutSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        seekBarRapporteur = new SeekBarRapporteur(context,attrs);
        if (!isInEditMode()) {
            init();
        }
    }


    public LayoutSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        seekBarRapporteur = new SeekBarRapporteur(context,attrs,defStyle);

        if (!isInEditMode()) {
            init();
        }

    }

    private void init() {
        // Shifts the slider right by three quarters of the screen width, so that only the left
        // part of the circle is visible. The integer division happens first: with a width of 1080,
        // 1080 / 4 = 270, and 270 × 3 = 810 px.
        this.setX(ResolutionUtils.getWidthScreen(getContext()) / 4 * 3);
        seekBarRapporteur.setLayoutParams(seekBarParams);

        ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(seekBarParams);
        iv.setAdjustViewBounds(true);
        iv.setImageResource(R.drawable.rotate);

        // The same ImageView is handed to the seek bar and added as the last child, so it is drawn
        // above the seek bar and the arrow.
        seekBarRapporteur.setImageView(iv);
        addView(seekBarRapporteur);

        RelativeLayout.LayoutParams llparams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        llparams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // Left margin for the arrow, in pixels. With a width of 1080, it is 1080 / 5 − 60 = 156
        // px.
        llparams.setMargins((ResolutionUtils.getWidthScreen(getContext()) / 5) - 60, 0, 0, 0);
        ImageView image = new ImageView(getContext());
        image.setPadding(0,(int)getContext().getResources().getDimension(R.dimen.sliderLayoutSlider),0,0);
        image.setLayoutParams(llparams);
        image.setImageResource(R.drawable.ico_flechas_round);
        addView(image);
        addView(iv);

    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener onCircularSeekBarChangeListener)
    {
        // The field is static, so registering a listener replaces the one set through any other
        // LayoutSlider instance.
        mOnCircularSeekBarChangeListener = onCircularSeekBarChangeListener;
    }

    public SeekBarRapporteur getSeekBarRapporteur(){
        return seekBarRapporteur;
    }

    /**
     * Progress and touch-tracking callbacks, each receiving the SeekBarRapporteur they come from.
     */
    public interface OnCircularSeekBarChangeListener
    {
        void onProgressChanged(SeekBarRapporteur circularSeekBar, boolean fromUser);
        void onStartTrackingTouch(SeekBarRapporteur seekBar);
        void onStopTrackingTouch(SeekBarRapporteur seekBar);
    }
}
