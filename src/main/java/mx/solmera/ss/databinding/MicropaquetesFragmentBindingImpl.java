/*
 * Finds the one id-bearing view of the fragment layout, the RecyclerView at bindings index 1,
 * under a LinearLayout root at index 0. No expression in this layout sets a view, so
 * executeBindings only clears the dirty bitmask and setPresenter just stores the reference.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MicropaquetesFragmentBindingImpl extends MicropaquetesFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only recycler_view is found by id; sIncludes is null because the layout includes no
        // other binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(mx.solmera.ss.R.id.recycler_view, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MicropaquetesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and recycler_view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MicropaquetesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.RecyclerView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Setting the flags to 0x2 keeps hasPendingBindings true until the first executeBindings
        // clears them.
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
        // Only id 17 is accepted. A value of the wrong type throws ClassCastException, and other
        // ids return false.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.fragment.MicroPaquetesFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable mx.solmera.ss.fragment.MicroPaquetesFragment Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 local fields there is nothing observed to change.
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
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
