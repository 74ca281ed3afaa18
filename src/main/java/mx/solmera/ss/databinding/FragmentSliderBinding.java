/*
 * Declares the typed handle for the fragment_slider layout: public final fields for its views, a
 * bindable SliderFragment presenter, and static factories that create or attach the binding. Each
 * inflate and bind overload ends in a ViewDataBinding call carrying R.layout.fragment_slider and
 * casts the result to this type. The subclass constructor fills every view field once. Subclasses
 * supply setPresenter, and getPresenter returns whatever the last setter stored.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.InfoDialog;
import mx.solmera.ss.ui.LayoutSlider;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentSliderBinding extends ViewDataBinding {
  /**
   * Written by the subclass setter and read by the subclass click callbacks, so it stays null
   * until setPresenter runs.
   */
  @Bindable
  protected SliderFragment mPresenter;

  @NonNull
  public final ImageButton btnBack;
  @NonNull
  public final Button btnOpenCompra;
  @NonNull
  public final Button button15dias;
  @NonNull
  public final Button button30dias;
  @NonNull
  public final Button button7dias;
  @NonNull
  public final EtiquetaSaldo contentSaldo;
  @NonNull
  public final RelativeLayout contentSection;
  @NonNull
  public final View custom;
  @NonNull
  public final View customMinutos;
  @NonNull
  public final LinearLayout duracionContainer;
  @NonNull
  public final ImageView icon;
  @NonNull
  public final ImageView iconMegas;
  @NonNull
  public final ImageView iconMinutos;
  @NonNull
  public final InfoDialog infoDialog;
  @NonNull
  public final TextView lblCosto;
  @NonNull
  public final TextView lblCostoPor;
  @NonNull
  public final TextView lblDuracion;
  @NonNull
  public final TextView lblMegas;
  @NonNull
  public final TextView lblMinutos;
  @NonNull
  public final LayoutSlider mycustomseek;
  @NonNull
  public final RelativeLayout seccion1;
  @NonNull
  public final TextView txtCosto;
  @NonNull
  public final TextView txtMegas;
  @NonNull
  public final TextView txtMinutos;

  /**
   * Receives views that the subclass has already taken from its mapped bindings array.
   * _localFieldCount is the number of observed fields the superclass tracks.
   */
  protected FragmentSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, Button btnOpenCompra, Button button15dias, Button button30dias,
      Button button7dias, EtiquetaSaldo contentSaldo, RelativeLayout contentSection, View custom,
      View customMinutos, LinearLayout duracionContainer, ImageView icon, ImageView iconMegas,
      ImageView iconMinutos, InfoDialog infoDialog, TextView lblCosto, TextView lblCostoPor,
      TextView lblDuracion, TextView lblMegas, TextView lblMinutos, LayoutSlider mycustomseek,
      RelativeLayout seccion1, TextView txtCosto, TextView txtMegas, TextView txtMinutos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnOpenCompra = btnOpenCompra;
    this.button15dias = button15dias;
    this.button30dias = button30dias;
    this.button7dias = button7dias;
    this.contentSaldo = contentSaldo;
    this.contentSection = contentSection;
    this.custom = custom;
    this.customMinutos = customMinutos;
    this.duracionContainer = duracionContainer;
    this.icon = icon;
    this.iconMegas = iconMegas;
    this.iconMinutos = iconMinutos;
    this.infoDialog = infoDialog;
    this.lblCosto = lblCosto;
    this.lblCostoPor = lblCostoPor;
    this.lblDuracion = lblDuracion;
    this.lblMegas = lblMegas;
    this.lblMinutos = lblMinutos;
    this.mycustomseek = mycustomseek;
    this.seccion1 = seccion1;
    this.txtCosto = txtCosto;
    this.txtMegas = txtMegas;
    this.txtMinutos = txtMinutos;
  }

  /**
   * The shown implementation also sets a dirty bit and requests a rebind after storing the value.
   */
  public abstract void setPresenter(@Nullable SliderFragment Presenter);

  @Nullable
  public SliderFragment getPresenter() {
    return mPresenter;
  }

  /**
   * Uses the default DataBindingComponent. As with LayoutInflater, attachToRoot decides whether
   * the inflated view is added to root or root only supplies layout params.
   */
  @NonNull
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentSliderBinding)ViewDataBinding.<FragmentSliderBinding>inflateInternal(inflater, R.layout.fragment_slider, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the one-argument overload above.
    return (FragmentSliderBinding)ViewDataBinding.<FragmentSliderBinding>inflateInternal(inflater, R.layout.fragment_slider, null, false, component);
  }

  @NonNull
  public static FragmentSliderBinding bind(@NonNull View view) {
    // Meant for a view already inflated from fragment_slider. The layout id tells bind which
    // binding to create for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSliderBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSliderBinding)bind(component, view, R.layout.fragment_slider);
  }
}
