/*
 * Connects the toggle-data screen's layout to a ToogleDataActivity presenter. mapBindings collects
 * the layout's views into an array, and the constructor hands them to the base binding. It then
 * invalidates everything, so the first executeBindings pass attaches two click listeners. Both
 * listeners call back into _internalCallbackOnClick, which uses the source id each listener was
 * built with to choose between closeActivity and openApp on whatever presenter is set at click
 * time. mDirtyFlags, read and written under synchronized(this), carries pending work between
 * setPresenter, invalidateAll and executeBindings.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class ActivityToogleDataBindingImpl extends ActivityToogleDataBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no included layouts, mapBindings finds views only through binding tags and the ids
        // listed below.
        sIncludes = null;
        // Slots 3 to 5 of the 6-slot bindings array are filled by id lookup. Slots 0 to 2 are
        // found through binding tags, which the constructor clears afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.custom_anim, 3);
        sViewsWithIds.put(R.id.image_final, 4);
        sViewsWithIds.put(R.id.text_legend, 5);
    }
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback4;

    public ActivityToogleDataBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view type at that slot of the bindings array, and the argument
     * order follows the base class constructor. The 0 tells the base class that no observable
     * local fields are tracked.
     */
    private ActivityToogleDataBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (mx.solmera.ss.ui.TextView) bindings[5]
            );
        // Binding tags are only needed while mapBindings runs, so they are cleared once the views
        // are found. setRootTag then stores this binding on the root view, where the library looks
        // it up for an already bound view.
        this.btnOk.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new mx.solmera.ss.generated.callback.OnClickListener(this, 2);
        // The second argument comes back as sourceId in _internalCallbackOnClick: 1 is
        // closeButton's listener (closeActivity) and 2 is btnOk's (openApp).
        mCallback4 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
        // This must come after the listeners are built, because the pass it schedules attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything and bit 0x1 marks a presenter change. Assigning
                // rather than OR-ing replaces the all-ones starting value, which only served to
                // keep bindings pending until this point.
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
        // 17 is the only variable id accepted here, and it is the same id setPresenter notifies.
        // Any other id returns false so the caller knows nothing was set; a value of the wrong
        // type for 17 throws ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.activity.ToogleDataActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.activity.ToogleDataActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Only bit 0x1 is set, and executeBindings acts on 0x2 alone, so a new presenter
            // reattaches nothing. For example, flags 0x1 give 0x1 & 0x2 = 0. The listeners still
            // reach the new presenter because they read mPresenter when clicked.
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
            // Reading and clearing the flags in one locked step means a change made while bindings
            // run sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.activity.ToogleDataActivity presenter = mPresenter;
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnOk.setOnClickListener(mCallback5);
            this.closeButton.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mPresenter to a local before the null check, so the check and the call
        // see the same object. With no presenter set, a click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                mx.solmera.ss.activity.ToogleDataActivity presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.closeActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                mx.solmera.ss.activity.ToogleDataActivity presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.openApp();
                }
                break;
            }
        }
    }
}
