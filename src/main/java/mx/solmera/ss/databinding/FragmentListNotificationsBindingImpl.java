/*
 * Binds the notifications-list layout to a ListNotificationsFragment presenter and wires its
 * titleSection button to the presenter's close method. The constructor maps five view slots,
 * passes them to the superclass, clears the tags of the root and of titleSection, creates the
 * click callback and calls invalidateAll. The following executeBindings sees flag 0x2 and attaches
 * the callback; mDirtyFlags is guarded by synchronized(this). Clicks read mPresenter at that
 * moment, so a later setPresenter needs no listener rebind.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.generated.callback.OnClickListener;

public class FragmentListNotificationsBindingImpl extends FragmentListNotificationsBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // android.R.id.content is the platform id, not the app's R, and it puts the content
        // RelativeLayout in slot 2. Slots 0 and 1 (the root and titleSection) are not listed.
        sViewsWithIds.put(android.R.id.content, 2);
        sViewsWithIds.put(R.id.swipeRefresh, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;

    public FragmentListNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 covers slots 0 through 4; 4 is the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentListNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[2]
            , (mx.solmera.ss.ui.RecyclerView) bindings[4]
            , (mx.solmera.ss.ui.CustomSwipeToRefresh) bindings[3]
            , (android.widget.ImageButton) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // titleSection is at slot 1, outside sViewsWithIds, so it is located through its tag; the
        // tag is cleared once the view is held.
        this.titleSection.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        // Sets 0x2 so that the first bind attaches mCallback6 to titleSection.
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
            // Stays true from construction until a bind pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 17 sets the presenter; any other id returns false. A value of the wrong class
        // makes the cast throw.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.fragment.ListNotificationsFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.fragment.ListNotificationsFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets the presenter bit. executeBindings acts only on 0x2, and the click handler
            // reads the field live.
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
            // Swaps the flags out under the lock, so a flag set during binding is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.fragment.ListNotificationsFragment presenter = mPresenter;
        if ((dirtyFlags & 0x2L) != 0) {

            // Runs only on a full refresh, which happens once from the constructor's invalidateAll
            // unless invalidateAll is called again.
            this.titleSection.setOnClickListener(mCallback6);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        mx.solmera.ss.fragment.ListNotificationsFragment presenter = mPresenter;



        // The local copy makes the null check and the close call use the same presenter. With none
        // set, the click is ignored.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.close();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
