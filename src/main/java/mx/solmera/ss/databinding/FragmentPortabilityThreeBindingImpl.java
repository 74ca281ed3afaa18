/*
 * Maps six view slots of fragment_portability_three into the parent's fields, and routes clicks on
 * the TextView in slot 1 to the presenter's openChat. mDirtyFlags records what changed: 0x1 after
 * setPresenter and 0x2 after invalidateAll. executeBindings swaps the word to zero under the lock
 * before it acts. The click listener is installed only when 0x2 is set, which the constructor's
 * invalidateAll ensures for the first pass. Later presenter changes need no re-install, because
 * the callback reads mPresenter at click time.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentPortabilityThreeBindingImpl extends FragmentPortabilityThreeBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(mx.solmera.ss.R.id.btn_portability_btn_continuar2, 3);
    sViewsWithIds.put(mx.solmera.ss.R.id.mbn_footrer, 2);
    sViewsWithIds.put(mx.solmera.ss.R.id.portability_step3_NIP_txt, 5);
    sViewsWithIds.put(mx.solmera.ss.R.id.portability_step3_numero_compania_anterior_txt, 4);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView1;
  // listeners
  private final View.OnClickListener mCallback27;

  public FragmentPortabilityThreeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: 0 is the root, 1 is the clickable TextView, and 2 to 5 are the ids listed in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentPortabilityThreeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (mx.solmera.ss.ui.Button) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        , (mx.solmera.ss.ui.EditText) bindings[5]
        , (mx.solmera.ss.ui.EditText) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (mx.solmera.ss.ui.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // listeners
    mCallback27 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      setPresenter((mx.solmera.ss.portability.PortabilityFragment3) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable mx.solmera.ss.portability.PortabilityFragment3 Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Example: flags 0 become 0x1. The next executeBindings clears them, and since 0x1 & 0x2 is
      // 0, that pass leaves the listener as it is.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The word is copied and cleared inside the lock, so a flag another thread sets after this
      // point survives until the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    mx.solmera.ss.portability.PortabilityFragment3 presenter = mPresenter;
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView1.setOnClickListener(mCallback27);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    mx.solmera.ss.portability.PortabilityFragment3 presenter = mPresenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;



    presenterJavaLangObjectNull = (presenter) != (null);
    // With no presenter set, a click does nothing.
    if (presenterJavaLangObjectNull) {




      presenter.openChat();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
    flag mapping end*/
}
