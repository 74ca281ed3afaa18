/*
 * Declares the typed view handles and bindable state for the portability screen layout, along with
 * the static entry points that produce a binding for it. The inflate overloads build the view tree
 * from R.layout.fragment_portability through ViewDataBinding.inflateInternal, and bind wraps a
 * view that was already inflated from that layout. In both cases a concrete subclass fills the
 * final view fields through the protected constructor. The presenter and the active-process flag
 * live here as @Bindable fields: getters read them, and they are written only through the
 * subclass's setters.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.PortabilityActivity;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentPortabilityBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnRefrescarInfo;

  @NonNull
  public final LinearLayout candidatesArea;

  @NonNull
  public final CheckBox checkboxPortabilitySt1;

  @NonNull
  public final CheckBox checkboxPortabilitySt2;

  @NonNull
  public final CheckBox checkboxPortabilitySt3;

  @NonNull
  public final CheckBox checkboxPortabilitySt4;

  /**
   * A custom EtiquetaSaldo view rather than a platform widget, so any code that uses it depends on
   * that class.
   */
  @NonNull
  public final EtiquetaSaldo contentSaldo;

  @NonNull
  public final TextView disclamerStatus;

  @NonNull
  public final LinearLayout extractArea;

  @NonNull
  public final RelativeLayout headerPortability;

  @NonNull
  public final RelativeLayout layoutPortability;

  @NonNull
  public final NestedScrollView layoutPortabilityFinal;

  @NonNull
  public final TextView lblPortabilityStep1;

  @NonNull
  public final TextView lblPortabilityStep2;

  @NonNull
  public final TextView lblPortabilityStep3;

  @NonNull
  public final TextView lblPortabilityStep4;

  @NonNull
  public final TextView portabilityFinalStepCurp;

  @NonNull
  public final TextView portabilityFinalStepFecha;

  @NonNull
  public final TextView portabilityFinalStepNip;

  @NonNull
  public final TextView portabilityFinalStepNombre;

  @NonNull
  public final TextView portabilityFinalStepNumero;

  @NonNull
  public final ViewPager portabilityFrameMain;

  @NonNull
  public final TextView portabilityTextFolio;

  @NonNull
  public final TextView textEstatusPortabilidad;

  /**
   * The PortabilityActivity that the click handlers call. It is null until setPresenter runs, and
   * getPresenter returns it as is.
   */
  @Bindable
  protected PortabilityActivity mPresenter;

  /**
   * A boxed Boolean, so it has three states: null before any value is set, true and false. Callers
   * that unbox it must handle null.
   */
  @Bindable
  protected Boolean mExistActiveProcess;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The other arguments
   * are stored by parameter position, so a subclass must pass each view to its matching parameter;
   * a swap of two TextViews would compile and silently mix up their fields.
   */
  protected FragmentPortabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnRefrescarInfo, LinearLayout candidatesArea, CheckBox checkboxPortabilitySt1,
      CheckBox checkboxPortabilitySt2, CheckBox checkboxPortabilitySt3,
      CheckBox checkboxPortabilitySt4, EtiquetaSaldo contentSaldo, TextView disclamerStatus,
      LinearLayout extractArea, RelativeLayout headerPortability, RelativeLayout layoutPortability,
      NestedScrollView layoutPortabilityFinal, TextView lblPortabilityStep1,
      TextView lblPortabilityStep2, TextView lblPortabilityStep3, TextView lblPortabilityStep4,
      TextView portabilityFinalStepCurp, TextView portabilityFinalStepFecha,
      TextView portabilityFinalStepNip, TextView portabilityFinalStepNombre,
      TextView portabilityFinalStepNumero, ViewPager portabilityFrameMain,
      TextView portabilityTextFolio, TextView textEstatusPortabilidad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRefrescarInfo = btnRefrescarInfo;
    this.candidatesArea = candidatesArea;
    this.checkboxPortabilitySt1 = checkboxPortabilitySt1;
    this.checkboxPortabilitySt2 = checkboxPortabilitySt2;
    this.checkboxPortabilitySt3 = checkboxPortabilitySt3;
    this.checkboxPortabilitySt4 = checkboxPortabilitySt4;
    this.contentSaldo = contentSaldo;
    this.disclamerStatus = disclamerStatus;
    this.extractArea = extractArea;
    this.headerPortability = headerPortability;
    this.layoutPortability = layoutPortability;
    this.layoutPortabilityFinal = layoutPortabilityFinal;
    this.lblPortabilityStep1 = lblPortabilityStep1;
    this.lblPortabilityStep2 = lblPortabilityStep2;
    this.lblPortabilityStep3 = lblPortabilityStep3;
    this.lblPortabilityStep4 = lblPortabilityStep4;
    this.portabilityFinalStepCurp = portabilityFinalStepCurp;
    this.portabilityFinalStepFecha = portabilityFinalStepFecha;
    this.portabilityFinalStepNip = portabilityFinalStepNip;
    this.portabilityFinalStepNombre = portabilityFinalStepNombre;
    this.portabilityFinalStepNumero = portabilityFinalStepNumero;
    this.portabilityFrameMain = portabilityFrameMain;
    this.portabilityTextFolio = portabilityTextFolio;
    this.textEstatusPortabilidad = textEstatusPortabilidad;
  }

  /**
   * The subclass implements this. It stores the value in mPresenter and may also mark the binding
   * dirty.
   */
  public abstract void setPresenter(@Nullable PortabilityActivity Presenter);

  @Nullable
  public PortabilityActivity getPresenter() {
    return mPresenter;
  }

  /**
   * The subclass implements this. Passing null returns the flag to its unset state.
   */
  public abstract void setExistActiveProcess(@Nullable Boolean existActiveProcess);

  @Nullable
  public Boolean getExistActiveProcess() {
    return mExistActiveProcess;
  }

  /**
   * Uses the default component from DataBindingUtil. Passing attachToRoot as true adds the new
   * tree to root.
   */
  @NonNull
  public static FragmentPortabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPortabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id ties this overload to fragment_portability. The component, which may be null,
    // is passed on unchanged.
    return ViewDataBinding.<FragmentPortabilityBinding>inflateInternal(inflater, R.layout.fragment_portability, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root itself, for example with
   * setContentView(binding.getRoot()).
   */
  @NonNull
  public static FragmentPortabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPortabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and a false attach flag give the same result as the single-argument overload
    // above.
    return ViewDataBinding.<FragmentPortabilityBinding>inflateInternal(inflater, R.layout.fragment_portability, null, false, component);
  }

  /**
   * For a view tree that was already inflated from fragment_portability, using the default
   * component.
   */
  @NonNull
  public static FragmentPortabilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPortabilityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general binding type, so the result is cast to this class.
    // The cast holds only for a view from fragment_portability.
    return (FragmentPortabilityBinding)bind(component, view, R.layout.fragment_portability);
  }
}
