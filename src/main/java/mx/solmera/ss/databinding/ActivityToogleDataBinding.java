/*
 * Typed view holder for the activity_toogle_data layout. It holds an OK button, a close image
 * button, a Lottie animation view, a final image and a legend text, plus one bindable presenter.
 * The static inflate overloads build the hierarchy from that layout, and bind attaches to one
 * already inflated. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to their deprecated twins, and setPresenter is left to a
 * concrete subclass.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.ToogleDataActivity;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;

public abstract class ActivityToogleDataBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final LottieAnimationView customAnim;

  @NonNull
  public final AppCompatImageView imageFinal;

  @NonNull
  public final TextView textLegend;

  /**
   * Presenter for the layout's expressions. getPresenter returns the last stored value, or null
   * before any set.
   */
  @Bindable
  protected ToogleDataActivity mPresenter;

  /**
   * The subclass supplies the views after it maps the inflated hierarchy; this constructor only
   * stores them.
   */
  protected ActivityToogleDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, AppCompatImageButton closeButton, LottieAnimationView customAnim,
      AppCompatImageView imageFinal, TextView textLegend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.closeButton = closeButton;
    this.customAnim = customAnim;
    this.imageFinal = imageFinal;
    this.textLegend = textLegend;
  }

  /**
   * Abstract, so the concrete binding decides which dirty state and rebind a presenter change
   * triggers.
   */
  public abstract void setPresenter(@Nullable ToogleDataActivity presenter);

  @Nullable
  public ToogleDataActivity getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityToogleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the new view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityToogleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with the activity_toogle_data id and casts the
    // result to this type.
    return ViewDataBinding.<ActivityToogleDataBinding>inflateInternal(inflater, R.layout.activity_toogle_data, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityToogleDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityToogleDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the hierarchy detached and without parent
    // layout params.
    return ViewDataBinding.<ActivityToogleDataBinding>inflateInternal(inflater, R.layout.activity_toogle_data, null, false, component);
  }

  @NonNull
  public static ActivityToogleDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityToogleDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from activity_toogle_data.
    return (ActivityToogleDataBinding)bind(component, view, R.layout.activity_toogle_data);
  }
}
