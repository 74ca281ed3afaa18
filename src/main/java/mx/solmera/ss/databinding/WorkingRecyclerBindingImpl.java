/*
 * Binds a list screen's state to its views: a loading view, an empty/error panel with a title, an
 * HTML message and an animation, a retry button, and the RecyclerView. Each setter stores its
 * value, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock. It then recomputes only the views whose inputs changed, deriving
 * every visibility from the integer state. Clicks on the retry button arrive in
 * _internalCallbackOnClick, which forwards them to the presenter.
 */
package mx.solmera.ss.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import mx.solmera.ss.R;
import mx.solmera.ss.bindings.AttributeUtils;
import mx.solmera.ss.generated.callback.OnClickListener;
import mx.solmera.ss.ui.TextView;

public class WorkingRecyclerBindingImpl extends WorkingRecyclerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only layout_empty_view is found by id, and it lands at index 8 of the bindings array;
        // indices 0 to 7 are the views located through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_empty_view, 8);
    }
    // views
    @NonNull
    private final FrameLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback26;

    public WorkingRecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns 9 slots, indexed as the private
        // constructor casts them, so the casts must match the view types in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private WorkingRecyclerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[6]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[2]
            , (RelativeLayout) bindings[1]
            , (LottieAnimationView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[7]
            );
        // Clears the tags that mapBindings used to find these views.
        this.btnRetry.setTag(null);
        this.layoutWorkingEmpty.setTag(null);
        this.layoutWorkingProgress.setTag(null);
        this.lottieEmpty.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtWorkingRecyclerMessage.setTag(null);
        this.txtWorkingRecyclerTitle.setTag(null);
        this.workingRecycler.setTag(null);
        setRootTag(root);
        // listeners
        mCallback26 = new OnClickListener(this, 1);
        // Marks everything dirty, so the first executeBindings pass sets all visibilities, both
        // texts and the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the full-rebind bit and every mask built from setter bits includes it,
                // so this one bit recomputes every view. Plain assignment, not OR, replaces any
                // partial bits already queued.
                mDirtyFlags = 0x100L;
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
        // Maps numeric variable ids to the typed setters; an unknown id changes nothing and
        // returns false. Each cast throws ClassCastException when the object has the wrong type.
        boolean variableSet = true;
        // errorResource
        if (10 == variableId) {
            setErrorResource((Integer) variable);
        }
        // presenter
        else if (17 == variableId) {
            setPresenter((mx.solmera.ss.ui.RecyclerView) variable);
        }
        // errorMessage
        else if (9 == variableId) {
            setErrorMessage((String) variable);
        }
        // emptyMessage
        else if (6 == variableId) {
            setEmptyMessage((String) variable);
        }
        // state
        else if (22 == variableId) {
            setState((Integer) variable);
        }
        // emptyTitle
        else if (8 == variableId) {
            setEmptyTitle((String) variable);
        }
        // emptyResource
        else if (7 == variableId) {
            setEmptyResource((String) variable);
        }
        // errorTitle
        else if (11 == variableId) {
            setErrorTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setErrorResource(@Nullable Integer ErrorResource) {
        this.mErrorResource = ErrorResource;
    }
    @Override
    public void setPresenter(@Nullable mx.solmera.ss.ui.RecyclerView Presenter) {
        // Each setter owns one bit: presenter 0x2, errorMessage 0x4, emptyMessage 0x8, state 0x10,
        // emptyTitle 0x20, emptyResource 0x40, errorTitle 0x80. The presenter bit is in no mask,
        // so setting it updates no view; the click handler reads mPresenter when the click
        // happens.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setErrorMessage(@Nullable String ErrorMessage) {
        this.mErrorMessage = ErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setEmptyMessage(@Nullable String EmptyMessage) {
        this.mEmptyMessage = EmptyMessage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable Integer State) {
        this.mState = State;
        synchronized(this) {
            // The state bit 0x10 is in every mask except 0x140, so a state change re-evaluates all
            // visibilities, the title and the message.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setEmptyTitle(@Nullable String EmptyTitle) {
        this.mEmptyTitle = EmptyTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setEmptyResource(@Nullable String EmptyResource) {
        this.mEmptyResource = EmptyResource;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setErrorTitle(@Nullable String ErrorTitle) {
        this.mErrorTitle = ErrorTitle;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(11);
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
            // Copying and zeroing the flags under the lock means a setter that runs during this
            // pass sets its bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.ui.RecyclerView presenter = mPresenter;
        String errorMessage = mErrorMessage;
        String emptyMessage = mEmptyMessage;
        Integer state = mState;
        String emptyTitle = mEmptyTitle;
        String emptyResource = mEmptyResource;
        String errorTitle = mErrorTitle;
        int stateValue = 0;
        boolean stateLoading = false;
        boolean progressGone = false;
        boolean recyclerGone = false;
        boolean retryGone = false;
        boolean stateError = false;
        boolean stateContent = false;
        boolean emptyLayoutGone = false;
        int emptyResourceVisibility = 0;
        String message = null;

        // 0x1bc covers state, both titles, both messages and the full-rebind bit, which are all
        // the outputs that depend on state. safeUnbox turns a null state into 0.
        if ((dirtyFlags & 0x1bcL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(state)
                stateValue = ViewDataBinding.safeUnbox(state);
            // Example with state 2: loading false, progress gone, recycler gone, retry shown,
            // stateError true. The panel is shown with errorTitle and errorMessage, and
            // lottieEmpty is passed to gone with true.
            if ((dirtyFlags & 0x110L) != 0) {
                // read state == 1
                stateLoading = stateValue == 1;
                // read state != 1
                progressGone = stateValue != 1;
                // read state != 4
                recyclerGone = stateValue != 4;
                // read state != 2
                retryGone = stateValue != 2;
                // These bits record which branch was taken. Only 0x2000 is read later, so
                // stateContent is computed only when state changed and is not loading.
                if (stateLoading) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read state == 2
                stateError = stateValue == 2;
            if ((dirtyFlags & 0x1b0L) != 0) {
                // read (state == 2) ? 4096 : 2048
                dirtyFlags |= stateError ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x11cL) != 0) {
                // read (state == 2) ? 65536 : 32768
                dirtyFlags |= stateError ? 0x10000L : 0x8000L;
            }
        }
        if ((dirtyFlags & 0x140L) != 0) {
                // read TextUtils.isEmpty(emptyResource)
                boolean emptyResourceEmpty = TextUtils.isEmpty(emptyResource);
                dirtyFlags |= emptyResourceEmpty ? 0x200L : 0x400L;
                // read TextUtils.isEmpty(emptyResource) ? View.GONE : View.VISIBLE
                emptyResourceVisibility = emptyResourceEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x2000L) != 0) {
                // read state == 4
                stateContent = stateValue == 4;
        }
        // When no title input changed, emptyTitle becomes null, but the setText below is skipped
        // by the same mask, so the title view keeps its text.
        if ((dirtyFlags & 0x1b0L) != 0) {
                // read (state == 2) ? errorTitle : emptyTitle
                emptyTitle = stateError ? errorTitle : emptyTitle;
        } else {
                emptyTitle = null;
        }
        if ((dirtyFlags & 0x110L) != 0) {
                // read state == 1 ? true : state == 4
                emptyLayoutGone = stateLoading ? true : stateContent;
        }
        if ((dirtyFlags & 0x11cL) != 0) {
                // read (state == 2) ? errorMessage : emptyMessage
                message = stateError ? errorMessage : emptyMessage;
        }
        if ((dirtyFlags & 0x110L) != 0) {
            AttributeUtils.gone(this.btnRetry, retryGone);
            AttributeUtils.gone(this.layoutWorkingEmpty, emptyLayoutGone);
            AttributeUtils.gone(this.layoutWorkingProgress, progressGone);
            // lottieEmpty is passed to gone with true only in the error state, so the animation is
            // never meant for errors.
            AttributeUtils.gone(this.lottieEmpty, stateError);
            AttributeUtils.gone(this.workingRecycler, recyclerGone);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            this.btnRetry.setOnClickListener(mCallback26);
        }
        // On a full rebind this setVisibility runs after the gone call on lottieEmpty in the same
        // pass, so it is the last visibility applied there.
        if ((dirtyFlags & 0x140L) != 0) {
            this.lottieEmpty.setVisibility(emptyResourceVisibility);
        }
        if ((dirtyFlags & 0x11cL) != 0) {
            // message is the errorMessage in state 2 and the emptyMessage otherwise, and it is
            // rendered as HTML by AttributeUtils.textHtml.
            AttributeUtils.textHtml(this.txtWorkingRecyclerMessage, message);
        }
        if ((dirtyFlags & 0x1b0L) != 0) {
            TextViewBindingAdapter.setText(this.txtWorkingRecyclerTitle, emptyTitle);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        mx.solmera.ss.ui.RecyclerView presenter = mPresenter;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {



            presenter.onReloadClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
