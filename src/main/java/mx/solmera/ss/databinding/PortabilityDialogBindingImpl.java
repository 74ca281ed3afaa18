/*
 * Concrete binding for the portability dialog. Four click listeners with source ids 1 to 4 send
 * the back button, a button, and two text views to presenter.close, clickPortability, gotoCurp and
 * gotoChat. Three text views receive step strings through AttributeUtils.textHtml. All of this is
 * wired once on the full-invalidation bit 0x2. The presenter bit 0x1 is never tested, because each
 * click handler reads mPresenter at click time and skips the call while it is null.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class PortabilityDialogBindingImpl extends PortabilityDialogBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only btnStartPortability is id-mapped, to slot 7. The back button, the button and the four
    // text views fill slots 0 to 6 from their binding tags.
    sViewsWithIds.put(R.id.btnStartPortability, 7);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final mx.solmera.ss.ui.Button mboundView2;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView3;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView4;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView5;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView6;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback36;
  @Nullable
  private final android.view.View.OnClickListener mCallback34;
  @Nullable
  private final android.view.View.OnClickListener mCallback35;
  @Nullable
  private final android.view.View.OnClickListener mCallback33;
  private long mDirtyFlags = -1L;

  public PortabilityDialogBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private PortabilityDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageButton) bindings[1]
        , (android.widget.LinearLayout) bindings[7]
        );
    // The back button also carries binding expressions, so its tag is cleared like those of the
    // private views.
    this.btnBack2.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (mx.solmera.ss.ui.Button) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (mx.solmera.ss.ui.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (mx.solmera.ss.ui.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (mx.solmera.ss.ui.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView6 = (mx.solmera.ss.ui.TextView) bindings[6];
    this.mboundView6.setTag(null);
    setRootTag(root);
    // listeners
    mCallback36 = new mx.solmera.ss.generated.callback.OnClickListener(this, 4);
    mCallback34 = new mx.solmera.ss.generated.callback.OnClickListener(this, 2);
    mCallback35 = new mx.solmera.ss.generated.callback.OnClickListener(this, 3);
    mCallback33 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit executeBindings tests, so this makes the next pass attach every listener
        // and set every text.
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
    // Presenter id 17 is shared with the other bindings. Any other id returns false.
    if (17 == variableId) {
      setPresenter((mx.solmera.ss.portability.PortabilityDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPresenter(@Nullable mx.solmera.ss.portability.PortabilityDialog Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      // The bit is recorded and a rebind is requested, but nothing in executeBindings depends on
      // it.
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
      // Copy-then-clear under the lock keeps a bit set during the pass for the next pass.
      mDirtyFlags = 0;
    }
    mx.solmera.ss.portability.PortabilityDialog presenter = mPresenter;

    // Runs only after invalidateAll. Everything bound here is constant, so a presenter change does
    // not repeat it.
    if ((dirtyFlags & 0x2L) != 0) {

      this.btnBack2.setOnClickListener(mCallback33);
      this.mboundView2.setOnClickListener(mCallback34);
      // String.format is called with no arguments. The text passes through except that escapes
      // such as %% become %, and a specifier that needs an argument would throw
      // MissingFormatArgumentException.
      mx.solmera.ss.bindings.AttributeUtils.textHtml(this.mboundView3, java.lang.String.format(mboundView3.getResources().getString(R.string.portability_dialog_step1)));
      mx.solmera.ss.bindings.AttributeUtils.textHtml(this.mboundView4, java.lang.String.format(mboundView4.getResources().getString(R.string.portability_dialog_step2)));
      mx.solmera.ss.bindings.AttributeUtils.textHtml(this.mboundView5, java.lang.String.format(mboundView5.getResources().getString(R.string.portability_dialog_step3)));
      // The step-3 text view doubles as a clickable link and routes to gotoCurp.
      this.mboundView5.setOnClickListener(mCallback35);
      this.mboundView6.setOnClickListener(mCallback36);
    }
  }
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // An unknown sourceId matches no case and does nothing. In every case, a null presenter turns
    // the click into a no-op.
    switch(sourceId) {
      case 4: {
        // presenter
        mx.solmera.ss.portability.PortabilityDialog presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.gotoChat();
        }
        break;
      }
      case 2: {
        // presenter
        mx.solmera.ss.portability.PortabilityDialog presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.clickPortability();
        }
        break;
      }
      case 3: {
        // presenter
        mx.solmera.ss.portability.PortabilityDialog presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.gotoCurp();
        }
        break;
      }
      case 1: {
        // presenter
        mx.solmera.ss.portability.PortabilityDialog presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {


          presenter.close();
        }
        break;
      }
    }
  }
  /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
      flag mapping end*/
}
