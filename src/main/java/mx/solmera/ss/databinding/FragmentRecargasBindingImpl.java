/*
 * Maps nine view slots of fragment_recargas into the parent's fields and routes clicks on
 * btnRecargar to the presenter's applyTopUP. The constructor builds the slots, clears the button's
 * tag, creates the click callback and calls invalidateAll, which sets flag 0x2. setPresenter sets
 * 0x1. executeBindings copies and clears the flags under the lock, and attaches the listener only
 * when 0x2 was set. Swapping presenters later leaves the listener in place, because the click
 * handler looks up mPresenter each time it fires.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentRecargasBindingImpl extends FragmentRecargasBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(mx.solmera.ss.R.id.btn_recargar_table, 2);
    sViewsWithIds.put(mx.solmera.ss.R.id.btn_recargarmp, 3);
    // custom and text1 use platform android ids, and the others use app ids. In both cases the
    // value is the slot in the mapBindings array.
    sViewsWithIds.put(android.R.id.custom, 4);
    sViewsWithIds.put(mx.solmera.ss.R.id.monto, 5);
    sViewsWithIds.put(android.R.id.text1, 6);
    sViewsWithIds.put(mx.solmera.ss.R.id.listaTC, 7);
    sViewsWithIds.put(mx.solmera.ss.R.id.empty, 8);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  // listeners
  private final View.OnClickListener mCallback48;

  public FragmentRecargasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private FragmentRecargasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // btnRecargar is slot 1 but has no entry in sViewsWithIds. The arguments follow the parent's
    // parameter order, so empty is slot 8 and listaTC is slot 7.
    super(bindingComponent, root, 0
        , (mx.solmera.ss.ui.Button) bindings[1]
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (mx.solmera.ss.ui.Button) bindings[8]
        , (android.widget.ListView) bindings[7]
        , (mx.solmera.ss.ui.EditText) bindings[5]
        , (mx.solmera.ss.ui.TextView) bindings[6]
        );
    // Clears the button's tag once it has been mapped.
    this.btnRecargar.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback48 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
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
      setPresenter((mx.solmera.ss.fragment.SeccionRecargasFragment) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable mx.solmera.ss.fragment.SeccionRecargasFragment Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // Example: flags 0 become 0x1. The next pass sees 0x1 & 0x2 equal to 0, so the button's
      // listener is not set again.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    mx.solmera.ss.fragment.SeccionRecargasFragment presenter = mPresenter;
    // Only a pass after invalidateAll, starting with the one scheduled by the constructor,
    // attaches mCallback48.
    if ((dirtyFlags & 0x2L) != 0) {

      this.btnRecargar.setOnClickListener(mCallback48);
    }
  }

  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    mx.solmera.ss.fragment.SeccionRecargasFragment presenter = mPresenter;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;



    presenterJavaLangObjectNull = (presenter) != (null);
    // Without a presenter, tapping the button has no effect.
    if (presenterJavaLangObjectNull) {




      presenter.applyTopUP();
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): presenter
      flag 1 (0x2L): null
    flag mapping end*/
}
