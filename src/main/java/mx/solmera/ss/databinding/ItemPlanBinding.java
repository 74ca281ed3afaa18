/*
 * Declares the public view fields and the five bindable variables of the item_plan layout, with
 * static factories that inflate or bind that layout. A subclass implements the abstract setters
 * and decides how a new value reaches the views. The getters return the protected fields directly.
 * Each inflate overload without a component passes DataBindingUtil's default component to the
 * deprecated overload that takes one.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.MicroPaqueteOneForAllAdapter;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.ui.PackView;
import mx.solmera.ss.ui.ProgressWheel;
import mx.solmera.ss.ui.TextView;

public abstract class ItemPlanBinding extends ViewDataBinding {
  @NonNull
  public final PackView check;

  @NonNull
  public final RelativeLayout checkPrice;

  @NonNull
  public final RelativeLayout containerTypeMb;

  @NonNull
  public final RelativeLayout containerTypeTime;

  @NonNull
  public final ProgressWheel donutProgress;

  @NonNull
  public final ImageView icoPlan;

  @NonNull
  public final TextView labelGroupName;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final TextView labelPriceMb;

  @NonNull
  public final TextView labelRemaining;

  @NonNull
  public final ImageView priceBg;

  @NonNull
  public final RelativeLayout priceSection;

  @NonNull
  public final LinearLayout viewMain;

  /**
   * These fields are written only by the subclass setters and read back by the getters, which take
   * no lock.
   */
  @Bindable
  protected MicroPaqueteOneForAllAdapter mPresenter;

  @Bindable
  protected Microplan mItem;

  /**
   * A boxed Integer, so the position can be null and is passed on as null rather than as zero.
   */
  @Bindable
  protected Integer mPosition;

  @Bindable
  protected Bundle mActiveBundle;

  @Bindable
  protected View mViewAnim;

  /**
   * The views arrive already cast by the subclass in this parameter order, and _localFieldCount
   * goes to ViewDataBinding to size its tracking of observable fields.
   */
  protected ItemPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PackView check, RelativeLayout checkPrice, RelativeLayout containerTypeMb,
      RelativeLayout containerTypeTime, ProgressWheel donutProgress, ImageView icoPlan,
      TextView labelGroupName, TextView labelPrice, TextView labelPriceMb, TextView labelRemaining,
      ImageView priceBg, RelativeLayout priceSection, LinearLayout viewMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.check = check;
    this.checkPrice = checkPrice;
    this.containerTypeMb = containerTypeMb;
    this.containerTypeTime = containerTypeTime;
    this.donutProgress = donutProgress;
    this.icoPlan = icoPlan;
    this.labelGroupName = labelGroupName;
    this.labelPrice = labelPrice;
    this.labelPriceMb = labelPriceMb;
    this.labelRemaining = labelRemaining;
    this.priceBg = priceBg;
    this.priceSection = priceSection;
    this.viewMain = viewMain;
  }

  /**
   * Implementations store the adapter in mPresenter and request a rebind.
   */
  public abstract void setPresenter(@Nullable MicroPaqueteOneForAllAdapter Presenter);

  @Nullable
  public MicroPaqueteOneForAllAdapter getPresenter() {
    return mPresenter;
  }

  public abstract void setItem(@Nullable Microplan Item);

  @Nullable
  public Microplan getItem() {
    return mItem;
  }

  public abstract void setPosition(@Nullable Integer Position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setActiveBundle(@Nullable Bundle ActiveBundle);

  @Nullable
  public Bundle getActiveBundle() {
    return mActiveBundle;
  }

  public abstract void setViewAnim(@Nullable View ViewAnim);

  @Nullable
  public View getViewAnim() {
    return mViewAnim;
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing DataBindingUtil's default component lets callers that have no component use the same
    // path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_plan under root, attaching it only when attachToRoot
    // is true, and returns the binding typed as ItemPlanBinding.
    return ViewDataBinding.<ItemPlanBinding>inflateInternal(inflater, R.layout.item_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the row is inflated without a parent and the caller must
    // add it to a view group itself.
    return ViewDataBinding.<ItemPlanBinding>inflateInternal(inflater, R.layout.item_plan, null, false, component);
  }

  /**
   * For a view that is already inflated, such as a recycled row, instead of inflating a new one.
   */
  public static ItemPlanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPlanBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.item_plan.
    return (ItemPlanBinding)bind(component, view, R.layout.item_plan);
  }
}
