/*
 * Abstract binding for the row_tarjeta layout. It exposes a check box, an inner RelativeLayout, an
 * image and a text view as public final fields, and declares no bound variables. The inflate
 * overloads build the row from R.layout.row_tarjeta, either under a given parent or with none. The
 * bind overloads wrap an existing view. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). Setting content on these views is left to callers.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.TextView;

public abstract class RowTarjetaBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox check;
    @NonNull
    public final RelativeLayout generalLayout;
    @NonNull
    public final ImageView imgTarjeta;
    @NonNull
    public final TextView rowTxtTarjeta;

    /**
     * Parameter order differs from slot order: check comes first here but sits in slot 3, and
     * generalLayout is in slot 1. The subclass casts each view to its own type before passing it.
     */
    protected RowTarjetaBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                CheckBox check, RelativeLayout generalLayout, ImageView imgTarjeta,
                                TextView rowTxtTarjeta) {
        super(_bindingComponent, _root, _localFieldCount);
        this.check = check;
        this.generalLayout = generalLayout;
        this.imgTarjeta = imgTarjeta;
        this.rowTxtTarjeta = rowTxtTarjeta;
    }

    @NonNull
    public static RowTarjetaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowTarjetaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root may be null, in which case attachToRoot has no effect and the row stays detached.
        return ViewDataBinding.<RowTarjetaBinding>inflateInternal(inflater, R.layout.row_tarjeta, root, attachToRoot, component);
    }
    @NonNull
    public static RowTarjetaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowTarjetaBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so layout params from a parent are not generated for the row's root
        // view.
        return ViewDataBinding.<RowTarjetaBinding>inflateInternal(inflater, R.layout.row_tarjeta, null, false, component);
    }
    @NonNull
    public static RowTarjetaBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RowTarjetaBinding bind(@NonNull View view, @Nullable Object component) {
        // view must have been inflated from row_tarjeta for this cast to succeed.
        return (RowTarjetaBinding)bind(component, view, R.layout.row_tarjeta);
    }
}
