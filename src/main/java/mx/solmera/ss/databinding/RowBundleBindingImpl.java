/*
 * Concrete binding for the bundle row that turns a tap on the row's root into a selection call.
 * The constructor maps the two text views and the check box from a four-slot view array and
 * creates one click listener with source id 1. It then invalidates, so the first executeBindings
 * puts that listener on the root layout. setPresenter and setBundle store their values and raise
 * bits 0x1 and 0x2, which executeBindings does not act on. On a click, the presenter's
 * selectBundle is called with the current bundle if the presenter is non-null.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class RowBundleBindingImpl extends RowBundleBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 hold the two text views and the check box. The root takes slot 0, which is
        // why mapBindings is sized 4.
        sViewsWithIds.put(R.id.row_txtTiempo, 1);
        sViewsWithIds.put(R.id.row_txtCosto, 2);
        sViewsWithIds.put(R.id.check, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout boundRootView;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;

    public RowBundleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RowBundleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (mx.solmera.ss.ui.TextView) bindings[2]
            , (mx.solmera.ss.ui.TextView) bindings[1]
            );
        // The root RelativeLayout is the view that gets the click listener; the check box itself
        // gets none here.
        this.boundRootView = (android.widget.RelativeLayout) bindings[0];
        this.boundRootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit. The presenter (0x1) and bundle (0x2) bits are not
                // raised here.
                mDirtyFlags = 0x4L;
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
        // 17 selects the presenter and 3 the bundle, the same ids the setters pass to
        // notifyPropertyChanged. Any other id returns false.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.adapters.BundlesAdapter2) variable);
        }
        else if (3 == variableId) {
            setBundle((mx.solmera.ss.dao.Bundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.adapters.BundlesAdapter2 Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setBundle(@Nullable mx.solmera.ss.dao.Bundle Bundle) {
        // Bit 0x2 marks the bundle as changed, but no view shows it. The click handler reads
        // mBundle directly when the row is tapped.
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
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
        mx.solmera.ss.adapters.BundlesAdapter2 presenter = mPresenter;
        mx.solmera.ss.dao.Bundle bundle = mBundle;
        // Only bit 0x4 leads to work. A rebind caused by new presenter and bundle values alone
        // reaches here with dirtyFlags 0x3, and 0x3 & 0x4 is 0, so nothing is attached.
        if ((dirtyFlags & 0x4L) != 0) {
            this.boundRootView.setOnClickListener(mCallback19);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        mx.solmera.ss.dao.Bundle bundle = mBundle;
        // sourceId is not checked because the row has a single listener. Both values are read at
        // tap time, so the latest setBundle value is what gets passed.
        mx.solmera.ss.adapters.BundlesAdapter2 presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            // bundle may be null if setBundle was never called, and selectBundle receives it as it
            // is.
            presenter.selectBundle(bundle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): bundle
        flag 2 (0x4L): null
    flag mapping end*/
}
