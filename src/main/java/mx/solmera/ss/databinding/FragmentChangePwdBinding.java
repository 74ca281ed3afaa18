/*
 * Declares typed references to the views of the fragment_change_pwd layout and a bindable
 * ChangePasswordDialog presenter, together with static factories that inflate or bind that layout.
 * Every inflate overload ends in inflateInternal with the same layout id. The two bind overloads
 * attach to a view that is already inflated. The concrete subclass supplies setPresenter and
 * decides which inflated view fills each constructor parameter.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.ChangePasswordDialog;

public abstract class FragmentChangePwdBinding extends ViewDataBinding {
    @NonNull
    public final Button btnSolicitaSim;
    @NonNull
    public final TextInputEditText etPhone;
    @NonNull
    public final TextInputEditText etPhone2;
    @NonNull
    public final TextInputEditText etPin;
    @NonNull
    public final LinearLayout headerContainer;
    @NonNull
    public final LinearLayout sectionbtn;
    @NonNull
    public final TextInputLayout titlePIN;
    @NonNull
    public final TextInputLayout titlePwd;
    @NonNull
    public final TextInputLayout titlePwd2;
    /**
     * The subclass's click handler reads this at click time. It is null until setPresenter is
     * called, and getPresenter returns it unchanged.
     */
    @Bindable
    protected ChangePasswordDialog mPresenter;

    /**
     * The subclass must pass views in this exact parameter order. Swapping two TextInputEditText
     * or TextInputLayout arguments would still compile but would bind the wrong fields.
     */
    protected FragmentChangePwdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnSolicitaSim
        , TextInputEditText etPhone
        , TextInputEditText etPhone2
        , TextInputEditText etPin
        , LinearLayout headerContainer
        , LinearLayout sectionbtn
        , TextInputLayout titlePIN
        , TextInputLayout titlePwd
        , TextInputLayout titlePwd2
    ) {
        // _localFieldCount is the number of watched observable fields; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnSolicitaSim = btnSolicitaSim;
        this.etPhone = etPhone;
        this.etPhone2 = etPhone2;
        this.etPin = etPin;
        this.headerContainer = headerContainer;
        this.sectionbtn = sectionbtn;
        this.titlePIN = titlePIN;
        this.titlePwd = titlePwd;
        this.titlePwd2 = titlePwd2;
    }

    //getters
    @Nullable
    public ChangePasswordDialog getPresenter() {
        return mPresenter;
    }

    //setters
    public abstract void setPresenter(@Nullable ChangePasswordDialog Presenter);

    @NonNull
    public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot) {
        // Delegates to the four-argument overload using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only provides layout params, and the caller adds the
        // returned view itself.
        return androidx.databinding.ViewDataBinding.<FragmentChangePwdBinding>inflateInternal(inflater, R.layout.fragment_change_pwd, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the parentless overload with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentChangePwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false mean the layout is inflated on its own, so no parent layout
        // params apply.
        return androidx.databinding.ViewDataBinding.<FragmentChangePwdBinding>inflateInternal(inflater, R.layout.fragment_change_pwd, null, false, bindingComponent);
    }

    public static FragmentChangePwdBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fragment_change_pwd instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChangePwdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id selects the binding class to build. The cast relies on the view having
        // come from fragment_change_pwd.
        return (FragmentChangePwdBinding)bind(bindingComponent, view, R.layout.fragment_change_pwd);
    }
}
