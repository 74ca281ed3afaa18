/*
 * Connects the views of the SIM request layout to the fields declared in FragmentRequestSimBinding
 * and keeps the LoadingDots view's visibility in step with a boolean variable. The constructor
 * maps the layout into a 25-slot array, passes most slots to the superclass and keeps slots 0 and
 * 1 itself, then asks for a first full rebind. Setters mark bits in mDirtyFlags and request a
 * rebind. executeBindings later reads and clears those bits under the same lock and applies only
 * the changes they name.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class FragmentRequestSimBindingImpl extends FragmentRequestSimBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each layout id to its slot in the bindings array built by mapBindings. Slots 0 and
        // 1 are not listed here; they are the two views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentSaldo, 2);
        sViewsWithIds.put(android.R.id.content, 3);
        sViewsWithIds.put(R.id.layout_sim, 4);
        sViewsWithIds.put(R.id.extractArea, 5);
        sViewsWithIds.put(R.id.checkbox_st1, 6);
        sViewsWithIds.put(R.id.lbl_step1, 7);
        sViewsWithIds.put(R.id.checkbox_st2, 8);
        sViewsWithIds.put(R.id.lbl_step2, 9);
        sViewsWithIds.put(R.id.checkbox_st3, 10);
        sViewsWithIds.put(R.id.lbl_step3, 11);
        sViewsWithIds.put(R.id.checkbox_st4, 12);
        sViewsWithIds.put(R.id.lbl_step4, 13);
        sViewsWithIds.put(R.id.frame_main, 14);
        sViewsWithIds.put(R.id.layout_sim_final, 15);
        sViewsWithIds.put(R.id.rlFinalStepContainer, 16);
        sViewsWithIds.put(android.R.id.candidatesArea, 17);
        sViewsWithIds.put(R.id.donde, 18);
        sViewsWithIds.put(R.id.txt_code_invite, 19);
        sViewsWithIds.put(R.id.btn_email, 20);
        sViewsWithIds.put(R.id.btn_sms, 21);
        sViewsWithIds.put(R.id.btn_social, 22);
        sViewsWithIds.put(android.R.id.custom, 23);
        sViewsWithIds.put(R.id.btn_close, 24);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final mx.solmera.ss.ui.LoadingDots mboundView1;

    public FragmentRequestSimBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array size, one more than the highest slot (24) read in the constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentRequestSimBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which matches onFieldChange returning false
        // for every change.
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.Button) bindings[24]
            , (mx.solmera.ss.ui.Button) bindings[20]
            , (mx.solmera.ss.ui.Button) bindings[21]
            , (mx.solmera.ss.ui.Button) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.RelativeLayout) bindings[3]
            , (mx.solmera.ss.ui.EtiquetaSaldo) bindings[2]
            , (mx.solmera.ss.ui.Button) bindings[23]
            , (mx.solmera.ss.ui.Button) bindings[18]
            , (android.widget.TableLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[15]
            , (mx.solmera.ss.ui.TextView) bindings[7]
            , (mx.solmera.ss.ui.TextView) bindings[9]
            , (mx.solmera.ss.ui.TextView) bindings[11]
            , (mx.solmera.ss.ui.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[16]
            , (mx.solmera.ss.ui.TextView) bindings[19]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to locate this view, so it does not stay on the
        // live view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (mx.solmera.ss.ui.LoadingDots) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings pass applies the initial
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced by 0x4, which
                // passes the 0x6 test in executeBindings and so covers every binding here.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to apply.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller learns this binding has no such variable. The id
        // 21 is the same one setShowLoadingData reports through notifyPropertyChanged.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.activity.RequireSIMActivity) variable);
        }
        else if (21 == variableId) {
            // The cast unboxes the argument, so a null variable passed for this id throws
            // NullPointerException.
            setShowLoadingData((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable mx.solmera.ss.activity.RequireSIMActivity Presenter) {
        // Only stores the reference. No dirty bit is set and executeBindings does not read it, so
        // this call schedules no view update.
        this.mPresenter = Presenter;
    }
    public void setShowLoadingData(boolean ShowLoadingData) {
        this.mShowLoadingData = ShowLoadingData;
        synchronized(this) {
            // Bit 0x2 is one of the two bits that executeBindings tests with mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        // requestRebind schedules executeBindings rather than running it at once, so several
        // setter calls can be applied in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showLoadingData = mShowLoadingData;
        int showLoadingDataViewVISIBLEViewGONE = 0;

        // Mask 0x6 covers both a changed showLoadingData (0x2) and a full rebind (0x4). For
        // example, after invalidateAll the flags are 0x4, and 0x4 & 0x6 = 0x4, so visibility is
        // applied.
        if ((dirtyFlags & 0x6L) != 0) {
            if (showLoadingData) {
                    // The 0x10 and 0x8 bits go only into the local copy and are not read again in
                    // this method.
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
            // GONE, unlike INVISIBLE, also removes the dots from layout, so they take no space
            // while hidden.
            showLoadingDataViewVISIBLEViewGONE = (showLoadingData) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(showLoadingDataViewVISIBLEViewGONE);
        }
    }
    // dirty flags: 0x1 presenter, 0x2 showLoadingData, 0x4 full rebind,
    // 0x8 / 0x10 showLoadingData false / true
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
