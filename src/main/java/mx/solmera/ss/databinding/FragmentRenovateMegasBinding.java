/*
 * Exposes the twelve views of the fragment_renovate_megas layout as non-null fields and holds
 * three bindable variables: a RenovateMegasFragment presenter, a Plan and a Boolean activePlan.
 * Callers get an instance only through the static inflate and bind methods, which pass the layout
 * id to ViewDataBinding and cast what it returns. The setters are abstract, so what storing a
 * variable does is decided by the concrete binding, while the getters here just read the protected
 * fields.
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
import mx.solmera.ss.dashboard.RenovateMegasFragment;
import mx.solmera.ss.ui.CheckboxRenovation;
import mx.solmera.ss.ui.ProgressWheel;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentRenovateMegasBinding extends ViewDataBinding {
  @NonNull
  public final CheckboxRenovation checkAutoRenovateMB;

  @NonNull
  public final ProgressWheel donutChart;

  @NonNull
  public final RelativeLayout donutMegas;

  @NonNull
  public final ImageView imgDashMbDisponibles;

  @NonNull
  public final FrameLayout squareActive;

  @NonNull
  public final FrameLayout squareFinished;

  @NonNull
  public final FrameLayout squareInactive;

  @NonNull
  public final TextView tvActionBottom;

  @NonNull
  public final TextView tvBuyMegas;

  @NonNull
  public final TextView tvDaysMB;

  @NonNull
  public final TextView tvTheyAreCheap;

  @NonNull
  public final TextView txtDashMbDisponibles;

  /**
   * Starts as null and changes only through setPresenter or setVariable in the concrete binding.
   */
  @Bindable
  protected RenovateMegasFragment mPresenter;

  @Bindable
  protected Plan mPlan;

  /**
   * A boxed Boolean, so null is a third state besides true and false, and a caller that unboxes
   * the getter's null result throws NullPointerException.
   */
  @Bindable
  protected Boolean mActivePlan;

  /**
   * The views arrive already found and cast by the subclass, in this exact parameter order;
   * _localFieldCount tells ViewDataBinding how many observable local fields it must track.
   */
  protected FragmentRenovateMegasBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckboxRenovation checkAutoRenovateMB, ProgressWheel donutChart, RelativeLayout donutMegas,
      ImageView imgDashMbDisponibles, FrameLayout squareActive, FrameLayout squareFinished,
      FrameLayout squareInactive, TextView tvActionBottom, TextView tvBuyMegas, TextView tvDaysMB,
      TextView tvTheyAreCheap, TextView txtDashMbDisponibles) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkAutoRenovateMB = checkAutoRenovateMB;
    this.donutChart = donutChart;
    this.donutMegas = donutMegas;
    this.imgDashMbDisponibles = imgDashMbDisponibles;
    this.squareActive = squareActive;
    this.squareFinished = squareFinished;
    this.squareInactive = squareInactive;
    this.tvActionBottom = tvActionBottom;
    this.tvBuyMegas = tvBuyMegas;
    this.tvDaysMB = tvDaysMB;
    this.tvTheyAreCheap = tvTheyAreCheap;
    this.txtDashMbDisponibles = txtDashMbDisponibles;
  }

  /**
   * Left abstract so that the concrete binding decides whether storing a presenter also marks a
   * rebind as pending.
   */
  public abstract void setPresenter(@Nullable RenovateMegasFragment presenter);

  @Nullable
  public RenovateMegasFragment getPresenter() {
    // Returns whatever was stored last, or null if nothing was set.
    return mPresenter;
  }

  public abstract void setPlan(@Nullable Plan plan);

  @Nullable
  public Plan getPlan() {
    return mPlan;
  }

  public abstract void setActivePlan(@Nullable Boolean activePlan);

  @Nullable
  public Boolean getActivePlan() {
    return mActivePlan;
  }

  @NonNull
  public static FragmentRenovateMegasBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The default component is null unless one was installed through DataBindingUtil, and in that
    // case the layout is bound without any custom component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenovateMegasBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, the parent only supplies layout params and the inflated root is not
    // added to it.
    return ViewDataBinding.<FragmentRenovateMegasBinding>inflateInternal(inflater, R.layout.fragment_renovate_megas, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentRenovateMegasBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenovateMegasBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // A null parent with attach false gives the inflated root no parent layout params and attaches
    // it nowhere.
    return ViewDataBinding.<FragmentRenovateMegasBinding>inflateInternal(inflater, R.layout.fragment_renovate_megas, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentRenovateMegasBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRenovateMegasBinding bind(@NonNull View view, Object bindingComponent) {
    // The cast assumes the view was inflated from fragment_renovate_megas, because the binding is
    // looked up by that layout id.
    return (FragmentRenovateMegasBinding)bind(bindingComponent, view, R.layout.fragment_renovate_megas);
  }
}
