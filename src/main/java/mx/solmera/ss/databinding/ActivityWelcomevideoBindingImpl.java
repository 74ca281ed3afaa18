/*
 * Wires one variant of the welcome video layout to a WelcomeVideoActivity presenter. mapBindings
 * gathers 7 views: five found by id fill the base class fields, and two tagged ones, the root
 * ConstraintLayout and an ImageButton, are kept privately here. The constructor's invalidateAll
 * schedules a pass in which executeBindings attaches one click listener to that ImageButton. A
 * click calls closeActivity on the presenter current at that moment.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class ActivityWelcomevideoBindingImpl extends ActivityWelcomevideoBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 2 takes the view using the platform's android.R.id.content id, which becomes the
        // base class's content field. Slots 0 and 1 are left to the tagged views.
        sViewsWithIds.put(android.R.id.content, 2);
        sViewsWithIds.put(R.id.txt_titulo, 3);
        sViewsWithIds.put(R.id.txt_dash_subtitle, 4);
        sViewsWithIds.put(R.id.player_view, 5);
        sViewsWithIds.put(R.id.btn_close_welcome, 6);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;
    // listeners
    private final View.OnClickListener mCallback46;

    public ActivityWelcomevideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomevideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.Button) bindings[6]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.webkit.WebView) bindings[5]
            , (mx.solmera.ss.ui.TextView) bindings[4]
            , (mx.solmera.ss.ui.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback46 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        // Runs after mCallback46 exists, because the pass it schedules attaches that listener; its
        // source id of 1 goes unused, since this binding routes every click to closeActivity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 requests a full rebind, while setPresenter uses 0x1. Before this
                // assignment every bit was set, so hasPendingBindings stayed true.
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
        // Id 17 is also what setPresenter passes to notifyPropertyChanged, so both paths signal
        // the same property; other ids return false.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.activity.WelcomeVideoActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.activity.WelcomeVideoActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // executeBindings only reacts to 0x2, so this bit reattaches no listener; the click
            // handler reads mPresenter itself, and the new presenter takes effect on the next
            // click.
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
            // Snapshotting and clearing under the lock means bits set while binding runs trigger a
            // further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.activity.WelcomeVideoActivity presenter = mPresenter;
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback46);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        mx.solmera.ss.activity.WelcomeVideoActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // A null presenter makes the click a no-op, and the local copy keeps the null check and
        // the call on the same object.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.closeActivity();
        }
    }
}
