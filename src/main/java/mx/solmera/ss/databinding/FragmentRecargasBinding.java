/*
 * Gives typed access to the views of the fragment_recargas layout: a recharge button, three
 * LinearLayouts, a second button, a ListView, an amount EditText and a TextView. It also holds a
 * nullable SeccionRecargasFragment presenter. Instances come from an inflate overload, which
 * inflates the layout, or from bind, which wraps a view that is already inflated. Both routes use
 * the fragment_recargas layout id, and the non-deprecated forms pass DataBindingUtil's default
 * component. The views are fixed at construction. The presenter is written by the concrete
 * subclass through setPresenter and read with getPresenter.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.fragment.SeccionRecargasFragment;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentRecargasBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRecargar;

  @NonNull
  public final LinearLayout btnRecargarTable;

  @NonNull
  public final LinearLayout btnRecargarmp;

  @NonNull
  public final LinearLayout custom;

  @NonNull
  public final Button empty;

  @NonNull
  public final ListView listaTC;

  @NonNull
  public final EditText monto;

  @NonNull
  public final TextView text1;

  @Bindable
  protected SeccionRecargasFragment mPresenter;

  /**
   * Only subclasses call this, passing all eight views already resolved and cast. The fields keep
   * those references and are never reassigned.
   */
  protected FragmentRecargasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRecargar, LinearLayout btnRecargarTable, LinearLayout btnRecargarmp,
      LinearLayout custom, Button empty, ListView listaTC, EditText monto, TextView text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRecargar = btnRecargar;
    this.btnRecargarTable = btnRecargarTable;
    this.btnRecargarmp = btnRecargarmp;
    this.custom = custom;
    this.empty = empty;
    this.listaTC = listaTC;
    this.monto = monto;
    this.text1 = text1;
  }

  /**
   * The concrete binding stores the presenter here and may also schedule a rebind. getPresenter
   * stays null until this is called.
   */
  public abstract void setPresenter(@Nullable SeccionRecargasFragment presenter);

  @Nullable
  public SeccionRecargasFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentRecargasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecargasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecargasBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_recargas, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecargasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecargasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false leave the inflated root detached, for the caller to
    // attach.
    return ViewDataBinding.<FragmentRecargasBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_recargas, null, false, component);
  }

  @NonNull
  public static FragmentRecargasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecargasBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view belongs to fragment_recargas.
    return (FragmentRecargasBinding)bind(component, view, mx.solmera.ss.R.layout.fragment_recargas);
  }
}
