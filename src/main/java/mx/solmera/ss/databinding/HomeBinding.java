/*
 * Declares the typed handle for the home layout: public final fields for nine of its views, three
 * bindable variables (a HomeActivity presenter and two booleans), and static factories that
 * inflate or attach the layout. Each factory ends in a ViewDataBinding call with R.layout.home and
 * casts the result to this type. Setters are abstract so a subclass decides how a change is
 * recorded and rebound; the getters only return the stored fields.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.SwitchIconView;

public abstract class HomeBinding extends ViewDataBinding {
  @Bindable
  protected HomeActivity mPresenter;
  /**
   * Primitive boolean, so it reads false until a subclass setter stores a value; the same holds
   * for mShowLoadingData.
   */
  @Bindable
  protected boolean mShowButtonChangeEnviroment;
  @Bindable
  protected boolean mShowLoadingData;

  @NonNull
  public final Button btnEntrar;
  @NonNull
  public final Button btnSolicitaSim;
  @NonNull
  public final LinearLayout frameButtons;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final ImageView imageKenBurns;
  @NonNull
  public final LinearLayout linearWhatIsWeex;
  @NonNull
  public final ProgressBar progressBarLogin;
  @NonNull
  public final SwitchIconView switchIconDevProd;
  @NonNull
  public final View viewAlpha;

  /**
   * Stores views already located by the subclass. Each field is final and assigned once, so later
   * rebinds never swap the view objects.
   */
  protected HomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnEntrar, Button btnSolicitaSim, LinearLayout frameButtons,
      FrameLayout frameContainer, ImageView imageKenBurns, LinearLayout linearWhatIsWeex,
      ProgressBar progressBarLogin, SwitchIconView switchIconDevProd, View viewAlpha) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnEntrar = btnEntrar;
    this.btnSolicitaSim = btnSolicitaSim;
    this.frameButtons = frameButtons;
    this.frameContainer = frameContainer;
    this.imageKenBurns = imageKenBurns;
    this.linearWhatIsWeex = linearWhatIsWeex;
    this.progressBarLogin = progressBarLogin;
    this.switchIconDevProd = switchIconDevProd;
    this.viewAlpha = viewAlpha;
  }

  /**
   * Left abstract so the implementing class can mark dirty bits and request a rebind, not just
   * store the value.
   */
  public abstract void setPresenter(@Nullable HomeActivity Presenter);

  @Nullable
  public HomeActivity getPresenter() {
    return mPresenter;
  }

  public abstract void setShowButtonChangeEnviroment(boolean ShowButtonChangeEnviroment);

  /**
   * Returns the last stored value without forcing pending bindings to run.
   */
  public boolean getShowButtonChangeEnviroment() {
    return mShowButtonChangeEnviroment;
  }

  public abstract void setShowLoadingData(boolean ShowLoadingData);

  public boolean getShowLoadingData() {
    return mShowLoadingData;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default DataBindingComponent. attachToRoot decides whether the inflated view is
    // added to root or root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (HomeBinding)ViewDataBinding.<HomeBinding>inflateInternal(inflater, R.layout.home, root, attachToRoot, component);
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds getRoot() to a hierarchy
    // itself.
    return (HomeBinding)ViewDataBinding.<HomeBinding>inflateInternal(inflater, R.layout.home, null, false, component);
  }

  @NonNull
  public static HomeBinding bind(@NonNull View view) {
    // Meant for a view already inflated from R.layout.home; it uses the default component, as the
    // inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeBinding)bind(component, view, R.layout.home);
  }
}
