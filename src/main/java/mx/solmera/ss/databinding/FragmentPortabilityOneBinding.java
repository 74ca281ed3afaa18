/*
 * Gives typed access to the views of the fragment_portability_one layout and holds a nullable
 * PortabilityFragment1 presenter. An instance comes from an inflate overload, which inflates the
 * layout, or from bind, which wraps a view that is already inflated. Every overload ends in
 * ViewDataBinding.inflateInternal or bind with the same layout id, and the non-deprecated ones
 * pass DataBindingUtil's default component. The view fields are final and set once by the
 * constructor. The presenter is written by a subclass through the abstract setPresenter and read
 * back through getPresenter.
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

import mx.solmera.ss.portability.PortabilityFragment1;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentPortabilityOneBinding extends ViewDataBinding {
  @NonNull
  public final TextView advice2;

  @NonNull
  public final Button portabilityBtnPasateAWeex;

  @Bindable
  protected PortabilityFragment1 mPresenter;

  /**
   * Only subclasses call this. The views arrive already looked up and cast, so the fields just
   * keep those references and never change afterwards.
   */
  protected FragmentPortabilityOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView advice2, Button portabilityBtnPasateAWeex) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advice2 = advice2;
    this.portabilityBtnPasateAWeex = portabilityBtnPasateAWeex;
  }

  /**
   * The concrete binding writes mPresenter here. getPresenter returns whatever that write left,
   * which is null until this has been called.
   */
  public abstract void setPresenter(@Nullable PortabilityFragment1 presenter);

  @Nullable
  public PortabilityFragment1 getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentPortabilityOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and may be null.
    return ViewDataBinding.<FragmentPortabilityOneBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_portability_one, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPortabilityOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPortabilityOneBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_portability_one, null, false, component);
  }

  @NonNull
  public static FragmentPortabilityOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityOneBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPortabilityOneBinding)bind(component, view, mx.solmera.ss.R.layout.fragment_portability_one);
  }
}
