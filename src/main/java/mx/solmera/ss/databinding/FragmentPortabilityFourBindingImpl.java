/*
 * Maps the fourth portability step layout to its view fields and holds a PortabilityFragment4
 * presenter, without binding any value to a view. The public constructor has mapBindings collect 9
 * slots: the root in slot 0 and eight views by id. The private constructor passes those slots to
 * the parent, clears the root tag and marks the binding dirty. executeBindings only resets the
 * flags, so setPresenter just stores the reference.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class FragmentPortabilityFourBindingImpl extends FragmentPortabilityFourBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 1 to 8. android.R.id.custom is a platform id, not an app id, and it
        // fills the custom LinearLayout field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.portability_btn_pasenme_a_weex, 1);
        sViewsWithIds.put(android.R.id.custom, 2);
        sViewsWithIds.put(R.id.portability_fecha_view, 3);
        sViewsWithIds.put(R.id.portability_spinner_fecha, 4);
        sViewsWithIds.put(R.id.portability_step4_nombre, 5);
        sViewsWithIds.put(R.id.portability_step4_curp, 6);
        sViewsWithIds.put(R.id.portability_step4_numero, 7);
        sViewsWithIds.put(R.id.portability_step4_nip, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentPortabilityFourBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the slot array: root slot 0 plus the eight ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentPortabilityFourBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the layout's classes. Button and TextView here are the mx.solmera.ss.ui
        // types, not the android.widget ones.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (mx.solmera.ss.ui.Button) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.Spinner) bindings[4]
            , (mx.solmera.ss.ui.TextView) bindings[6]
            , (mx.solmera.ss.ui.TextView) bindings[8]
            , (mx.solmera.ss.ui.TextView) bindings[5]
            , (mx.solmera.ss.ui.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The all-ones field initializer runs before this body, and invalidateAll narrows it to
        // 0x2 and schedules a pass.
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
        // 17 is the only id this layout takes. Other ids return false, and a value of the wrong
        // type fails the cast.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.portability.PortabilityFragment4) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.portability.PortabilityFragment4 Presenter) {
        // Only stores the reference. executeBindings reads nothing from it, so no bit is set.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change is ever accepted.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass here, and hasPendingBindings returns false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
