/*
 * Gives the Land variant of activity_welcomevideo the same wiring as
 * ActivityWelcomevideoBindingImpl, with identical view slots and ids. The five id-mapped views go
 * to the shared base class, and the root ConstraintLayout and an ImageButton stay here. The first
 * binding pass gives the ImageButton a click listener that calls closeActivity on the current
 * presenter. mDirtyFlags, guarded by synchronized(this), links setPresenter, invalidateAll and
 * executeBindings.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class ActivityWelcomevideoBindingLandImpl extends ActivityWelcomevideoBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 6 are matched by view id, slot 2 being whatever view uses
        // android.R.id.content. Slots 0 and 1 come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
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
    private final View.OnClickListener mCallback21;

    public ActivityWelcomevideoBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the total number of slots, covering both the tagged and the id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomevideoBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        mCallback21 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        // Must follow the creation of mCallback21, which the resulting pass attaches; its source
        // id of 1 never changes the outcome, because every click goes to closeActivity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and 0x1 the presenter bit. Overwriting the initial
                // all-ones value leaves only the full rebind pending.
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
        // Only id 17, the presenter, is accepted; for anything else the method reports false and
        // changes nothing.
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
            // Setting 0x1 alone causes a pass that finds 0x1 & 0x2 = 0 and skips the listener.
            // Clicks pick up the new presenter because the handler reads mPresenter directly.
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
            // The flags are taken and reset atomically, so updates arriving mid-pass are kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.activity.WelcomeVideoActivity presenter = mPresenter;
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback21);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        mx.solmera.ss.activity.WelcomeVideoActivity presenter = mPresenter;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;



        // When no presenter is set the click is ignored. Copying the field first guards against it
        // changing between the check and the call.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.closeActivity();
        }
    }
}
