/*
 * Gives typed access to the views of R.layout.micropaquetes_dialog and holds two bindable
 * variables, a MicroPaqueteDialog presenter and a Bundle. The static inflate and bind methods
 * create or attach an instance through ViewDataBinding with that layout id.
 * MicropaquetesDialogBindingImpl supplies the setters and wires two click listeners to the
 * presenter. Each view field is final and set once by the constructor, so callers read views from
 * the binding instead of looking them up by id.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dialog.MicroPaqueteDialog;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CircularProgressButton;
import mx.solmera.ss.ui.NonScrollListView;
import mx.solmera.ss.ui.RoundShape;
import mx.solmera.ss.ui.TextView;

public abstract class MicropaquetesDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final CircularProgressButton btnPago;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView icoMicroPaquete;

  /**
   * Nested binding for the radio_group_si_no layout, which sits inside rlRenovacionAutomatica. The
   * Impl forwards invalidation, pending-binding checks and the lifecycle owner to it.
   */
  @NonNull
  public final RadioGroupSiNoBinding include;

  @NonNull
  public final TextView legend;

  @NonNull
  public final TextView legend2;

  @NonNull
  public final TextView legend3;

  @NonNull
  public final LinearLayout legendRemaining;

  @NonNull
  public final LinearLayout legendTopup;

  @NonNull
  public final NonScrollListView listApps;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A click calls presenter.onRePurchase(bundle) through the listener the Impl attaches on the
   * first bind. Nothing happens while the presenter is null.
   */
  @NonNull
  public final Button repurchaseBtn;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final RelativeLayout rlRenovacionAutomatica;

  @NonNull
  public final RoundShape roundShape;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final TextView tvContentRenovate;

  @NonNull
  public final TextView tvTitleRenovate;

  @NonNull
  public final TextView txtDashTitulo;

  /**
   * Read when a button is clicked rather than at bind time, so a replacement takes effect on the
   * next click. Set it through setPresenter so the dirty bit is raised.
   */
  @Bindable
  protected MicroPaqueteDialog mPresenter;

  /**
   * Passed unchanged, possibly null, to onRePurchase when repurchaseBtn is clicked.
   */
  @Bindable
  protected Bundle mBundle;

  protected MicropaquetesDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, CircularProgressButton btnPago, RelativeLayout footer,
      ImageView icoMicroPaquete, RadioGroupSiNoBinding include, TextView legend, TextView legend2,
      TextView legend3, LinearLayout legendRemaining, LinearLayout legendTopup,
      NonScrollListView listApps, NestedScrollView nestedScroll, RecyclerView recyclerView,
      Button repurchaseBtn, RelativeLayout rlHeader, RelativeLayout rlRenovacionAutomatica,
      RoundShape roundShape, TextView timeRemaining, TextView tvContentRenovate,
      TextView tvTitleRenovate, TextView txtDashTitulo) {
    // _localFieldCount sizes the set of observed child objects; the Impl passes 1 for the included
    // binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnPago = btnPago;
    this.footer = footer;
    this.icoMicroPaquete = icoMicroPaquete;
    this.include = include;
    this.legend = legend;
    this.legend2 = legend2;
    this.legend3 = legend3;
    this.legendRemaining = legendRemaining;
    this.legendTopup = legendTopup;
    this.listApps = listApps;
    this.nestedScroll = nestedScroll;
    this.recyclerView = recyclerView;
    this.repurchaseBtn = repurchaseBtn;
    this.rlHeader = rlHeader;
    this.rlRenovacionAutomatica = rlRenovacionAutomatica;
    this.roundShape = roundShape;
    this.timeRemaining = timeRemaining;
    this.tvContentRenovate = tvContentRenovate;
    this.tvTitleRenovate = tvTitleRenovate;
    this.txtDashTitulo = txtDashTitulo;
  }

  /**
   * The Impl stores the value, sets dirty bit 0x2, notifies property id 17 and requests a rebind.
   */
  public abstract void setPresenter(@Nullable MicroPaqueteDialog presenter);

  @Nullable
  public MicroPaqueteDialog getPresenter() {
    return mPresenter;
  }

  public abstract void setBundle(@Nullable Bundle bundle);

  @Nullable
  public Bundle getBundle() {
    return mBundle;
  }

  @NonNull
  public static MicropaquetesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MicropaquetesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding attached to the inflated view.
    return ViewDataBinding.<MicropaquetesDialogBinding>inflateInternal(inflater, R.layout.micropaquetes_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MicropaquetesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MicropaquetesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view tree
    // itself.
    return ViewDataBinding.<MicropaquetesDialogBinding>inflateInternal(inflater, R.layout.micropaquetes_dialog, null, false, component);
  }

  @NonNull
  public static MicropaquetesDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MicropaquetesDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding that ViewDataBinding.bind returns for this layout id.
    return (MicropaquetesDialogBinding)bind(component, view, R.layout.micropaquetes_dialog);
  }
}
