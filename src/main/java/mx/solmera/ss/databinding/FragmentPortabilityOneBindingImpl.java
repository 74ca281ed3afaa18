/*
 * Maps the views of fragment_portability_one into the fields of FragmentPortabilityOneBinding and
 * keeps a dirty-flag word that tells the framework whether a rebind is pending. The constructor
 * collects the views through mapBindings and tags the root. invalidateAll then sets flag 0x2 and
 * requests a rebind. executeBindings later only clears the flags, because nothing here reads the
 * presenter.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPortabilityOneBindingImpl extends FragmentPortabilityOneBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Each value is an index into the array that mapBindings returns. Index 0 is the root, so
    // three slots are requested below.
    sViewsWithIds.put(mx.solmera.ss.R.id.portability_btn_pasate_a_weex, 1);
    sViewsWithIds.put(mx.solmera.ss.R.id.advice_2, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  public FragmentPortabilityOneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentPortabilityOneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent constructor's parameter order, not slot order: advice2 is
    // slot 2 and the button is slot 1.
    super(bindingComponent, root, 0
        , (mx.solmera.ss.ui.TextView) bindings[2]
        , (mx.solmera.ss.ui.Button) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 replaces the initial all-ones value, so hasPendingBindings reports true until
        // executeBindings sets the word to zero.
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
      setPresenter((mx.solmera.ss.portability.PortabilityFragment1) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the presenter. No dirty flag is set and no rebind is requested, so
   * hasPendingBindings is unaffected.
   */
  public void setPresenter(@Nullable mx.solmera.ss.portability.PortabilityFragment1 Presenter) {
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
