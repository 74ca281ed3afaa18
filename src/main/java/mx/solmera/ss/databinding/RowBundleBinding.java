/*
 * Abstract binding for the row_bundle list row. It exposes a check box and two text views, and
 * holds two bindable values: a BundlesAdapter2 presenter and the Bundle shown in the row.
 * Subclasses implement both setters, and the getters return whatever was last stored. The inflate
 * overloads create the row from R.layout.row_bundle, and the bind overloads attach to an existing
 * view, defaulting the component to DataBindingUtil.getDefaultComponent().
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.BundlesAdapter2;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.ui.TextView;

public abstract class RowBundleBinding extends ViewDataBinding {

    /**
     * The row's click handler calls selectBundle on this presenter and passes it the current
     * mBundle.
     */
    @Bindable
    protected BundlesAdapter2 mPresenter;
    /**
     * This is mx.solmera.ss.dao.Bundle, not android.os.Bundle.
     */
    @Bindable
    protected Bundle mBundle;

    @NonNull
    public final CheckBox check;
    @NonNull
    public final TextView rowTxtCosto;
    @NonNull
    public final TextView rowTxtTiempo;

    /**
     * The views are passed in already cast by the subclass, and this constructor only stores them
     * in the final public fields.
     */
    protected RowBundleBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               CheckBox check, TextView rowTxtCosto, TextView rowTxtTiempo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.rowTxtCosto = rowTxtCosto;
        this.rowTxtTiempo = rowTxtTiempo;
    }

    /**
     * The presenter and the bundle are set independently. A tap that happens before setBundle
     * passes a null bundle to the presenter.
     */
    public abstract void setPresenter(@Nullable BundlesAdapter2 presenter);
    @Nullable
    public BundlesAdapter2 getPresenter() {
        return mPresenter;
    }
    public abstract void setBundle(@Nullable Bundle bundle);
    @Nullable
    public Bundle getBundle() {
        return mBundle;
    }

    @NonNull
    public static RowBundleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowBundleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, in which case attachToRoot has no effect and the row is returned
        // detached.
        return ViewDataBinding.<RowBundleBinding>inflateInternal(inflater, R.layout.row_bundle, root, attachToRoot, component);
    }
    @NonNull
    public static RowBundleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowBundleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so no parent layout params are applied.
        return ViewDataBinding.<RowBundleBinding>inflateInternal(inflater, R.layout.row_bundle, null, false, component);
    }
    @NonNull
    public static RowBundleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowBundleBinding bind(@NonNull View view, @Nullable Object component) {
        // view must come from the row_bundle layout for this cast to hold.
        return (RowBundleBinding)bind(component, view, R.layout.row_bundle);
    }
}
