/*
 * Declares the view handles and presenter slot for the fourth portability step layout, plus
 * factory methods that produce a binding for R.layout.fragment_portability_four. inflate builds
 * the view tree through ViewDataBinding.inflateInternal, and bind wraps a tree that already
 * exists. Either way, a subclass passes the looked-up views to the protected constructor, which
 * stores each in a final field. The PortabilityFragment4 presenter is kept in a @Bindable field
 * that is written only through the abstract setPresenter.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.portability.PortabilityFragment4;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentPortabilityFourBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout custom;

  @NonNull
  public final Button portabilityBtnPasenmeAWeex;

  @NonNull
  public final LinearLayout portabilityFechaView;

  @NonNull
  public final Spinner portabilitySpinnerFecha;

  @NonNull
  public final TextView portabilityStep4Curp;

  @NonNull
  public final TextView portabilityStep4Nip;

  @NonNull
  public final TextView portabilityStep4Nombre;

  @NonNull
  public final TextView portabilityStep4Numero;

  /**
   * Null until setPresenter is called. getPresenter returns it unchanged.
   */
  @Bindable
  protected PortabilityFragment4 mPresenter;

  /**
   * Views are stored by parameter position, so the subclass must pass each one to its matching
   * parameter; the four TextViews share a type, and swapping them would still compile.
   */
  protected FragmentPortabilityFourBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout custom, Button portabilityBtnPasenmeAWeex,
      LinearLayout portabilityFechaView, Spinner portabilitySpinnerFecha,
      TextView portabilityStep4Curp, TextView portabilityStep4Nip, TextView portabilityStep4Nombre,
      TextView portabilityStep4Numero) {
    super(_bindingComponent, _root, _localFieldCount);
    this.custom = custom;
    this.portabilityBtnPasenmeAWeex = portabilityBtnPasenmeAWeex;
    this.portabilityFechaView = portabilityFechaView;
    this.portabilitySpinnerFecha = portabilitySpinnerFecha;
    this.portabilityStep4Curp = portabilityStep4Curp;
    this.portabilityStep4Nip = portabilityStep4Nip;
    this.portabilityStep4Nombre = portabilityStep4Nombre;
    this.portabilityStep4Numero = portabilityStep4Numero;
  }

  /**
   * The subclass implements this, and the subclass decides whether storing the presenter also
   * triggers a rebind.
   */
  public abstract void setPresenter(@Nullable PortabilityFragment4 Presenter);

  @Nullable
  public PortabilityFragment4 getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the default component. Passing attachToRoot as true adds the new tree to root.
   */
  @NonNull
  public static FragmentPortabilityFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPortabilityFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this overload to fragment_portability_four. The component, which may be
    // null, is passed on unchanged.
    return ViewDataBinding.<FragmentPortabilityFourBinding>inflateInternal(inflater, R.layout.fragment_portability_four, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPortabilityFourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPortabilityFourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag give the same result as the single-argument form.
    return ViewDataBinding.<FragmentPortabilityFourBinding>inflateInternal(inflater, R.layout.fragment_portability_four, null, false, component);
  }

  @NonNull
  public static FragmentPortabilityFourBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPortabilityFourBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this class, which holds only for a view inflated from
    // fragment_portability_four.
    return (FragmentPortabilityFourBinding)bind(component, view, R.layout.fragment_portability_four);
  }
}
