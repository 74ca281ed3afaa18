/*
 * Declares typed view fields and a presenter slot for the link-number layout, plus static
 * factories that inflate or bind that layout. Each factory overload without a component passes
 * DataBindingUtil.getDefaultComponent() to the matching component overload. That overload calls
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_link_number. A concrete subclass
 * implements setPresenter and fills the view fields through the protected constructor.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.LinkNumberFragment;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.InfoDialog;

public abstract class FragmentLinkNumberBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnDondeEstaSim;

  @NonNull
  public final Button btnSolicitarCodigo;

  @NonNull
  public final Button btnSolicitarSIM;

  @NonNull
  public final EtiquetaSaldo contentSaldo;

  @NonNull
  public final InfoDialog dialogInformacion;

  @NonNull
  public final Button iHaveCode;

  @NonNull
  public final ImageView imagen;

  @NonNull
  public final LinearLayout llOldWayContainer;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final RelativeLayout rlLoadingContainer;

  @NonNull
  public final EditText telefono;

  /**
   * Written by the subclass's setPresenter and read back through getPresenter. The subclass's
   * click handler reads it at click time, so it may still be null when a click arrives.
   */
  @Bindable
  protected LinkNumberFragment mPresenter;

  /**
   * Each view argument is stored unchanged in its final field, and _localFieldCount is forwarded
   * to ViewDataBinding. The subclass passes 0 here and casts each argument from its bindings array
   * in this same order.
   */
  protected FragmentLinkNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button btnDondeEstaSim, Button btnSolicitarCodigo,
      Button btnSolicitarSIM, EtiquetaSaldo contentSaldo, InfoDialog dialogInformacion,
      Button iHaveCode, ImageView imagen, LinearLayout llOldWayContainer, ProgressBar progressBar1,
      RelativeLayout rlLoadingContainer, EditText telefono) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDondeEstaSim = btnDondeEstaSim;
    this.btnSolicitarCodigo = btnSolicitarCodigo;
    this.btnSolicitarSIM = btnSolicitarSIM;
    this.contentSaldo = contentSaldo;
    this.dialogInformacion = dialogInformacion;
    this.iHaveCode = iHaveCode;
    this.imagen = imagen;
    this.llOldWayContainer = llOldWayContainer;
    this.progressBar1 = progressBar1;
    this.rlLoadingContainer = rlLoadingContainer;
    this.telefono = telefono;
  }

  /**
   * Implementations store the presenter, mark it dirty and request a rebind. null is allowed, and
   * clicks are then ignored.
   */
  public abstract void setPresenter(@Nullable LinkNumberFragment presenter);

  @Nullable
  public LinkNumberFragment getPresenter() {
    // Returns null until setPresenter has been called with a value.
    return mPresenter;
  }

  @NonNull
  public static FragmentLinkNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, passing the app-wide default DataBindingComponent
    // from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLinkNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root. With a null
    // root, nothing is attached.
    return ViewDataBinding.<FragmentLinkNumberBinding>inflateInternal(inflater, R.layout.fragment_link_number, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLinkNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLinkNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the binding's root view
    // to a hierarchy itself.
    return ViewDataBinding.<FragmentLinkNumberBinding>inflateInternal(inflater, R.layout.fragment_link_number, null, false, component);
  }

  @NonNull
  public static FragmentLinkNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLinkNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of fragment_link_number and casts the result to this type.
    return (FragmentLinkNumberBinding)bind(component, view, R.layout.fragment_link_number);
  }
}
