/*
 * Connects the single action button of the change-password layout to a ChangePasswordDialog
 * presenter. The constructor maps ten view slots, builds one click callback with id 1, and calls
 * invalidateAll so that the first executeBindings attaches the callback to btnSolicitaSim. On a
 * click, _internalCallbackOnClick reads the presenter that is current at that moment and calls its
 * changePwd method. Swapping presenters therefore needs no new listener.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class FragmentChangePwdBindingImpl extends FragmentChangePwdBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 and 1 are absent from this table. They are the root ConstraintLayout (0) and
     * btnSolicitaSim (1), whose tags are cleared below. For example, R.id.etPin is slot 5 and is
     * passed as the etPin argument.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionbtn, 2);
        sViewsWithIds.put(R.id.headerContainer, 3);
        sViewsWithIds.put(R.id.titlePIN, 4);
        sViewsWithIds.put(R.id.etPin, 5);
        sViewsWithIds.put(R.id.titlePwd, 6);
        sViewsWithIds.put(R.id.etPhone, 7);
        sViewsWithIds.put(R.id.titlePwd2, 8);
        sViewsWithIds.put(R.id.etPhone2, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 0x1 marks a new presenter and 0x2 marks a full invalidation; executeBindings acts only on
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback45;

    public FragmentChangePwdBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover indices 0 to 9, and 9 (etPhone2) is the largest.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentChangePwdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.Button) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            );
        this.btnSolicitaSim.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback45 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 17; other ids return false. A value for id 17 that is not a
        // ChangePasswordDialog throws ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.ui.ChangePasswordDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.ui.ChangePasswordDialog Presenter) {
        // Sets the 0x1 bit and notifies property 17 before scheduling a rebind. That pass sees no
        // 0x2 bit and leaves the listener untouched.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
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
            // Copying and zeroing under the lock keeps any bits set during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.ui.ChangePasswordDialog presenter = mPresenter;
        // Example: invalidateAll left 0x2, so the first pass attaches mCallback45. A later pass
        // that follows only setPresenter holds 0x1 and skips this step.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnSolicitaSim.setOnClickListener(mCallback45);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Presenter != null
        boolean PresenterJavaLangObjectNull = false;
        // Presenter
        mx.solmera.ss.ui.ChangePasswordDialog presenter = mPresenter;



        // A click while no presenter is set does nothing.
        PresenterJavaLangObjectNull = (presenter) != (null);
        if (PresenterJavaLangObjectNull) {


            presenter.changePwd();
        }
    }
}
