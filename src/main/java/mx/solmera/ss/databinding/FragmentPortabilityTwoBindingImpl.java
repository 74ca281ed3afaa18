/*
 * Maps the four view slots of fragment_portability_two into the fields of
 * FragmentPortabilityTwoBinding and tracks pending rebinds in mDirtyFlags. The constructor gathers
 * the views, tags the root, and calls invalidateAll, which sets 0x2 and requests a rebind.
 * executeBindings only resets the flags to zero, because no view here is driven by the presenter.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPortabilityTwoBindingImpl extends FragmentPortabilityTwoBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(mx.solmera.ss.R.id.portability_btn_continuar, 1);
    sViewsWithIds.put(mx.solmera.ss.R.id.portability_step2_nombre_txt, 2);
    // Slot 2 holds the nombre field and slot 3 the CURP field. The constructor below depends on
    // these numbers.
    sViewsWithIds.put(mx.solmera.ss.R.id.portability_step2_CURP_txt, 3);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentPortabilityTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private FragmentPortabilityTwoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the parent's parameters: the CURP field comes before the nombre field, so
    // slot 3 is passed ahead of slot 2.
    super(bindingComponent, root, 0
        , (mx.solmera.ss.ui.Button) bindings[1]
        , (mx.solmera.ss.ui.EditText) bindings[3]
        , (mx.solmera.ss.ui.EditText) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This overwrites the initial all-ones value, so hasPendingBindings is true until
        // executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (17 == variableId) {
      setPresenter((mx.solmera.ss.portability.PortabilityFragment2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable mx.solmera.ss.portability.PortabilityFragment2 Presenter) {
    // Only stores the presenter. Flags are untouched, so no rebind follows from this call.
    this.mPresenter = Presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
