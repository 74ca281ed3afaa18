/*
 * Binds the radio_group_si_no layout, a radio group with left and right radio buttons, to typed
 * fields. It has no bindable variables and no click routing. Every static inflate and bind factory
 * resolves R.layout.radio_group_si_no through ViewDataBinding, so callers work directly with the
 * three exposed views, for example reading the checked id from radioGroupSiNo.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public abstract class RadioGroupSiNoBinding extends ViewDataBinding {

  @NonNull
  public final RadioGroup radioGroupSiNo;

  @NonNull
  public final AppCompatRadioButton radioLeft;

  @NonNull
  public final AppCompatRadioButton radioRight;

  /**
   * The three views are fixed at construction. The layout binds no variables, so nothing here ever
   * needs rebinding from data.
   */
  protected RadioGroupSiNoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioGroup radioGroupSiNo, AppCompatRadioButton radioLeft, AppCompatRadioButton radioRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioGroupSiNo = radioGroupSiNo;
    this.radioLeft = radioLeft;
    this.radioRight = radioRight;
  }

  @NonNull
  public static RadioGroupSiNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioGroupSiNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.<RadioGroupSiNoBinding>inflateInternal(inflater, R.layout.radio_group_si_no, root, attachToRoot, component);
  }

  @NonNull
  public static RadioGroupSiNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RadioGroupSiNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result has no parent layout parameters until it is added
    // somewhere.
    return ViewDataBinding.<RadioGroupSiNoBinding>inflateInternal(inflater, R.layout.radio_group_si_no, null, false, component);
  }

  public static RadioGroupSiNoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioGroupSiNoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated radio_group_si_no layout. The result is cast to
    // this type.
    return (RadioGroupSiNoBinding)bind(component, view, R.layout.radio_group_si_no);
  }
}
