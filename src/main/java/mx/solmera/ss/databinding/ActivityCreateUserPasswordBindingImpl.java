/*
 * Concrete binding for the create-user-password screen. It resolves the inflated views into the
 * parent's fields, attaches one click listener to btnSolicitaSim and forwards that click to the
 * presenter's createAccount. Changes are recorded as bits in mDirtyFlags, guarded by the object's
 * lock: setters and invalidateAll set bits and request a rebind, and executeBindings later takes
 * and clears them before touching views. The presenter is read when the click happens, not during
 * binding.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.generated.callback.OnClickListener;

public class ActivityCreateUserPasswordBindingImpl extends ActivityCreateUserPasswordBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 2 to 7 of the bindings array filled by mapBindings. The root and
     * btnSolicitaSim are not in this map and take slots 0 and 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sectionbtn, 2);
        sViewsWithIds.put(R.id.headerContainer, 3);
        sViewsWithIds.put(R.id.titleEmail, 4);
        sViewsWithIds.put(R.id.etEmail, 5);
        sViewsWithIds.put(R.id.titlePwd, 6);
        sViewsWithIds.put(R.id.etPhone, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCreateUserPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the length of the bindings array: slot 0 is the root, slot 1 the button, and slots
        // 2 to 7 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCreateUserPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.Button) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        // Clears the tags on the button and root that the layout left on them, then setRootTag
        // stores this binding on the root so a later bind() can find it.
        this.btnSolicitaSim.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback31 = new OnClickListener(this, 1);
        // Overwrites the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings attaches the listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set, because it guards the listener setup, the one piece of view
                // work executeBindings does.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 from setPresenter, even though
            // executeBindings acts only on 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 stands for presenter, matching notifyPropertyChanged(17) in setPresenter. Any other
        // id returns false.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.activity.CreateUserPasswordActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable mx.solmera.ss.activity.CreateUserPasswordActivity Presenter) {
        // The field is written before the notification so that observers see the new presenter.
        // Bit 0x1 marks it dirty.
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
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing the flags under one lock means a setter that runs concurrently
            // keeps its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        mx.solmera.ss.activity.CreateUserPasswordActivity Presenter = mPresenter;
        // Only the 0x2 bit reattaches the listener. A presenter change (0x1) needs no view work,
        // because the click handler reads mPresenter itself.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnSolicitaSim.setOnClickListener(mCallback31);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Presenter != null
        boolean PresenterJavaLangObjectNull = false;
        // Presenter
        mx.solmera.ss.activity.CreateUserPasswordActivity Presenter = mPresenter;



        // A click that arrives before setPresenter, or after the presenter is set to null, does
        // nothing.
        PresenterJavaLangObjectNull = (Presenter) != (null);
        if (PresenterJavaLangObjectNull) {




            Presenter.createAccount();
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
