/*
 * Exposes the twelve views of fragment_renovate_min_sms as non-null fields, among them a renewal
 * checkbox, a ProgressWheel, three FrameLayout squares and five labels. It also holds a
 * RenovateMinSmsFragment presenter, a Plan and a Boolean activePlan as bindable variables.
 * Instances come only from the static inflate and bind methods, which hand the layout id to
 * ViewDataBinding. Setting a variable goes through abstract setters, and the getters return the
 * stored fields.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dashboard.RenovateMinSmsFragment;
import mx.solmera.ss.ui.CheckboxRenovation;
import mx.solmera.ss.ui.ProgressWheel;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentRenovateMinSmsBinding extends ViewDataBinding {
  @NonNull
  public final CheckboxRenovation checkAutoRenovateMinSms;

  @NonNull
  public final RelativeLayout containerMin;

  @NonNull
  public final ProgressWheel donutChart;

  @NonNull
  public final ImageView imgDashMinSmsDisponibles;

  @NonNull
  public final FrameLayout squareActive;

  @NonNull
  public final FrameLayout squareFinished;

  @NonNull
  public final FrameLayout squareInactive;

  @NonNull
  public final TextView tvActionBottom;

  @NonNull
  public final TextView tvBuyMinSms;

  @NonNull
  public final TextView tvDaysMinSms;

  @NonNull
  public final TextView tvYesTheyAreCheap;

  @NonNull
  public final TextView txtDashMinDisponibles;

  /**
   * Null until a presenter is stored through setPresenter or setVariable.
   */
  @Bindable
  protected RenovateMinSmsFragment mPresenter;

  @Bindable
  protected Plan mPlan;

  /**
   * Boxed, so it can be null as well as true or false, and auto-unboxing a null result throws
   * NullPointerException.
   */
  @Bindable
  protected Boolean mActivePlan;

  protected FragmentRenovateMinSmsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckboxRenovation checkAutoRenovateMinSms,
      RelativeLayout containerMin, ProgressWheel donutChart, ImageView imgDashMinSmsDisponibles,
      FrameLayout squareActive, FrameLayout squareFinished, FrameLayout squareInactive,
      TextView tvActionBottom, TextView tvBuyMinSms, TextView tvDaysMinSms,
      TextView tvYesTheyAreCheap, TextView txtDashMinDisponibles) {
    // The parent needs the root and the local field count before the view fields can be assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAutoRenovateMinSms = checkAutoRenovateMinSms;
    this.containerMin = containerMin;
    this.donutChart = donutChart;
    this.imgDashMinSmsDisponibles = imgDashMinSmsDisponibles;
    this.squareActive = squareActive;
    this.squareFinished = squareFinished;
    this.squareInactive = squareInactive;
    this.tvActionBottom = tvActionBottom;
    this.tvBuyMinSms = tvBuyMinSms;
    this.tvDaysMinSms = tvDaysMinSms;
    this.tvYesTheyAreCheap = tvYesTheyAreCheap;
    this.txtDashMinDisponibles = txtDashMinDisponibles;
  }

  /**
   * Abstract, so whether a pending rebind is recorded when this is called depends on the concrete
   * binding.
   */
  public abstract void setPresenter(@Nullable RenovateMinSmsFragment presenter);

  @Nullable
  public RenovateMinSmsFragment getPresenter() {
    return mPresenter;
  }

  public abstract void setPlan(@Nullable Plan plan);

  @Nullable
  public Plan getPlan() {
    // Returns the last stored Plan, or null if none was set.
    return mPlan;
  }

  public abstract void setActivePlan(@Nullable Boolean activePlan);

  @Nullable
  public Boolean getActivePlan() {
    return mActivePlan;
  }

  @NonNull
  public static FragmentRenovateMinSmsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was installed through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenovateMinSmsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The parent argument supplies layout params, and the root is added to it only when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentRenovateMinSmsBinding>inflateInternal(inflater, R.layout.fragment_renovate_min_sms, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRenovateMinSmsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenovateMinSmsBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
    return ViewDataBinding.<FragmentRenovateMinSmsBinding>inflateInternal(inflater, R.layout.fragment_renovate_min_sms, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentRenovateMinSmsBinding bind(@NonNull View view) {
    // For a view that is already inflated, for example one returned by a fragment's own inflation.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenovateMinSmsBinding bind(@NonNull View view, Object bindingComponent) {
    // The cast relies on the view coming from fragment_renovate_min_sms, since the binding is
    // chosen by that layout id.
    return (FragmentRenovateMinSmsBinding)bind(bindingComponent, view, R.layout.fragment_renovate_min_sms);
  }
}
