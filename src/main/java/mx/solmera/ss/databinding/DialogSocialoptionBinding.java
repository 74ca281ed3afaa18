/*
 * Declares typed references to the views of the dialog_socialoption layout, two bindable variables
 * (a presenter and a clue string), and static factories that create the binding. Every inflate
 * overload ends in inflateInternal with that layout id; they differ only in parent, attach flag
 * and binding component. The bind overloads instead wrap a view that is already inflated.
 * Subclasses supply setPresenter and setClue, so this class only owns the fields and getters, and
 * each view field is final and set once by the constructor.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.solmera.ss.R;
import mx.solmera.ss.dialog.SocialOptionsDialog;
import mx.solmera.ss.ui.Button;

public abstract class DialogSocialoptionBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView btnFacebook;
    @NonNull
    public final Button btnSolicitaSim;
    @NonNull
    public final RelativeLayout content;
    @NonNull
    public final TextInputEditText etEmail;
    @NonNull
    public final TextInputEditText etPhone;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final LinearLayout sectionbtn;
    @NonNull
    public final TextView textcenter;
    @NonNull
    public final TextInputLayout titleEmail;
    @NonNull
    public final TextInputLayout titlePwd;
    @NonNull
    public final AppCompatImageView tvGoogle;
    /**
     * The subclass reads this directly when it dispatches clicks. It is null until setPresenter is
     * called.
     */
    @Bindable
    protected SocialOptionsDialog mPresenter;
    /**
     * Stored by the subclass's setClue. getClue returns null until that has been called.
     */
    @Bindable
    protected String mClue;

    /**
     * Each view argument is stored unchanged in its final field. The subclass decides which
     * inflated view fills which parameter, so its call must follow this parameter order.
     */
    protected DialogSocialoptionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView btnFacebook
        , Button btnSolicitaSim
        , RelativeLayout content
        , TextInputEditText etEmail
        , TextInputEditText etPhone
        , LinearLayout headerContainer
        , LinearLayout sectionbtn
        , TextView textcenter
        , TextInputLayout titleEmail
        , TextInputLayout titlePwd
        , AppCompatImageView tvGoogle
    ) {
        // _localFieldCount is the number of observable fields the base class tracks. The subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFacebook = btnFacebook;
        this.btnSolicitaSim = btnSolicitaSim;
        this.content = content;
        this.etEmail = etEmail;
        this.etPhone = etPhone;
        this.headerContainer = headerContainer;
        this.sectionbtn = sectionbtn;
        this.textcenter = textcenter;
        this.titleEmail = titleEmail;
        this.titlePwd = titlePwd;
        this.tvGoogle = tvGoogle;
    }

    //getters
    @Nullable
    public SocialOptionsDialog getPresenter() {
        return mPresenter;
    }

    //setters
    public abstract void setPresenter(@Nullable SocialOptionsDialog Presenter);

    /**
     * May be null, because nothing here sets the clue before the subclass's setter runs.
     */
    @Nullable
    public String getClue() {
        return mClue;
    }

    //setters
    public abstract void setClue(@Nullable String Clue);

    /**
     * Delegates to the four-argument overload using DataBindingUtil's default component.
     */
    @NonNull
    public static DialogSocialoptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSocialoptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.dialog_socialoption under root. When attachToRoot is false, root only
        // supplies layout params, and the caller adds the returned view itself.
        return androidx.databinding.ViewDataBinding.<DialogSocialoptionBinding>inflateInternal(inflater, R.layout.dialog_socialoption, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogSocialoptionBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the two-argument overload that inflates without a parent.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogSocialoptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the layout is inflated on its own and no parent
        // layout params are applied.
        return androidx.databinding.ViewDataBinding.<DialogSocialoptionBinding>inflateInternal(inflater, R.layout.dialog_socialoption, null, false, bindingComponent);
    }

    /**
     * Used for a view that was already inflated from dialog_socialoption; nothing is inflated
     * again.
     */
    public static DialogSocialoptionBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogSocialoptionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding class to build. The cast assumes the view came
        // from dialog_socialoption.
        return (DialogSocialoptionBinding)bind(bindingComponent, view, R.layout.dialog_socialoption);
    }
}
