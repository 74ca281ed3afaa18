/*
 * Binds the portability_dialog layout, exposing its back image button and the start-portability
 * container as fields, and holds a PortabilityDialog presenter as the one bindable variable. The
 * static inflate and bind factories resolve R.layout.portability_dialog through ViewDataBinding,
 * and the library returns PortabilityDialogBindingImpl. That subclass routes the back button and
 * several other views in the layout to presenter methods.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.portability.PortabilityDialog;

public abstract class PortabilityDialogBinding extends ViewDataBinding {

  /**
   * Its click is routed by the concrete subclass to presenter.close().
   */
  @NonNull
  public final ImageButton btnBack2;

  /**
   * The only id-mapped view in the layout. The concrete subclass attaches no listener or
   * expression to it.
   */
  @NonNull
  public final LinearLayout btnStartPortability;

  @Bindable
  protected PortabilityDialog mPresenter;

  /**
   * Both references are fixed at construction and remain valid for the life of the binding.
   */
  protected PortabilityDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack2, LinearLayout btnStartPortability) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack2 = btnBack2;
    this.btnStartPortability = btnStartPortability;
  }

  /**
   * In the concrete subclass this sets dirty bit 0x1. Its click handlers read the presenter only
   * when a click happens.
   */
  public abstract void setPresenter(@Nullable PortabilityDialog presenter);

  @Nullable
  public PortabilityDialog getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static PortabilityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortabilityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the layout is added to root. Otherwise root only provides layout
    // parameters.
    return ViewDataBinding.<PortabilityDialogBinding>inflateInternal(inflater, R.layout.portability_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static PortabilityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PortabilityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false produce a detached view that the caller must place.
    return ViewDataBinding.<PortabilityDialogBinding>inflateInternal(inflater, R.layout.portability_dialog, null, false, component);
  }

  public static PortabilityDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PortabilityDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated portability_dialog layout for the lookup by that
    // layout id to succeed.
    return (PortabilityDialogBinding)bind(component, view, R.layout.portability_dialog);
  }
}
