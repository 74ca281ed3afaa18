/*
 * Declares the binding type for the activity_welcomevideo layout. It exposes the layout's views as
 * final fields, holds the WelcomeVideoActivity presenter, and offers static inflate and bind entry
 * points that pass that layout id to the data binding library. Subclasses supply setPresenter and
 * the view wiring; ActivityWelcomevideoBindingImpl and ActivityWelcomevideoBindingLandImpl both
 * extend it.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.activity.WelcomeVideoActivity;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;

public abstract class ActivityWelcomevideoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCloseWelcome;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final WebView playerView;

  @NonNull
  public final TextView txtDashSubtitle;

  @NonNull
  public final TextView txtTitulo;

  @Bindable
  protected WelcomeVideoActivity mPresenter;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; both subclasses in
   * this package pass 0.
   */
  protected ActivityWelcomevideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCloseWelcome, RelativeLayout content, WebView playerView, TextView txtDashSubtitle,
      TextView txtTitulo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCloseWelcome = btnCloseWelcome;
    this.content = content;
    this.playerView = playerView;
    this.txtDashSubtitle = txtDashSubtitle;
    this.txtTitulo = txtTitulo;
  }

  public abstract void setPresenter(@Nullable WelcomeVideoActivity presenter);

  @Nullable
  public WelcomeVideoActivity getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityWelcomevideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls through to the overload that takes the app-wide default binding component, which is
    // null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWelcomevideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityWelcomevideoBinding)ViewDataBinding.<ActivityWelcomevideoBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.activity_welcomevideo, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWelcomevideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWelcomevideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned binding's root is detached, and the
    // caller must add it to a view hierarchy.
    return (ActivityWelcomevideoBinding)ViewDataBinding.<ActivityWelcomevideoBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.activity_welcomevideo, null, false, component);
  }

  @NonNull
  public static ActivityWelcomevideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWelcomevideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_welcomevideo layout, since the layout id is what
    // selects the binding class.
    return (ActivityWelcomevideoBinding)bind(component, view, mx.solmera.ss.R.layout.activity_welcomevideo);
  }
}
