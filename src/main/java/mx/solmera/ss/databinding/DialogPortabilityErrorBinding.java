/*
 * Exposes the two views of the portability-error dialog layout, btnGoChat and statusPortability,
 * together with a bound DialogPortabilityError presenter. Instances come from the static inflate
 * and bind methods, which delegate to ViewDataBinding with R.layout.dialog_portability_error. The
 * subclass fills the final view fields through the constructor and implements setPresenter.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.DialogPortabilityError;
import mx.solmera.ss.ui.TextView;

public abstract class DialogPortabilityErrorBinding extends ViewDataBinding {

    @NonNull
    public final Button btnGoChat;
    @NonNull
    public final TextView statusPortability;
    @Bindable
    protected DialogPortabilityError mPresenter;

    /**
     * Parameter order is button then text view; the subclass supplies them from slots 2 and 1
     * respectively.
     */
    protected DialogPortabilityErrorBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnGoChat, TextView statusPortability) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnGoChat = btnGoChat;
        this.statusPortability = statusPortability;
    }

    /**
     * Abstract; the subclass's version only stores the presenter.
     */
    public abstract void setPresenter(DialogPortabilityError presenter);

    public DialogPortabilityError getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static DialogPortabilityErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Component variant; the three-argument overload above passes DataBindingUtil's default
     * component.
     */
    @NonNull
    @Deprecated
    public static DialogPortabilityErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogPortabilityErrorBinding>inflateInternal(inflater, R.layout.dialog_portability_error, root, attachToRoot, component);
    }

    @NonNull
    public static DialogPortabilityErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPortabilityErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DialogPortabilityErrorBinding>inflateInternal(inflater, R.layout.dialog_portability_error, null, false, component);
    }

    @NonNull
    public static DialogPortabilityErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogPortabilityErrorBinding bind(@NonNull View view, @Nullable Object component) {
        return (DialogPortabilityErrorBinding)bind(component, view, R.layout.dialog_portability_error);
    }
}
