/*
 * Binding type for the compras_dialog layout, used with a PagoDialog presenter. It exposes the
 * dialog's buttons, containers and labels as final fields and holds the presenter. Its static
 * inflate and bind methods pass the compras_dialog layout id to the data binding library.
 * chkRecurrente is itself a RadioGroupSiNoBinding for an included layout, so its views are reached
 * through it. ComprasDialogBindingImpl supplies setPresenter and the click wiring.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.dialog.PagoDialog;
import mx.solmera.ss.ui.CircularProgressButton;
import mx.solmera.ss.ui.TextView;

public abstract class ComprasDialogBinding extends ViewDataBinding {
  @NonNull
  public final CircularProgressButton btnPagoSa;

  @NonNull
  public final CircularProgressButton btnPagoTC;

  /**
   * A nested binding rather than a view. ComprasDialogBindingImpl registers it so that changes
   * inside it trigger a rebind of this dialog.
   */
  @NonNull
  public final RadioGroupSiNoBinding chkRecurrente;

  @NonNull
  public final LinearLayout containerCosto;

  @NonNull
  public final LinearLayout containerMB;

  @NonNull
  public final LinearLayout containerMinutos;

  @NonNull
  public final LinearLayout custom;

  @NonNull
  public final TextView lblCosto;

  @NonNull
  public final TextView lblMegas;

  @NonNull
  public final TextView lblMinutos;

  @NonNull
  public final LinearLayout noBalanceEnough;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView title;

  @Bindable
  protected PagoDialog mPresenter;

  /**
   * _localFieldCount counts observable fields; ComprasDialogBindingImpl passes 1, for
   * chkRecurrente.
   */
  protected ComprasDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularProgressButton btnPagoSa, CircularProgressButton btnPagoTC,
      RadioGroupSiNoBinding chkRecurrente, LinearLayout containerCosto, LinearLayout containerMB,
      LinearLayout containerMinutos, LinearLayout custom, TextView lblCosto, TextView lblMegas,
      TextView lblMinutos, LinearLayout noBalanceEnough, TextView text1, TextView text2,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPagoSa = btnPagoSa;
    this.btnPagoTC = btnPagoTC;
    this.chkRecurrente = chkRecurrente;
    this.containerCosto = containerCosto;
    this.containerMB = containerMB;
    this.containerMinutos = containerMinutos;
    this.custom = custom;
    this.lblCosto = lblCosto;
    this.lblMegas = lblMegas;
    this.lblMinutos = lblMinutos;
    this.noBalanceEnough = noBalanceEnough;
    this.text1 = text1;
    this.text2 = text2;
    this.title = title;
  }

  public abstract void setPresenter(@Nullable PagoDialog presenter);

  @Nullable
  public PagoDialog getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ComprasDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComprasDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ComprasDialogBinding)ViewDataBinding.<ComprasDialogBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.compras_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static ComprasDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComprasDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the layout params on compras_dialog's root are not applied,
    // and the caller must attach the view.
    return (ComprasDialogBinding)ViewDataBinding.<ComprasDialogBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.compras_dialog, null, false, component);
  }

  @NonNull
  public static ComprasDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComprasDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of a compras_dialog layout; that layout id selects the binding class.
    return (ComprasDialogBinding)bind(component, view, mx.solmera.ss.R.layout.compras_dialog);
  }
}
