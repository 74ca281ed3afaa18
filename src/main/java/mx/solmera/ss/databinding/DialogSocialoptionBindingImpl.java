/*
 * Connects four click targets in the social options dialog to methods of a SocialOptionsDialog
 * presenter. The constructor maps the layout's views into a 13-slot array and creates one listener
 * per clickable view, each tagged with an id from 1 to 4. It then calls invalidateAll so that the
 * first executeBindings pass attaches those listeners. A click is then handled by
 * _internalCallbackOnClick, which reads the current mPresenter and chooses the method by id.
 * Because the presenter is read at click time, replacing it later needs no new listeners.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class DialogSocialoptionBindingImpl extends DialogSocialoptionBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 0 to 4 are not listed here. They hold the root RelativeLayout (0), a TextView (1),
     * btnSolicitaSim (2), btnFacebook (3) and a LinearLayout (4), and each of these gets its tag
     * cleared below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sectionbtn, 5);
        sViewsWithIds.put(R.id.headerContainer, 6);
        sViewsWithIds.put(R.id.titleEmail, 7);
        sViewsWithIds.put(R.id.etEmail, 8);
        sViewsWithIds.put(R.id.titlePwd, 9);
        sViewsWithIds.put(R.id.etPhone, 10);
        sViewsWithIds.put(R.id.textcenter, 11);
        sViewsWithIds.put(R.id.tvGoogle, 12);
    }
    // views
    @NonNull
    private final mx.solmera.ss.ui.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView4;

    /**
     * Bit 0x1 marks a new presenter and 0x4 marks a full invalidation. Only the 0x4 bit makes
     * executeBindings attach the listeners.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback15;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback13;

    public DialogSocialoptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 13 slots cover indices 0 to 12, and 12 (tvGoogle) is the largest index in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogSocialoptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (mx.solmera.ss.ui.Button) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            );
        // Clears the tags used during mapping on the views that get listeners or act as root.
        // setRootTag then links the root to this binding.
        this.btnFacebook.setTag(null);
        this.btnSolicitaSim.setTag(null);
        this.content.setTag(null);
        this.mboundView1 = (mx.solmera.ss.ui.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback14 = new mx.solmera.ss.generated.callback.OnClickListener(this, 3);
        mCallback15 = new mx.solmera.ss.generated.callback.OnClickListener(this, 4);
        mCallback12 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        mCallback13 = new mx.solmera.ss.generated.callback.OnClickListener(this, 2);
        // Sets 0x4L, so the first executeBindings attaches all four listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 17 is cast to SocialOptionsDialog and id 4 to String. A value of the wrong type for
        // either id throws ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.dialog.SocialOptionsDialog) variable);
        }
        else if (4 == variableId) {
            setClue((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.dialog.SocialOptionsDialog Presenter) {
        // Sets the 0x1 bit and notifies property 17 before scheduling a rebind. The pass that
        // follows finds no 0x4 bit and leaves the views as they are; clicks already read the new
        // value.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setClue(@Nullable String Clue) {
        // Only stores the value. No dirty bit, notification or rebind follows, and no view in this
        // pass reads it.
        this.mClue = Clue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and then clears them under the lock, so bits set by another thread
            // during this pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.dialog.SocialOptionsDialog presenter = mPresenter;
        // With setPresenter alone, dirtyFlags is 0x1, this test fails and nothing is touched.
        // After invalidateAll it is 0x4, and all four setOnClickListener calls run.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnFacebook.setOnClickListener(mCallback14);
            this.btnSolicitaSim.setOnClickListener(mCallback13);
            this.mboundView1.setOnClickListener(mCallback12);
            this.mboundView4.setOnClickListener(mCallback15);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Presenter != null
        boolean PresenterJavaLangObjectNull = false;
        // Presenter
        mx.solmera.ss.dialog.SocialOptionsDialog presenter = mPresenter;



        // A click that arrives while no presenter is set is dropped without effect.
        PresenterJavaLangObjectNull = (presenter) != (null);
        if (PresenterJavaLangObjectNull) {
            // Example: tapping btnSolicitaSim goes through mCallback13 with id 2 and calls
            // loginBtn. An id outside 1 to 4 matches no case and does nothing.
            switch(sourceId) {
                case 3: {
                    presenter.onClickFacebook();
                    break;
                }
                case 4: {
                    presenter.createAccount();
                    break;
                }
                case 1: {
                    presenter.forgotPwd();
                    break;
                }
                case 2: {
                    presenter.loginBtn();
                    break;
                }
            }
        }
    }
}
