/*
 * Gives typed access to a continue button and two EditText fields of the fragment_portability_two
 * layout, and holds a nullable PortabilityFragment2 presenter. Callers get an instance through an
 * inflate overload, which inflates the layout, or through bind, which wraps a view that is already
 * inflated. Each overload resolves to ViewDataBinding.inflateInternal or bind with the same layout
 * id. The two-argument and three-argument forms without a component fill in DataBindingUtil's
 * default. The view references are final after construction. The presenter is written by a
 * subclass and read through getPresenter.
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

import mx.solmera.ss.portability.PortabilityFragment2;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;

public abstract class FragmentPortabilityTwoBinding extends ViewDataBinding {
  @NonNull
  public final Button portabilityBtnContinuar;

  @NonNull
  public final EditText portabilityStep2CURPTxt;

  @NonNull
  public final EditText portabilityStep2NombreTxt;

  @Bindable
  protected PortabilityFragment2 mPresenter;

  /**
   * Only subclasses call this, passing views already found and cast. The fields keep those
   * references for the life of the binding.
   */
  protected FragmentPortabilityTwoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button portabilityBtnContinuar, EditText portabilityStep2CURPTxt,
      EditText portabilityStep2NombreTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.portabilityBtnContinuar = portabilityBtnContinuar;
    this.portabilityStep2CURPTxt = portabilityStep2CURPTxt;
    this.portabilityStep2NombreTxt = portabilityStep2NombreTxt;
  }

  /**
   * Implemented by the concrete binding that owns the write to mPresenter. Until it runs,
   * getPresenter returns null.
   */
  public abstract void setPresenter(@Nullable PortabilityFragment2 presenter);

  @Nullable
  public PortabilityFragment2 getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentPortabilityTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated tree is not added to root, and root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentPortabilityTwoBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_portability_two, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPortabilityTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPortabilityTwoBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_portability_two, null, false, component);
  }

  @NonNull
  public static FragmentPortabilityTwoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityTwoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only if view belongs to fragment_portability_two.
    return (FragmentPortabilityTwoBinding)bind(component, view, mx.solmera.ss.R.layout.fragment_portability_two);
  }
}
