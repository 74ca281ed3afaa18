/*
 * Gives typed access to a button, a footer LinearLayout and two EditText fields of the
 * fragment_portability_three layout, and holds a nullable PortabilityFragment3 presenter.
 * Instances come from the inflate overloads, which inflate the layout, or from bind, which wraps a
 * view that is already inflated. All of them pass the same layout id to ViewDataBinding, and the
 * non-deprecated ones supply DataBindingUtil's default component. The view fields are fixed at
 * construction. The presenter is stored by the concrete subclass through setPresenter and returned
 * unchanged by getPresenter.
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

import mx.solmera.ss.portability.PortabilityFragment3;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;

public abstract class FragmentPortabilityThreeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnPortabilityBtnContinuar2;

  @NonNull
  public final LinearLayout mbnFootrer;

  @NonNull
  public final EditText portabilityStep3NIPTxt;

  @NonNull
  public final EditText portabilityStep3NumeroCompaniaAnteriorTxt;

  @Bindable
  protected PortabilityFragment3 mPresenter;

  /**
   * Called only by subclasses with the views already resolved and cast. If the layout's view types
   * differ, that cast fails before this constructor runs.
   */
  protected FragmentPortabilityThreeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnPortabilityBtnContinuar2, LinearLayout mbnFootrer,
      EditText portabilityStep3NIPTxt, EditText portabilityStep3NumeroCompaniaAnteriorTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPortabilityBtnContinuar2 = btnPortabilityBtnContinuar2;
    this.mbnFootrer = mbnFootrer;
    this.portabilityStep3NIPTxt = portabilityStep3NIPTxt;
    this.portabilityStep3NumeroCompaniaAnteriorTxt = portabilityStep3NumeroCompaniaAnteriorTxt;
  }

  /**
   * The subclass decides what storing a presenter triggers. getPresenter returns null until this
   * is called.
   */
  public abstract void setPresenter(@Nullable PortabilityFragment3 presenter);

  @Nullable
  public PortabilityFragment3 getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentPortabilityThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPortabilityThreeBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_portability_three, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPortabilityThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This passes a null parent and attachToRoot false, so the returned root is detached and gets
    // no parent layout parameters.
    return ViewDataBinding.<FragmentPortabilityThreeBinding>inflateInternal(inflater, mx.solmera.ss.R.layout.fragment_portability_three, null, false, component);
  }

  @NonNull
  public static FragmentPortabilityThreeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPortabilityThreeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view's layout is fragment_portability_three; otherwise bind returns
    // a different binding type.
    return (FragmentPortabilityThreeBinding)bind(component, view, mx.solmera.ss.R.layout.fragment_portability_three);
  }
}
