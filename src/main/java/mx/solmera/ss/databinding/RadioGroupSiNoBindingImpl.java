/*
 * Concrete binding for a layout that holds a radio group with a left and a right radio button
 * inside a LinearLayout root. The constructor maps the inflated views into a four-slot array and
 * hands the group and both buttons to the parent class. It then calls invalidateAll to schedule
 * one rebind. The layout declares no variables, so executeBindings only clears the dirty flag and
 * setVariable stores nothing.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class RadioGroupSiNoBindingImpl extends RadioGroupSiNoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot in the bindings array. Slot 0 belongs to the root, so
        // these ids start at 1 and mapBindings is given a size of 4.
        sViewsWithIds.put(R.id.radioGroupSiNo, 1);
        sViewsWithIds.put(R.id.radioLeft, 2);
        sViewsWithIds.put(R.id.radioRight, 3);
    }
    @NonNull
    private final android.widget.LinearLayout boundRootView;

    public RadioGroupSiNoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RadioGroupSiNoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RadioGroup) bindings[1]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[3]
            );
        // The root LinearLayout comes from slot 0. Its tag is cleared after mapBindings has read
        // it, and setRootTag then ties root to this binding.
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag here and stands for the initial full bind.
                mDirtyFlags = 0x1L;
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
        // Returns true for every variableId without storing anything, since no variables exist to
        // receive the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No views need updating, so the pass only resets the flag; after that,
            // hasPendingBindings reports false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
