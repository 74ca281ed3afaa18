/*
 * Concrete binding for the recharge dialog layout that routes clicks on both of its buttons to the
 * presenter. The constructor pulls the close button, back button and text view out of a four-slot
 * view array and creates two click listeners tagged with source ids 1 and 2. It then calls
 * invalidateAll, so the first executeBindings attaches those listeners. setPresenter marks bit
 * 0x1, but executeBindings acts only on bit 0x2. On a click, _internalCallbackOnClick reads
 * mPresenter and calls closeDialog when it is non-null.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class RechargeWeexDialogBindingImpl extends RechargeWeexDialogBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only textView needs an id entry. The two buttons are found by their view tags, which the
        // constructor clears, and they land in slots 1 and 2 with the root in slot 0.
        sViewsWithIds.put(R.id.textView, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout boundRootView;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;

    public RechargeWeexDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RechargeWeexDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (mx.solmera.ss.ui.Button) bindings[1]
            , (mx.solmera.ss.ui.TextView) bindings[3]
            );
        // The buttons' tags are cleared once mapBindings has used them to place the views in the
        // array.
        this.btnBack.setTag(null);
        this.btnCloseDialog1.setTag(null);
        this.boundRootView = (android.widget.RelativeLayout) bindings[0];
        this.boundRootView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new mx.solmera.ss.generated.callback.OnClickListener(this, 2);
        // Source id 1 is set on the close button and id 2 on the back button in executeBindings.
        // Both ids end in the same closeDialog call.
        mCallback17 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind bit and the only one executeBindings checks. Bit 0x1
                // (presenter) is left clear here.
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
        // 17 is the presenter's variable id, the same id setPresenter passes to
        // notifyPropertyChanged. Any other id returns false. A value that is not a
        // RechargeWeexDialog but arrives with id 17 makes the cast throw ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.dialog.RechargeWeexDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.dialog.RechargeWeexDialog Presenter) {
        // Clicks read mPresenter at click time, so a new presenter takes effect for the next tap
        // even though executeBindings ignores bit 0x1.
        this.mPresenter = Presenter;
        synchronized(this) {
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
        // The flags are copied and reset under the lock, so a setter running at the same time sets
        // its bit for the next pass instead of having it lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.dialog.RechargeWeexDialog presenter = mPresenter;
        // Listeners are attached only when 0x2 is set, that is after invalidateAll. For example, a
        // pass following only setPresenter sees dirtyFlags 0x1, and 0x1 & 0x2 is 0, so nothing is
        // reattached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnBack.setOnClickListener(mCallback18);
            this.btnCloseDialog1.setOnClickListener(mCallback17);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each listener in the constructor. Both cases call
        // closeDialog, and a null presenter makes the click do nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                mx.solmera.ss.dialog.RechargeWeexDialog presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.closeDialog();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                mx.solmera.ss.dialog.RechargeWeexDialog presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.closeDialog();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
