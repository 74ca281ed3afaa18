/*
 * Abstract binding for the recharge_weex_dialog layout. It exposes a back button, a close button
 * and a text view as public fields, and it holds a RechargeWeexDialog presenter whose setter the
 * subclass implements. The inflate overloads build the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.dialog.RechargeWeexDialog;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;

public abstract class RechargeWeexDialogBinding extends ViewDataBinding {

    /**
     * Written only through setPresenter. The subclass reads it at click time to decide whether
     * closeDialog can be called.
     */
    @Bindable
    protected RechargeWeexDialog mPresenter;

    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final Button btnCloseDialog1;
    @NonNull
    public final TextView textView;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The views arrive
     * already cast from the subclass's mapped array.
     */
    protected RechargeWeexDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageButton btnBack, Button btnCloseDialog1, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnCloseDialog1 = btnCloseDialog1;
        this.textView = textView;
    }

    /**
     * Implementations store the presenter, mark it dirty and request a rebind.
     */
    public abstract void setPresenter(@Nullable RechargeWeexDialog presenter);
    @Nullable
    public RechargeWeexDialog getPresenter() {
        return mPresenter;
    }

    @NonNull
    public static RechargeWeexDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RechargeWeexDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, in which case attachToRoot has no effect and the dialog layout stays
        // detached.
        return ViewDataBinding.<RechargeWeexDialogBinding>inflateInternal(inflater, R.layout.recharge_weex_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static RechargeWeexDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RechargeWeexDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent layout params are applied to
        // the root view.
        return ViewDataBinding.<RechargeWeexDialogBinding>inflateInternal(inflater, R.layout.recharge_weex_dialog, null, false, component);
    }
    @NonNull
    public static RechargeWeexDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RechargeWeexDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // view must have been inflated from recharge_weex_dialog for this cast to hold. The layout
        // id selects which binding is built for it.
        return (RechargeWeexDialogBinding)bind(component, view, R.layout.recharge_weex_dialog);
    }
}
