/*
 * Binds the item_plan row. A single click listener on the root LinearLayout hands the row's item,
 * position, active bundle and animation view to a MicroPaqueteOneForAllAdapter. Setters store a
 * value, set a bit from 0x1 to 0x10 and request a rebind. executeBindings clears the bits and
 * attaches the listener only when the full-refresh bit 0x20 is set. The click callback reads the
 * variables at click time, so a value set at any point before the click reaches showDetail without
 * a rebind.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.MicroPaqueteOneForAllAdapter;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.generated.callback.OnClickListener;

public class ItemPlanBindingImpl extends ItemPlanBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The twelve ids fill slots 1 to 12 of the 13-slot array. Slot 0 is the root LinearLayout that
    // becomes viewMain.
    sViewsWithIds.put(R.id.containerTypeTime, 1);
    sViewsWithIds.put(R.id.check, 2);
    sViewsWithIds.put(R.id.check_price, 3);
    sViewsWithIds.put(R.id.label_price, 4);
    sViewsWithIds.put(R.id.containerTypeMb, 5);
    sViewsWithIds.put(R.id.donut_progress, 6);
    sViewsWithIds.put(R.id.price_section, 7);
    sViewsWithIds.put(R.id.price_bg, 8);
    sViewsWithIds.put(R.id.label_price_mb, 9);
    sViewsWithIds.put(R.id.ico_plan, 10);
    sViewsWithIds.put(R.id.label_group_name, 11);
    sViewsWithIds.put(R.id.label_remaining, 12);
  }

  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback32;

  // dirty flags
  private long mDirtyFlags = -1L;

  public ItemPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 matches the root plus the twelve views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ItemPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow the parameter order of the ItemPlanBinding constructor, which does not
    // follow slot order; viewMain, for example, comes from bindings[0] in the last position.
    super(bindingComponent, root, 0
        , (mx.solmera.ss.ui.PackView) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.RelativeLayout) bindings[1]
        , (mx.solmera.ss.ui.ProgressWheel) bindings[6]
        , (android.widget.ImageView) bindings[10]
        , (mx.solmera.ss.ui.TextView) bindings[11]
        , (mx.solmera.ss.ui.TextView) bindings[4]
        , (mx.solmera.ss.ui.TextView) bindings[9]
        , (mx.solmera.ss.ui.TextView) bindings[12]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.RelativeLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[0]
        );
    // Only the root's tag is cleared, since it is the one view this binding sets anything on.
    this.viewMain.setTag(null);
    setRootTag(root);
    // listeners
    mCallback32 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs. executeBindings tests only this bit, so a variable change alone
      // touches no view.
      mDirtyFlags = 0x20L;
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
    // Ids 13, 16, 17, 1 and 23 map to item, position, presenter, active bundle and animation view.
    // Any other id returns false.
    if (13 == variableId) {
      setItem((mx.solmera.ss.dao.Microplan) variable);
    } else if (16 == variableId) {
      setPosition((java.lang.Integer) variable);
    } else if (17 == variableId) {
      setPresenter((MicroPaqueteOneForAllAdapter) variable);
    } else if (1 == variableId) {
      setActiveBundle((mx.solmera.ss.dao.Bundle) variable);
    } else if (23 == variableId) {
      setViewAnim((android.view.View) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable Microplan Item) {
    this.mItem = Item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public void setPosition(@Nullable Integer Position) {
    this.mPosition = Position;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setPresenter(@Nullable MicroPaqueteOneForAllAdapter Presenter) {
    this.mPresenter = Presenter;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(17);
    super.requestRebind();
  }

  @Override
  public void setActiveBundle(@Nullable Bundle ActiveBundle) {
    this.mActiveBundle = ActiveBundle;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public void setViewAnim(@Nullable View ViewAnim) {
    this.mViewAnim = ViewAnim;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout tracks no observable fields, so every change reported here is ignored.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits under the lock means a setter that runs during this pass
    // schedules a new pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Microplan item = mItem;
    java.lang.Integer position = mPosition;
    MicroPaqueteOneForAllAdapter presenter = mPresenter;
    mx.solmera.ss.dao.Bundle activeBundle = mActiveBundle;
    android.view.View viewAnim = mViewAnim;
    // Only on a full refresh: the listener never changes, and it reads the variables itself when
    // clicked.
    if ((dirtyFlags & 0x20L) != 0) {
      this.viewMain.setOnClickListener(mCallback32);
    }
  }

  // Listener Stub Implementations
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // presenter != null
    boolean presenterJavaLangObjectNull = false;
    // item
    Microplan item = mItem;
    // position
    java.lang.Integer position = mPosition;
    // activeBundle
    Bundle activeBundle = mActiveBundle;
    // viewAnim
    View viewAnim = mViewAnim;
    // presenter
    MicroPaqueteOneForAllAdapter presenter = mPresenter;

    // With no presenter set the click is dropped. Otherwise the four values read above go to
    // showDetail as they are, any of them possibly null.
    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {

      presenter.showDetail(item, position, activeBundle, viewAnim);
    }
  }
}
