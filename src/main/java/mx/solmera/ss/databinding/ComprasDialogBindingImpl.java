/*
 * Wires the compras_dialog layout to a PagoDialog presenter and to a nested RadioGroupSiNoBinding.
 * mapBindings fills 19 slots: five tagged views kept here, the included radio_group_si_no binding
 * at slot 5, and thirteen views found by id for the base class. The nested binding is tracked as
 * observable field 0. Its changes reach this binding, and invalidateAll, hasPendingBindings,
 * setLifecycleOwner and executeBindings all pass through to it. The first pass attaches three
 * click listeners, and clicks are routed by source id to closeDialog or gotoTopup on the current
 * presenter.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class ComprasDialogBindingImpl extends ComprasDialogBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for all 19 binding slots. setIncludes records that the view at slot 3 holds an
        // include tagged radio_group_si_no, whose binding goes into slot 5.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(3, 
            new String[] {"radio_group_si_no"},
            new int[] {5},
            new int[] {R.layout.radio_group_si_no});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(android.R.id.title, 6);
        sViewsWithIds.put(android.R.id.custom, 7);
        sViewsWithIds.put(R.id.containerMB, 8);
        sViewsWithIds.put(R.id.lblMegas, 9);
        sViewsWithIds.put(R.id.containerMinutos, 10);
        sViewsWithIds.put(R.id.lblMinutos, 11);
        sViewsWithIds.put(R.id.containerCosto, 12);
        sViewsWithIds.put(R.id.lblCosto, 13);
        sViewsWithIds.put(android.R.id.text1, 14);
        sViewsWithIds.put(android.R.id.text2, 15);
        sViewsWithIds.put(R.id.no_balance_enough, 16);
        sViewsWithIds.put(R.id.btnPagoSa, 17);
        sViewsWithIds.put(R.id.btnPagoTC, 18);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;
    @NonNull
    private final mx.solmera.ss.ui.TextView mboundView2;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final mx.solmera.ss.ui.Button mboundView4;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ComprasDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ComprasDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable local field, which
        // setContainedBinding below makes chkRecurrente.
        super(bindingComponent, root, 1
            , (mx.solmera.ss.ui.CircularProgressButton) bindings[17]
            , (mx.solmera.ss.ui.CircularProgressButton) bindings[18]
            , (mx.solmera.ss.databinding.RadioGroupSiNoBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (mx.solmera.ss.ui.TextView) bindings[13]
            , (mx.solmera.ss.ui.TextView) bindings[9]
            , (mx.solmera.ss.ui.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            , (mx.solmera.ss.ui.TextView) bindings[14]
            , (mx.solmera.ss.ui.TextView) bindings[15]
            , (mx.solmera.ss.ui.TextView) bindings[6]
            );
        // Registers the nested binding as local field 0, so its notifications arrive in
        // onFieldChange.
        setContainedBinding(this.chkRecurrente);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (mx.solmera.ss.ui.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (mx.solmera.ss.ui.Button) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new mx.solmera.ss.generated.callback.OnClickListener(this, 3);
        // Source ids: 1 for the ImageButton at slot 1 and 2 for the TextView at slot 2, both
        // closing the dialog, and 3 for the Button at slot 4, which calls gotoTopup.
        mCallback1 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        mCallback2 = new mx.solmera.ss.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag bits: 0x1 means chkRecurrente changed, 0x2 means a presenter was set, and
                // 0x4 means a full rebind. Assigning 0x4 replaces the all-ones starting value that
                // kept bindings pending until now.
                mDirtyFlags = 0x4L;
        }
        // The nested binding is invalidated too, so both redo all their bindings on the next pass.
        chkRecurrente.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work counts as pending if either this binding or the included one still has dirty flags.
        if (chkRecurrente.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the presenter's id, matching notifyPropertyChanged(17) in setPresenter; other ids
        // return false.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.dialog.PagoDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.dialog.PagoDialog Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // executeBindings never checks bit 0x2, so a new presenter does not reattach
            // listeners; clicks read mPresenter directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding gives the included binding the same lifecycle owner as this one.
        chkRecurrente.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, chkRecurrente, is observed, and any other id is reported as no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeChkRecurrente((mx.solmera.ss.databinding.RadioGroupSiNoBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChkRecurrente(mx.solmera.ss.databinding.RadioGroupSiNoBinding ChkRecurrente, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change to all properties of the nested binding. It sets bit
            // 0x1, and returning true makes the library request a rebind; other field ids are
            // ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock lets bits set during this pass schedule another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.dialog.PagoDialog presenter = mPresenter;
        // Only a full rebind attaches listeners. After onChangeChkRecurrente the flags are 0x1,
        // and 0x1 & 0x4 = 0, so only the nested binding below is refreshed.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView4.setOnClickListener(mCallback3);
        }
        // Runs on every pass, whatever bits were set, so the included layout's pending bindings
        // are applied together with this one.
        executeBindingsOn(chkRecurrente);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mPresenter before the null check, so the same object is checked and
        // called, and with no presenter a click does nothing. Cases 1 and 2 both end in
        // closeDialog.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                mx.solmera.ss.dialog.PagoDialog presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.gotoTopup();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                mx.solmera.ss.dialog.PagoDialog presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.closeDialog();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                mx.solmera.ss.dialog.PagoDialog presenter = mPresenter;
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
}
