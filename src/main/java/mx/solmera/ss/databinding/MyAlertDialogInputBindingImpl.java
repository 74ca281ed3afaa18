/*
 * Concrete binding for the alert dialog input layout. A static table maps the seven view ids to
 * slots 1 to 7 of the array that mapBindings fills, and slot 0 holds the root LinearLayout. No
 * view reads the presenter, so setPresenter only stores it, and executeBindings just clears the
 * dirty flags.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class MyAlertDialogInputBindingImpl extends MyAlertDialogInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each slot number must match the index cast in the private constructor. For example,
    // R.id.d_txt_title goes to slot 1, which becomes dTxtTitle, and R.id.d_btn_ok goes to slot 7,
    // which becomes dBtnOk.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.d_txt_title, 1);
    sViewsWithIds.put(R.id.d_txt_msg, 2);
    sViewsWithIds.put(R.id.animation_view, 3);
    sViewsWithIds.put(R.id.custom_link, 4);
    sViewsWithIds.put(R.id.textfield1, 5);
    sViewsWithIds.put(R.id.d_btn_cancel, 6);
    sViewsWithIds.put(R.id.d_btn_ok, 7);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  // variables
  private long mDirtyFlags = -1L;

  public MyAlertDialogInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Eight slots: the root at index 0 plus the seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private MyAlertDialogInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.airbnb.lottie.LottieAnimationView) bindings[3]
        , (mx.solmera.ss.ui.Button) bindings[4]
        , (mx.solmera.ss.ui.Button) bindings[6]
        , (mx.solmera.ss.ui.Button) bindings[7]
        , (mx.solmera.ss.ui.TextView) bindings[2]
        , (mx.solmera.ss.ui.TextView) bindings[1]
        , (mx.solmera.ss.ui.EditText) bindings[5]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping. setRootTag then records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the only flag this binding uses. Any non-zero value makes hasPendingBindings
        // report true until executeBindings runs.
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
    // 17 is the presenter variable id. NotificationCellBindingImpl and
    // PortabilityDialogBindingImpl use the same id for their presenters. Any other id returns
    // false and leaves the binding untouched.
    if (17 == variableId) {
      setPresenter((mx.solmera.ss.ui.CustomAlertDialog) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable mx.solmera.ss.ui.CustomAlertDialog Presenter) {
    // Sets no dirty bit, sends no property notification and requests no rebind. The layout binds
    // nothing from the presenter.
    this.mPresenter = Presenter;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to apply, so resetting the flags to 0 is the whole bind pass.
      mDirtyFlags = 0;
    }
  }
}
