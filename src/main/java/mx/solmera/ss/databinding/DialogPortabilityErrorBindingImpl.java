/*
 * Implements the portability-error dialog binding by locating its three views by slot index and
 * holding the presenter. No values flow into the views: executeBindings only clears mDirtyFlags,
 * so this binding's work is finding the views and keeping the presenter for getPresenter.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.DialogPortabilityError;
import mx.solmera.ss.ui.TextView;

public class DialogPortabilityErrorBindingImpl extends DialogPortabilityErrorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * 0x2 is the full-refresh bit written by invalidateAll; nothing else in this class sets a bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root LinearLayout, which is why mapBindings is given an array size of 3.
        sViewsWithIds.put(R.id.status_portability, 1);
        sViewsWithIds.put(R.id.btn_go_chat, 2);
    }

    public DialogPortabilityErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogPortabilityErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        // The same id the dashboard uses for its presenter; any other id returns false.
        if (17 == variableId) {
            setPresenter((DialogPortabilityError) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(DialogPortabilityError Presenter) {
        // Unlike the dashboard, no dirty bit, property notification or rebind follows, since
        // executeBindings touches no view.
        this.mPresenter = Presenter;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags makes hasPendingBindings return false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
