/*
 * Declares the views and the two bindable variables of the link_number_code layout: a
 * LinkNumberCodeActivity presenter and a code string. A subclass implements the abstract setters.
 * The getters return the protected fields. The static inflate and bind methods create or attach
 * the binding for R.layout.link_number_code.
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
import mx.solmera.ss.activity.LinkNumberCodeActivity;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.InfoDialog;

public abstract class LinkNumberCodeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnActivarCodigo;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final EditText codigo;

  @NonNull
  public final EtiquetaSaldo contentSaldo;

  @NonNull
  public final InfoDialog dialogInformacion;

  /**
   * Written only by the subclass setters, and read by the getters without a lock.
   */
  @Bindable
  protected LinkNumberCodeActivity mPresenter;

  @Bindable
  protected String mCode;

  /**
   * The subclass passes the views already cast, in this parameter order.
   */
  protected LinkNumberCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnActivarCodigo, ImageButton btnBack, EditText codigo, EtiquetaSaldo contentSaldo,
      InfoDialog dialogInformacion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnActivarCodigo = btnActivarCodigo;
    this.btnBack = btnBack;
    this.codigo = codigo;
    this.contentSaldo = contentSaldo;
    this.dialogInformacion = dialogInformacion;
  }

  public abstract void setPresenter(@Nullable LinkNumberCodeActivity Presenter);

  @Nullable
  public LinkNumberCodeActivity getPresenter() {
    return mPresenter;
  }

  /**
   * Implementations are expected to push the string into the codigo field on the next binding
   * pass.
   */
  public abstract void setCode(@Nullable String Code);

  @Nullable
  public String getCode() {
    return mCode;
  }

  @NonNull
  public static LinkNumberCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkNumberCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.link_number_code under root, attaching it only if attachToRoot is true.
    return ViewDataBinding.<LinkNumberCodeBinding>inflateInternal(inflater, R.layout.link_number_code, root, attachToRoot, component);
  }

  @NonNull
  public static LinkNumberCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LinkNumberCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the inflated view unattached, for the caller to place.
    return ViewDataBinding.<LinkNumberCodeBinding>inflateInternal(inflater, R.layout.link_number_code, null, false, component);
  }

  public static LinkNumberCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LinkNumberCodeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.link_number_code.
    return (LinkNumberCodeBinding)bind(component, view, R.layout.link_number_code);
  }
}
