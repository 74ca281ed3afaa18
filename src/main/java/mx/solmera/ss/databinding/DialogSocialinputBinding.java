/*
 * Gives typed access to the views of the social-input dialog layout, plus a bound
 * SocialInputDialog presenter. The views are containers, labels and inputs for email, gender and
 * birthday, along with OK and Cancel buttons. Static inflate and bind methods create or attach an
 * instance via ViewDataBinding with R.layout.dialog_socialinput. A subclass fills the final view
 * fields through the constructor and implements setPresenter. Reading the inputs (etEmail, the
 * radio buttons and the three NumberPickers) is left to whoever holds the binding.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.dialog.SocialInputDialog;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.TextView;

public abstract class DialogSocialinputBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout birthdayContainer;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final TextView dTxtBirthday;
    @NonNull
    public final TextView dTxtEmail;
    @NonNull
    public final TextView dTxtGender;
    @NonNull
    public final TextView dTxtTitle;
    @NonNull
    public final LinearLayout emailContainer;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final LinearLayout genderContainer;
    /**
     * The three pickers are separate views; nothing here ties their ranges together or checks the
     * date they form.
     */
    @NonNull
    public final NumberPicker npDay;
    @NonNull
    public final NumberPicker npMonth;
    @NonNull
    public final NumberPicker npYear;
    @NonNull
    public final RadioGroup radioGroupSiNo;
    @NonNull
    public final RadioButton rdFemale;
    @NonNull
    public final RadioButton rdMale;
    /**
     * Null until setPresenter runs; getPresenter returns whatever was last stored.
     */
    @Bindable
    protected SocialInputDialog mPresenter;

    /**
     * Sixteen views ordered by field name; the two RadioButtons, the three NumberPickers and the
     * four TextViews share types, so swapping adjacent arguments compiles but binds the wrong
     * view.
     */
    protected DialogSocialinputBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout birthdayContainer, Button btnCancel, Button btnOk, TextView dTxtBirthday, TextView dTxtEmail, TextView dTxtGender, TextView dTxtTitle, LinearLayout emailContainer, EditText etEmail, LinearLayout genderContainer, NumberPicker npDay, NumberPicker npMonth, NumberPicker npYear, RadioGroup radioGroupSiNo, RadioButton rdFemale, RadioButton rdMale) {
        super(_bindingComponent, _root, _localFieldCount);
        this.birthdayContainer = birthdayContainer;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.dTxtBirthday = dTxtBirthday;
        this.dTxtEmail = dTxtEmail;
        this.dTxtGender = dTxtGender;
        this.dTxtTitle = dTxtTitle;
        this.emailContainer = emailContainer;
        this.etEmail = etEmail;
        this.genderContainer = genderContainer;
        this.npDay = npDay;
        this.npMonth = npMonth;
        this.npYear = npYear;
        this.radioGroupSiNo = radioGroupSiNo;
        this.rdFemale = rdFemale;
        this.rdMale = rdMale;
    }

    /**
     * Abstract; whether the stored presenter affects any view is up to the implementing subclass.
     */
    public abstract void setPresenter(SocialInputDialog presenter);

    public SocialInputDialog getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static DialogSocialinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; parent and attach flag pass through unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSocialinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Parent and attach flag go straight to the inflater along with this layout's id.
        return ViewDataBinding.<DialogSocialinputBinding>inflateInternal(inflater, R.layout.dialog_socialinput, root, attachToRoot, component);
    }

    @NonNull
    public static DialogSocialinputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSocialinputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must add the root view to a container itself.
        return ViewDataBinding.<DialogSocialinputBinding>inflateInternal(inflater, R.layout.dialog_socialinput, null, false, component);
    }

    @NonNull
    public static DialogSocialinputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSocialinputBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing root view that was inflated from this layout, casting the result to
        // this type.
        return (DialogSocialinputBinding)bind(component, view, R.layout.dialog_socialinput);
    }
}
