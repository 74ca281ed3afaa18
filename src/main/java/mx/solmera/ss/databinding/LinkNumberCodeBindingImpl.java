/*
 * Binds the code-entry screen. The back button and the activate button call the
 * LinkNumberCodeActivity presenter, and the code string fills the codigo edit field. Setters mark
 * bit 0x1 (presenter) or 0x2 (code) and request a rebind. executeBindings attaches the listeners
 * on the full-refresh bit 0x4 and sets the text when the code bit or the full-refresh bit is set.
 * The click callback looks up the presenter at click time.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.LinkNumberCodeActivity;
import mx.solmera.ss.generated.callback.OnClickListener;

public class LinkNumberCodeBindingImpl extends LinkNumberCodeBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These fill slots 4 and 5. Slots 1 to 3 are the back button, the code field and the activate
    // button, and slot 0 is the root RelativeLayout.
    sViewsWithIds.put(R.id.contentSaldo, 4);
    sViewsWithIds.put(R.id.dialog_informacion, 5);
  }

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback7;

  @Nullable
  private final android.view.View.OnClickListener mCallback8;

  // dirty flags
  private long mDirtyFlags = -1L;

  public LinkNumberCodeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root plus the five views passed to the base constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LinkNumberCodeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the LinkNumberCodeBinding constructor's parameter order, not slot order;
    // btnActivarCodigo comes from bindings[3] first.
    super(bindingComponent, root, 0
        , (mx.solmera.ss.ui.Button) bindings[3]
        , (android.widget.ImageButton) bindings[1]
        , (mx.solmera.ss.ui.EditText) bindings[2]
        , (mx.solmera.ss.ui.EtiquetaSaldo) bindings[4]
        , (mx.solmera.ss.ui.InfoDialog) bindings[5]
        );
    this.btnActivarCodigo.setTag(null);
    this.btnBack.setTag(null);
    this.codigo.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback7 = new OnClickListener(this, 1);
    mCallback8 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. 0x4 falls in both masks executeBindings tests, so the first pass
      // sets the listeners and the text.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 17 is the presenter and id 5 is the code. Any other id returns false.
    if (17 == variableId) {
      setPresenter((mx.solmera.ss.activity.LinkNumberCodeActivity) variable);
    } else if (5 == variableId) {
      setCode((java.lang.String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable LinkNumberCodeActivity Presenter) {
    this.mPresenter = Presenter;
    synchronized (this) {
      // Bit 0x1 is in neither mask executeBindings tests, because the presenter is read only when
      // a click arrives.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setCode(@Nullable String Code) {
    this.mCode = Code;
    synchronized (this) {
      // Bit 0x2 makes the next pass write the code into codigo.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits in one locked step keeps a setter that runs during this pass
    // from being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LinkNumberCodeActivity presenter = mPresenter;
    java.lang.String code = mCode;
    // The listeners never change, so they are attached only on a full refresh.
    if ((dirtyFlags & 0x4L) != 0) {
      this.btnActivarCodigo.setOnClickListener(mCallback8);
      this.btnBack.setOnClickListener(mCallback7);
    }
    // 0x6 is 0x2 or 0x4. A code change, for example, gives bits 0x2 and passes, while a presenter
    // change alone (0x1) leaves the typed text untouched. TextViewBindingAdapter.setText skips the
    // write when the text already matches.
    if ((dirtyFlags & 0x6L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codigo, code);
    }
  }

  // Listener Stub Implementations
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // Each case reads mPresenter into a local before the null check. While no presenter is set,
    // the click is ignored.
    switch (sourceId) {
      case 1: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        mx.solmera.ss.activity.LinkNumberCodeActivity presenter = mPresenter;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

          presenter.mBack();
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        mx.solmera.ss.activity.LinkNumberCodeActivity presenter = mPresenter;

        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {

          presenter.onClickValidateCode();
        }
        break;
      }
    }
  }
}
