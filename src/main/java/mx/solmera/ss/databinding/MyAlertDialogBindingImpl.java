/*
 * Uses mapBindings to locate six views by id into bindings indexes 1 to 6 under the LinearLayout
 * root at index 0, then the constructor casts them into the public fields. No expression sets any
 * view, so executeBindings only clears the dirty flags set by invalidateAll.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyAlertDialogBindingImpl extends MyAlertDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The index order here differs from the constructor's argument order. For example,
        // d_txt_title at index 1 is passed last, as dTxtTitle.
        sViewsWithIds.put(mx.solmera.ss.R.id.d_txt_title, 1);
        sViewsWithIds.put(mx.solmera.ss.R.id.d_txt_msg, 2);
        sViewsWithIds.put(mx.solmera.ss.R.id.animation_view, 3);
        sViewsWithIds.put(mx.solmera.ss.R.id.custom_link, 4);
        sViewsWithIds.put(mx.solmera.ss.R.id.d_btn_cancel, 5);
        sViewsWithIds.put(mx.solmera.ss.R.id.d_btn_ok, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MyAlertDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six id-bearing views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MyAlertDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (mx.solmera.ss.ui.Button) bindings[4]
            , (mx.solmera.ss.ui.Button) bindings[5]
            , (mx.solmera.ss.ui.Button) bindings[6]
            , (mx.solmera.ss.ui.TextView) bindings[2]
            , (mx.solmera.ss.ui.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, so it can be found again from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 keeps hasPendingBindings true until executeBindings resets the flags
                // to 0.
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
        // Only id 17 is handled. Other ids return false, and a wrong type throws
        // ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.ui.CustomAlertDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable mx.solmera.ss.ui.CustomAlertDialog Presenter) {
        // Stores the reference without setting a dirty bit or notifying, as no view reads it.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
