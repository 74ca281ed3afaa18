/*
 * Maps the inflated dialog view tree into the fields of MicropaquetesDialogBinding, tracks changed
 * variables in a bitmask and routes two button clicks to the presenter. The constructor collects
 * the views, registers the included binding as a child and creates two OnClickListener callbacks
 * with source ids 1 and 2. It then calls invalidateAll, so the first executeBindings attaches
 * those callbacks. setPresenter and setBundle set dirty bits, and the click handler reads the
 * current presenter and bundle when a click arrives. Every method that touches mDirtyFlags does so
 * under the instance lock.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MicropaquetesDialogBindingImpl extends MicropaquetesDialogBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to 23 slots, one per bindings[] index from 0 to 22. The radio_group_si_no layout
        // is included in the view at index 3, and its binding lands at index 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(3, 
            new String[] {"radio_group_si_no"},
            new int[] {4},
            new int[] {mx.solmera.ss.R.layout.radio_group_si_no});
        // Maps view ids to bindings[] indexes for views located by id. Indexes 0 to 4 are absent
        // because the root, the tagged views and the included binding are located by mapBindings
        // through their tags and sIncludes.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(mx.solmera.ss.R.id.rlHeader, 5);
        sViewsWithIds.put(mx.solmera.ss.R.id.btn_back, 6);
        sViewsWithIds.put(mx.solmera.ss.R.id.roundShape, 7);
        sViewsWithIds.put(mx.solmera.ss.R.id.ico_micro_paquete, 8);
        sViewsWithIds.put(mx.solmera.ss.R.id.txt_dash_titulo, 9);
        sViewsWithIds.put(mx.solmera.ss.R.id.footer, 10);
        sViewsWithIds.put(mx.solmera.ss.R.id.legend_remaining, 11);
        sViewsWithIds.put(mx.solmera.ss.R.id.time_remaining, 12);
        sViewsWithIds.put(mx.solmera.ss.R.id.legend_topup, 13);
        sViewsWithIds.put(mx.solmera.ss.R.id.btnPago, 14);
        sViewsWithIds.put(mx.solmera.ss.R.id.nestedScroll, 15);
        sViewsWithIds.put(mx.solmera.ss.R.id.legend, 16);
        sViewsWithIds.put(mx.solmera.ss.R.id.legend2, 17);
        sViewsWithIds.put(mx.solmera.ss.R.id.list_apps, 18);
        sViewsWithIds.put(mx.solmera.ss.R.id.legend3, 19);
        sViewsWithIds.put(mx.solmera.ss.R.id.recycler_view, 20);
        sViewsWithIds.put(mx.solmera.ss.R.id.tvTitleRenovate, 21);
        sViewsWithIds.put(mx.solmera.ss.R.id.tvContentRenovate, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The view at index 2 is not exposed as a public field; its click goes to
     * presenter.gotoTopup().
     */
    @NonNull
    private final mx.solmera.ss.ui.Button mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback23;
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public MicropaquetesDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private MicropaquetesDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local field, the included binding, which onFieldChange sees as local field
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[6]
            , (mx.solmera.ss.ui.CircularProgressButton) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (mx.solmera.ss.databinding.RadioGroupSiNoBinding) bindings[4]
            , (mx.solmera.ss.ui.TextView) bindings[16]
            , (mx.solmera.ss.ui.TextView) bindings[17]
            , (mx.solmera.ss.ui.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[13]
            , (mx.solmera.ss.ui.NonScrollListView) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (mx.solmera.ss.ui.Button) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (mx.solmera.ss.ui.RoundShape) bindings[7]
            , (mx.solmera.ss.ui.TextView) bindings[12]
            , (mx.solmera.ss.ui.TextView) bindings[22]
            , (mx.solmera.ss.ui.TextView) bindings[21]
            , (mx.solmera.ss.ui.TextView) bindings[9]
            );
        // Registers include as a child, so its changes are observed and its bindings run with this
        // one.
        setContainedBinding(this.include);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (mx.solmera.ss.ui.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.repurchaseBtn.setTag(null);
        this.rlRenovacionAutomatica.setTag(null);
        setRootTag(root);
        // listeners
        mCallback23 = new mx.solmera.ss.generated.callback.OnClickListener(this, 2);
        mCallback22 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs. The initial all-ones value becomes 0x8, the only bit
                // executeBindings tests, and it attaches the click listeners.
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full rebind also refreshes it.
        include.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 17 routes to setPresenter and id 3 to setBundle. A value of the wrong type throws
        // ClassCastException, and any other id returns false without changing state.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.dialog.MicroPaqueteDialog) variable);
        }
        else if (3 == variableId) {
            setBundle((mx.solmera.ss.dao.Bundle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable mx.solmera.ss.dialog.MicroPaqueteDialog Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 keeps hasPendingBindings true until the next executeBindings clears all
            // bits.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setBundle(@Nullable mx.solmera.ss.dao.Bundle Bundle) {
        this.mBundle = Bundle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        include.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included binding counted by the constructor; any other id is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude((mx.solmera.ss.databinding.RadioGroupSiNoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude(mx.solmera.ss.databinding.RadioGroupSiNoBinding Include, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; other property ids leave the flags
        // unchanged and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a setter running during this
            // method sets bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.dialog.MicroPaqueteDialog presenter = mPresenter;
        mx.solmera.ss.dao.Bundle bundle = mBundle;
        // Presenter or bundle changes alone set no view here, because the listeners read those
        // fields at click time.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback23);
            this.repurchaseBtn.setOnClickListener(mCallback22);
        }
        // The included binding is executed on every pass, whatever bits were set.
        executeBindingsOn(include);
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter
        mx.solmera.ss.dialog.MicroPaqueteDialog presenter = mPresenter;
        // bundle
        mx.solmera.ss.dao.Bundle bundle = mBundle;
        // presenter != null
        boolean presenterJavaLangObjectNull;

        // sourceId 1 comes from mCallback22 on repurchaseBtn and 2 from mCallback23 on
        // mboundView2; other ids do nothing. A null presenter makes either click a no-op, while
        // bundle is passed as is, null or not.
        switch(sourceId) {
            case 1: {
                // presenter.onRePurchase(bundle)
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.onRePurchase(bundle);
                }
                break;
            }
            case 2: {
                // presenter.gotoTopup()
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.gotoTopup();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): include
        flag 1 (0x2L): presenter
        flag 2 (0x4L): bundle
        flag 3 (0x8L): null
    flag mapping end*/
}
