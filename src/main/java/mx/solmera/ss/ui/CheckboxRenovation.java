/*
 * Checkbox drawn by its background drawable in place of the standard check mark. Each time its
 * state changes it plays a rotation, and once the animation ends it reports the final state to a
 * CallbackChangeRenovation. A user tap changes the state first, onCheckedChanged starts the
 * animation, and the animation's end sets the same state again before calling the callback.
 * setActiveRenovation starts the same animation from code.
 */
package mx.solmera.ss.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import mx.solmera.ss.R;

/**
 * Clase para el CheckBox de renovacion
 * */
public class CheckboxRenovation extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {

    /**
     * Kept to load the animation resources.
     */
    private final Context context;
    private boolean activeRenovate = false;
    private CallbackChangeRenovation callbackCheck;

    public CheckboxRenovation(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        context = ctx;
        init(attrs);
    }

    public CheckboxRenovation(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        context = ctx;
        init(attrs);
    }

    public CheckboxRenovation(Context ctx) {
        super(ctx);
        context = ctx;
        init(null);
    }

    private void init(AttributeSet attrs) {
        setBackground(getContext().getDrawable(R.drawable.checkbox_auto_compra));
        setButtonDrawable(null);

        setOnCheckedChangeListener(this);
    }

    public void setActiveRenovation(boolean active) {
        activeRenovate = active;

        if (active)
            animateActive();
        else
            animateDesactive();
    }

    /**
     * Registered on itself in init; calling the inherited setOnCheckedChangeListener with a
     * CompoundButton listener would replace it and stop the animations.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            animateActive();
        else
            animateDesactive();
    }

    private void animateActive() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When a tap has already checked the box, this repeats the same value, and
                // CompoundButton notifies listeners only on a change, so no second animation
                // starts.
                setChecked(true);
                if(callbackCheck != null) callbackCheck.changeRenovation(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    private void animateDesactive() {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setChecked(false);
                if(callbackCheck != null) callbackCheck.changeRenovation(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    /**
     * Overload that takes the callback type, so it sets only the callback and leaves the internal
     * checked-change listener in place; null stops the reports.
     */
    public void setOnCheckedChangeListener(CheckboxRenovation.CallbackChangeRenovation callback) {
        callbackCheck = callback;

    }

    public interface CallbackChangeRenovation {
        void changeRenovation(boolean active);
    }
}
