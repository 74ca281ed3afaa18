/*
 * Binds the my_alert_dialog_input layout to typed fields: a Lottie animation view, a link, cancel
 * and OK buttons, title and message text views, and one text field. It also holds a
 * CustomAlertDialog presenter as a bindable variable. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.my_alert_dialog_input, and the library
 * returns the concrete MyAlertDialogInputBindingImpl from that call. Callers inflate or bind first
 * and then pass the presenter with setPresenter.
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
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.TextView;

public abstract class MyAlertDialogInputBinding extends ViewDataBinding {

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

  @NonNull
  public final EditText textfield1;

  @Bindable
  protected CustomAlertDialog mPresenter;

  /**
   * The view references are assigned once here and never change, so they stay valid for the life
   * of the binding. _localFieldCount goes to ViewDataBinding, which uses it to size its tracking
   * of observable fields.
   */
  protected MyAlertDialogInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView animationView, Button customLink, Button dBtnCancel, Button dBtnOk,
      TextView dTxtMsg, TextView dTxtTitle, EditText textfield1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.customLink = customLink;
    this.dBtnCancel = dBtnCancel;
    this.dBtnOk = dBtnOk;
    this.dTxtMsg = dTxtMsg;
    this.dTxtTitle = dTxtTitle;
    this.textfield1 = textfield1;
  }

  /**
   * The concrete subclass decides what setting the presenter does. In
   * MyAlertDialogInputBindingImpl it only stores the reference.
   */
  public abstract void setPresenter(@Nullable CustomAlertDialog presenter);

  @Nullable
  public CustomAlertDialog getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static MyAlertDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil.getDefaultComponent(), which is null unless a default component has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyAlertDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root. When it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<MyAlertDialogInputBinding>inflateInternal(inflater, R.layout.my_alert_dialog_input, root, attachToRoot, component);
  }

  @NonNull
  public static MyAlertDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyAlertDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the layout is created detached and the caller must add it
    // to a parent.
    return ViewDataBinding.<MyAlertDialogInputBinding>inflateInternal(inflater, R.layout.my_alert_dialog_input, null, false, component);
  }

  public static MyAlertDialogInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyAlertDialogInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated my_alert_dialog_input layout, because the lookup is
    // keyed by that layout id. The result is cast to this type.
    return (MyAlertDialogInputBinding)bind(component, view, R.layout.my_alert_dialog_input);
  }
}
