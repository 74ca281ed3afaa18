/*
 * Concrete binding for fragment_renovate_megas. A static table maps each view id to a slot,
 * mapBindings walks the root and fills a 13-slot array, and the private constructor hands those
 * slots to the parent as typed fields. Variables arrive through setVariable or the typed setters,
 * which only store them. A long of dirty flags records whether a bind is pending, and
 * executeBindings just resets it, so no view is written from the variables here.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class FragmentRenovateMegasBindingImpl extends FragmentRenovateMegasBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each slot number must match the index the private constructor reads; slot 0 is kept for
        // the root view, which has no entry in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.squareActive, 1);
        sViewsWithIds.put(R.id.donutMegas, 2);
        sViewsWithIds.put(R.id.donutChart, 3);
        sViewsWithIds.put(R.id.img_dash_mb_disponibles, 4);
        sViewsWithIds.put(R.id.txt_dash_mb_disponibles, 5);
        sViewsWithIds.put(R.id.tvDaysMB, 6);
        sViewsWithIds.put(R.id.squareInactive, 7);
        sViewsWithIds.put(R.id.tvBuyMegas, 8);
        sViewsWithIds.put(R.id.tvTheyAreCheap, 9);
        sViewsWithIds.put(R.id.squareFinished, 10);
        sViewsWithIds.put(R.id.tvActionBottom, 11);
        sViewsWithIds.put(R.id.checkAutoRenovateMB, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentRenovateMegasBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root in slot 0 plus the twelve ids put in sViewsWithIds above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentRenovateMegasBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.CheckboxRenovation) bindings[12]
            , (mx.solmera.ss.ui.ProgressWheel) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (mx.solmera.ss.ui.TextView) bindings[11]
            , (mx.solmera.ss.ui.TextView) bindings[8]
            , (mx.solmera.ss.ui.TextView) bindings[6]
            , (mx.solmera.ss.ui.TextView) bindings[9]
            , (mx.solmera.ss.ui.TextView) bindings[5]
            );
        // The root is kept in a private field of its own because the parent class declares no
        // field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, so that a later lookup of the binding from the
        // root view finds it.
        setRootTag(root);
        // Runs last, after every field is assigned, so that the first bind it schedules sees
        // complete state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // sets the flags back to zero.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a concurrent invalidateAll or
            // executeBindings is seen consistently.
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
            // A value of the wrong type throws ClassCastException here, and any id not handled
            // below returns false.
            setPlan((mx.solmera.ss.dao.Plan) variable);
        }
        else if (17 == variableId) {
            setPresenter((mx.solmera.ss.dashboard.RenovateMegasFragment) variable);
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
        // Only stores the value: it sets no dirty bit and requests no rebind, so views already
        // bound stay unchanged.
        this.mPlan = Plan;
    }
    public void setPresenter(@Nullable mx.solmera.ss.dashboard.RenovateMegasFragment Presenter) {
        this.mPresenter = Presenter;
    }
    public void setActivePlan(@Nullable Boolean ActivePlan) {
        this.mActivePlan = ActivePlan;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, which matches the local field count of 0 passed to the
        // parent.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the pending state without updating any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
