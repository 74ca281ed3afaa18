/*
 * Typed view holder for the activity_create_user_password layout. It keeps final references to the
 * button, the email and phone fields with their TextInputLayout wrappers, and two LinearLayout
 * containers, plus one bindable presenter. The static inflate overloads build that layout and
 * return its binding, while bind wraps a view that is already inflated. Each overload without a
 * component argument forwards to its deprecated twin with DataBindingUtil.getDefaultComponent(). A
 * subclass supplies setPresenter.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.CreateUserPasswordActivity;
import mx.solmera.ss.ui.Button;

public abstract class ActivityCreateUserPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSolicitaSim;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LinearLayout sectionbtn;

  @NonNull
  public final TextInputLayout titleEmail;

  @NonNull
  public final TextInputLayout titlePwd;

  /**
   * Presenter that the layout's expressions read. It stays null until setPresenter runs, and
   * getPresenter returns it as stored.
   */
  @Bindable
  protected CreateUserPasswordActivity mPresenter;

  /**
   * The subclass passes the views in after it maps the inflated hierarchy. _localFieldCount goes
   * straight to ViewDataBinding, which uses it to size its observers for observable fields.
   */
  protected ActivityCreateUserPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSolicitaSim, TextInputEditText etEmail, TextInputEditText etPhone,
      LinearLayout headerContainer, LinearLayout sectionbtn, TextInputLayout titleEmail,
      TextInputLayout titlePwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSolicitaSim = btnSolicitaSim;
    this.etEmail = etEmail;
    this.etPhone = etPhone;
    this.headerContainer = headerContainer;
    this.sectionbtn = sectionbtn;
    this.titleEmail = titleEmail;
    this.titlePwd = titlePwd;
  }

  /**
   * The concrete binding implements this by storing the value, marking it dirty and requesting a
   * rebind.
   */
  public abstract void setPresenter(@Nullable CreateUserPasswordActivity presenter);

  @Nullable
  public CreateUserPasswordActivity getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static ActivityCreateUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCreateUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with this layout's id, and the result is cast
    // to this type.
    return ViewDataBinding.<ActivityCreateUserPasswordBinding>inflateInternal(inflater, R.layout.activity_create_user_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityCreateUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the hierarchy detached and without parent
    // layout params.
    return ViewDataBinding.<ActivityCreateUserPasswordBinding>inflateInternal(inflater, R.layout.activity_create_user_password, null, false, component);
  }

  @NonNull
  public static ActivityCreateUserPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityCreateUserPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for view against this layout id; the cast assumes the view came from
    // activity_create_user_password.
    return (ActivityCreateUserPasswordBinding)bind(component, view, R.layout.activity_create_user_password);
  }
}
