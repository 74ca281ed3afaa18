/*
 * Concrete binding for fragment_renovate_min_sms. Each id in a static table gets a slot,
 * mapBindings collects the views into a 12-slot array, and the private constructor passes them to
 * the parent in its parameter order. Variables set by id or by typed setter are only stored, and
 * the dirty flags record whether a bind is pending. executeBindings clears those flags and writes
 * nothing to the views.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class FragmentRenovateMinSmsBindingImpl extends FragmentRenovateMinSmsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 11 must line up with the indexes read in the private constructor; the root
        // takes slot 0 without an entry here.
        sViewsWithIds.put(R.id.squareActive, 1);
        sViewsWithIds.put(R.id.donutChart, 2);
        sViewsWithIds.put(R.id.img_dash_min_sms_disponibles, 3);
        sViewsWithIds.put(R.id.txt_dash_min_disponibles, 4);
        sViewsWithIds.put(R.id.tvDaysMinSms, 5);
        sViewsWithIds.put(R.id.squareInactive, 6);
        sViewsWithIds.put(R.id.tvBuyMinSms, 7);
        sViewsWithIds.put(R.id.tvYesTheyAreCheap, 8);
        sViewsWithIds.put(R.id.squareFinished, 9);
        sViewsWithIds.put(R.id.tvActionBottom, 10);
        sViewsWithIds.put(R.id.checkAutoRenovateMinSms, 11);
    }

    public FragmentRenovateMinSmsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers the root plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentRenovateMinSmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.CheckboxRenovation) bindings[11]
            , (android.widget.RelativeLayout) bindings[0]
            , (mx.solmera.ss.ui.ProgressWheel) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[6]
            , (mx.solmera.ss.ui.TextView) bindings[10]
            , (mx.solmera.ss.ui.TextView) bindings[7]
            , (mx.solmera.ss.ui.TextView) bindings[5]
            , (mx.solmera.ss.ui.TextView) bindings[8]
            , (mx.solmera.ss.ui.TextView) bindings[4]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.containerMin.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so the first scheduled bind sees a complete object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets the
                // flags to zero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check is done under the lock that guards every write to the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // generated variable ids: 15 = plan, 17 = presenter, 2 = activePlan
        if (15 == variableId) {
            setPlan((mx.solmera.ss.dao.Plan) variable);
        }
        else if (17 == variableId) {
            setPresenter((mx.solmera.ss.dashboard.RenovateMinSmsFragment) variable);
        }
        else if (2 == variableId) {
            setActivePlan((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlan(@Nullable mx.solmera.ss.dao.Plan Plan) {
        // Only stores the value, without marking it dirty or requesting a rebind.
        this.mPlan = Plan;
    }
    public void setPresenter(@Nullable mx.solmera.ss.dashboard.RenovateMinSmsFragment Presenter) {
        this.mPresenter = Presenter;
    }
    public void setActivePlan(@Nullable Boolean ActivePlan) {
        this.mActivePlan = ActivePlan;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable local fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the pending state and updates no view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
