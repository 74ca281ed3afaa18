/*
 * Connects the views of an inflated dialog layout to typed fields and holds a presenter variable,
 * but evaluates no expressions. The constructor walks the root view once through mapBindings and
 * fills a 17-slot array using the id-to-slot table. It then casts the slots and passes them to the
 * superclass in a fixed order, and marks the binding dirty so that a first pass is scheduled.
 * setPresenter only stores the reference and executeBindings only clears the flags, so a binding
 * pass never changes any view.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class DialogSocialinputBindingImpl extends DialogSocialinputBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slot 0 is the root
     * LinearLayout and has no entry here. For example, R.id.etEmail is slot 4, which the private
     * constructor casts to the EditText argument.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.d_txt_title, 1);
        sViewsWithIds.put(R.id.emailContainer, 2);
        sViewsWithIds.put(R.id.d_txt_email, 3);
        sViewsWithIds.put(R.id.etEmail, 4);
        sViewsWithIds.put(R.id.birthdayContainer, 5);
        sViewsWithIds.put(R.id.d_txt_birthday, 6);
        sViewsWithIds.put(R.id.npDay, 7);
        sViewsWithIds.put(R.id.npMonth, 8);
        sViewsWithIds.put(R.id.npYear, 9);
        sViewsWithIds.put(R.id.genderContainer, 10);
        sViewsWithIds.put(R.id.d_txt_gender, 11);
        sViewsWithIds.put(R.id.radioGroupSiNo, 12);
        sViewsWithIds.put(R.id.rdMale, 13);
        sViewsWithIds.put(R.id.rdFemale, 14);
        sViewsWithIds.put(R.id.btnCancel, 15);
        sViewsWithIds.put(R.id.btnOk, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bit set of pending work. It starts at -1L, but the constructor's invalidateAll call replaces
     * it with 0x2L, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public DialogSocialinputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 17 covers indices 0 to 16, and 16 is the largest index in sViewsWithIds
        // (btnOk). A smaller count would leave no slot for that view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogSocialinputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (mx.solmera.ss.ui.Button) bindings[15]
            , (mx.solmera.ss.ui.Button) bindings[16]
            , (mx.solmera.ss.ui.TextView) bindings[6]
            , (mx.solmera.ss.ui.TextView) bindings[3]
            , (mx.solmera.ss.ui.TextView) bindings[11]
            , (mx.solmera.ss.ui.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (mx.solmera.ss.ui.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.NumberPicker) bindings[7]
            , (android.widget.NumberPicker) bindings[8]
            , (android.widget.NumberPicker) bindings[9]
            , (android.widget.RadioGroup) bindings[12]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioButton) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to find the root LinearLayout during mapping. setRootTag
        // then links the root view to this binding instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bits and requests a rebind, so hasPendingBindings reports true until the
        // first executeBindings runs.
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
        // Only id 17 is accepted. Any other id returns false, which tells the caller that the
        // variable does not belong to this layout. A value for id 17 that is not a
        // SocialInputDialog throws ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.dialog.SocialInputDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.dialog.SocialInputDialog Presenter) {
        // Stores the presenter without setting a dirty bit, sending a notification or rebinding,
        // because executeBindings never reads it.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 as the local field count, so no observable field is watched and
        // this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is the whole pass; it makes hasPendingBindings
            // return false afterwards.
            mDirtyFlags = 0;
        }
    }
}
