/*
 * Binds the micropaquetes_fragment layout and carries one bindable variable, a
 * MicroPaquetesFragment presenter. The static inflate and bind methods obtain an instance through
 * ViewDataBinding with that layout id, and MicropaquetesFragmentBindingImpl implements
 * setPresenter.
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

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.MicroPaquetesFragment;
import mx.solmera.ss.ui.RecyclerView;

/**
 * Typed access to R.layout.micropaquetes_fragment. The only exposed view is of type
 * mx.solmera.ss.ui.RecyclerView, not the androidx class.
 */
public abstract class MicropaquetesFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * In the Impl, setPresenter only assigns this field and requests no rebind, since no view in
   * this layout reads it.
   */
  @Bindable
  protected MicroPaquetesFragment mPresenter;

  protected MicropaquetesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    // The Impl passes 0 local fields, as this binding observes no child objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setPresenter(@Nullable MicroPaquetesFragment presenter);

  @Nullable
  public MicroPaquetesFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static MicropaquetesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MicropaquetesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root when attachToRoot is true and returns the
    // binding of the inflated view.
    return ViewDataBinding.<MicropaquetesFragmentBinding>inflateInternal(inflater, R.layout.micropaquetes_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static MicropaquetesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MicropaquetesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add getRoot() to its view tree.
    return ViewDataBinding.<MicropaquetesFragmentBinding>inflateInternal(inflater, R.layout.micropaquetes_fragment, null, false, component);
  }

  @NonNull
  public static MicropaquetesFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MicropaquetesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the base binding that ViewDataBinding.bind returns for this layout id.
    return (MicropaquetesFragmentBinding)bind(component, view, R.layout.micropaquetes_fragment);
  }
}
