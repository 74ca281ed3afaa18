/*
 * Binds R.layout.my_alert_dialog, exposing its title and message texts, three buttons and a Lottie
 * animation view, plus one bindable CustomAlertDialog presenter. Instances come from the static
 * inflate and bind methods, which pass the layout id to ViewDataBinding. MyAlertDialogBindingImpl
 * provides setPresenter. The binding itself sets no listeners or texts on these views.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.TextView;

public abstract class MyAlertDialogBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button customLink;

  @NonNull
  public final Button dBtnCancel;

  @NonNull
  public final Button dBtnOk;

  @NonNull
  public final TextView dTxtMsg;

  @NonNull
  public final TextView dTxtTitle;

  /**
   * The Impl only stores this reference; no view in the layout is bound to it, so setting it
   * triggers no rebind.
   */
  @Bindable
  protected CustomAlertDialog mPresenter;

  protected MyAlertDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, Button customLink, Button dBtnCancel, Button dBtnOk,
      TextView dTxtMsg, TextView dTxtTitle) {
    // The Impl passes 0 local fields, so nothing is observed for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.customLink = customLink;
    this.dBtnCancel = dBtnCancel;
    this.dBtnOk = dBtnOk;
    this.dTxtMsg = dTxtMsg;
    this.dTxtTitle = dTxtTitle;
  }

  public abstract void setPresenter(@Nullable CustomAlertDialog presenter);

  @Nullable
  public CustomAlertDialog getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates into root when attachToRoot is true and returns the binding of the
    // inflated view.
    return ViewDataBinding.<MyAlertDialogBinding>inflateInternal(inflater, R.layout.my_alert_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller places getRoot() itself.
    return ViewDataBinding.<MyAlertDialogBinding>inflateInternal(inflater, R.layout.my_alert_dialog, null, false, component);
  }

  @NonNull
  public static MyAlertDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyAlertDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrows the base binding that ViewDataBinding.bind returns for this layout id.
    return (MyAlertDialogBinding)bind(component, view, R.layout.my_alert_dialog);
  }
}
