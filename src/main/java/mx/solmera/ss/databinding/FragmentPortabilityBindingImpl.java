/*
 * Connects the portability screen layout to a PortabilityActivity presenter: it looks up the
 * views, installs three click listeners and sets one HTML text. The constructor maps 27 slots,
 * clears tags, creates the listeners and calls invalidateAll, which sets bit 0x4. The next
 * executeBindings pass sees that bit and attaches the listeners and the text. Clicks come back
 * through _internalCallbackOnClick, which reads mPresenter when the click happens, so a presenter
 * set later still receives them. mDirtyFlags records pending work and is guarded by this object's
 * lock.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;
import mx.solmera.ss.bindings.AttributeUtils;

/**
 * Implements the callback Listener, so each OnClickListener built with this binding calls back
 * into it with its own source id.
 */
public class FragmentPortabilityBindingImpl extends FragmentPortabilityBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These ids fill slots 4 to 26. Slots 0 to 3 are not in this table: they are the root,
        // mboundView1, btnRefrescarInfo and mboundView3, and the constructor clears the tag on
        // each of them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_portability, 4);
        sViewsWithIds.put(R.id.contentSaldo, 5);
        sViewsWithIds.put(R.id.layout_portability, 6);
        sViewsWithIds.put(R.id.extractArea, 7);
        sViewsWithIds.put(R.id.checkbox_portability_st1, 8);
        sViewsWithIds.put(R.id.lbl_portability_step1, 9);
        sViewsWithIds.put(R.id.checkbox_portability_st2, 10);
        sViewsWithIds.put(R.id.lbl_portability_step2, 11);
        sViewsWithIds.put(R.id.checkbox_portability_st3, 12);
        sViewsWithIds.put(R.id.lbl_portability_step3, 13);
        sViewsWithIds.put(R.id.checkbox_portability_st4, 14);
        sViewsWithIds.put(R.id.lbl_portability_step4, 15);
        sViewsWithIds.put(R.id.portability_frame_main, 16);
        sViewsWithIds.put(R.id.layout_portability_final, 17);
        sViewsWithIds.put(android.R.id.candidatesArea, 18);
        sViewsWithIds.put(R.id.textEstatusPortabilidad, 19);
        sViewsWithIds.put(R.id.portability_final_step_nombre, 20);
        sViewsWithIds.put(R.id.portability_final_step_curp, 21);
        sViewsWithIds.put(R.id.portability_final_step_numero, 22);
        sViewsWithIds.put(R.id.portability_final_step_nip, 23);
        sViewsWithIds.put(R.id.portability_final_step_fecha, 24);
        sViewsWithIds.put(R.id.portability_text_folio, 25);
        sViewsWithIds.put(R.id.disclamer_status, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;
    @NonNull
    private final mx.solmera.ss.ui.TextView mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    @Nullable
    private final android.view.View.OnClickListener mCallback30;
    @Nullable
    private final android.view.View.OnClickListener mCallback28;

    public FragmentPortabilityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the size of the slot array: the root, three tag-found views and the 23 ids in
        // sViewsWithIds, so 1 + 3 + 23 = 27.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private FragmentPortabilityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are taken from slots by the table, not in slot order. For example, slot 2
        // becomes btnRefrescarInfo and slot 18 becomes candidatesArea.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.CheckBox) bindings[14]
            , (mx.solmera.ss.ui.EtiquetaSaldo) bindings[5]
            , (mx.solmera.ss.ui.TextView) bindings[26]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[17]
            , (mx.solmera.ss.ui.TextView) bindings[9]
            , (mx.solmera.ss.ui.TextView) bindings[11]
            , (mx.solmera.ss.ui.TextView) bindings[13]
            , (mx.solmera.ss.ui.TextView) bindings[15]
            , (mx.solmera.ss.ui.TextView) bindings[21]
            , (mx.solmera.ss.ui.TextView) bindings[24]
            , (mx.solmera.ss.ui.TextView) bindings[23]
            , (mx.solmera.ss.ui.TextView) bindings[20]
            , (mx.solmera.ss.ui.TextView) bindings[22]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            , (mx.solmera.ss.ui.TextView) bindings[25]
            , (mx.solmera.ss.ui.TextView) bindings[19]
            );
        // Each view that mapBindings found by its tag gets that tag cleared, so app code sees a
        // null tag on it.
        this.btnRefrescarInfo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (mx.solmera.ss.ui.TextView) bindings[3];
        this.mboundView3.setTag(null);
        // Stores this binding on the root view, so later lookups from that view return this
        // instance.
        setRootTag(root);
        // listeners
        mCallback29 = new mx.solmera.ss.generated.callback.OnClickListener(this, 2);
        // The source ids 2, 3 and 1 match the cases in _internalCallbackOnClick. 2 refreshes, 3
        // opens the chat and 1 closes the activity. Each listener is created once here and reused
        // on every pass.
        mCallback30 = new mx.solmera.ss.generated.callback.OnClickListener(this, 3);
        mCallback28 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        // Sets bit 0x4, so the first pass attaches the listeners and the HTML text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit that executeBindings tests for its one-time work. Assigning the
                // value drops any pending 0x2.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, such as 0x2 after setPresenter, counts as pending until a pass clears
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 selects the active-process flag and 17 the presenter. Any other id returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        if (12 == variableId) {
            setExistActiveProcess((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setPresenter((mx.solmera.ss.activity.PortabilityActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setExistActiveProcess(@Nullable Boolean ExistActiveProcess) {
        // Only stores the value: no bit is set and no rebind is requested.
        this.mExistActiveProcess = ExistActiveProcess;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.activity.PortabilityActivity Presenter) {
        // The reference is stored before bit 0x2 is marked under the lock, so a pass that sees the
        // bit also sees the new presenter. notifyPropertyChanged(17) then tells property listeners
        // about the change.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        // The pass scheduled here finds 0x2 set and 0x4 clear, so it changes no view. The
        // listeners already installed read the new presenter on their next click.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no observed fields and every report is
        // declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared in one locked step. A setter that runs during the pass
        // therefore sets fresh bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.activity.PortabilityActivity presenter = mPresenter;
        // Only a full invalidation does work here. After setPresenter alone the flags are 0x2, and
        // 0x2 & 0x4 is 0, so the block is skipped.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnRefrescarInfo.setOnClickListener(mCallback29);
            this.mboundView1.setOnClickListener(mCallback28);
            this.mboundView3.setOnClickListener(mCallback30);
            // String.format with no arguments still parses the text as a format, so a literal
            // percent sign in the resource must be written as %%. The formatted string is passed
            // to AttributeUtils.textHtml for mboundView3.
            AttributeUtils.textHtml(this.mboundView3, java.lang.String.format(this.mboundView3.getResources().getString(R.string.portability_confirmar_txt4)));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id each OnClickListener was built with. An id with no case is ignored.
        switch(sourceId) {
            case 2: {
                // mPresenter is read when the click happens, and a null presenter turns the click
                // into a no-op. Cases 3 and 1 follow the same pattern.
                mx.solmera.ss.activity.PortabilityActivity presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.refreshPortability();
                }
                break;
            }
            case 3: {
                mx.solmera.ss.activity.PortabilityActivity presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openChat();
                }
                break;
            }
            // Id 1 belongs to mboundView1, the ImageButton in slot 1 that has no id of its own in
            // sViewsWithIds.
            case 1: {
                mx.solmera.ss.activity.PortabilityActivity presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.closeActivity();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
