/*
 * Connects a home screen layout to a HomeActivity presenter and two boolean flags through the
 * Android data binding library. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes the bits and clears them under the lock, then
 * pushes only the affected values to the views. The three click listeners are built once in the
 * constructor and attached on a full refresh. Each carries a source id that
 * _internalCallbackOnClick turns into a call on the presenter. invalidateAll runs last in the
 * constructor so the first pass finds the listeners already built.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.generated.callback.OnClickListener;

public class HomeBindingImpl extends HomeBinding  implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id fills the given index of the 11-slot array that mapBindings returns;
        // imageKenBurns, for example, lands in bindings[6], which the constructor passes on as the
        // ImageView argument. Slots 0 to 5 belong to the root and to the views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageKenBurns, 6);
        sViewsWithIds.put(R.id.viewAlpha, 7);
        sViewsWithIds.put(R.id.frameContainer, 8);
        sViewsWithIds.put(R.id.linearWhatIsWeex, 9);
        sViewsWithIds.put(R.id.frameButtons, 10);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * The loading dots view has no public field, but its visibility follows showLoadingData
     * together with progressBarLogin.
     */
    @NonNull
    private final mx.solmera.ss.ui.LoadingDots mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * The source id given to each callback picks a case in _internalCallbackOnClick: mCallback9
     * has id 1 (changeEnviroment), mCallback10 has id 2 (openRequireSIM) and mCallback11 has id 3
     * (openLogin).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns 11 slots, one per view this binding or its base class
     * keeps.
     */
    public HomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the HomeBinding constructor, so swapping
        // two indices here fails with a ClassCastException or wires the wrong view to a field.
        super(bindingComponent, root, 0
            , (mx.solmera.ss.ui.Button) bindings[5]
            , (mx.solmera.ss.ui.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ProgressBar) bindings[1]
            , (mx.solmera.ss.ui.SwitchIconView) bindings[3]
            , (android.view.View) bindings[7]
            );
        // The views' tags are cleared now that each view has its slot in the array.
        this.btnEntrar.setTag(null);
        this.btnSolicitaSim.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (mx.solmera.ss.ui.LoadingDots) bindings[2];
        this.mboundView2.setTag(null);
        this.progressBarLogin.setTag(null);
        this.switchIconDevProd.setTag(null);
        // Ties root to this binding so the library can find the binding again from the root view.
        setRootTag(root);
        // listeners
        mCallback10 = new OnClickListener(this, 2);
        mCallback11 = new OnClickListener(this, 3);
        mCallback9 = new OnClickListener(this, 1);
        // Must follow the listener construction, because the first pass attaches mCallback9 to
        // mCallback11 and would otherwise find them null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x8 is part of every mask executeBindings tests
                // (0x8, 0x9, 0xc), so this single bit refreshes all the views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and executeBindings use, so a bit set by a
        // concurrent setter is not missed.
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
        // Ids 19, 17 and 21 are this layout's variables. Any other id returns false so the caller
        // knows the variable does not belong here. A null value for id 19 or 21 throws when it is
        // unboxed to boolean.
        if (19 == variableId) {
            setShowButtonChangeEnviroment((boolean) variable);
        }
        else if (17 == variableId) {
            setPresenter((mx.solmera.ss.activity.HomeActivity) variable);
        }
        else if (21 == variableId) {
            setShowLoadingData((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowButtonChangeEnviroment(boolean ShowButtonChangeEnviroment) {
        // Bit 0x1 marks the switch's visibility for recomputation on the next pass.
        this.mShowButtonChangeEnviroment = ShowButtonChangeEnviroment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs observers of property 19, and requestRebind schedules
        // executeBindings rather than running it now.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable mx.solmera.ss.activity.HomeActivity Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x2 is set, but no mask in executeBindings includes it, because the presenter is
            // read only when a click arrives.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setShowLoadingData(boolean ShowLoadingData) {
        this.mShowLoadingData = ShowLoadingData;
        synchronized(this) {
            // Bit 0x4 makes the next pass recompute the visibility of both loading views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a setter that runs during this
        // pass marks a new pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the values fixed for this pass even if a setter writes the fields
        // meanwhile.
        boolean showButtonChangeEnviroment = mShowButtonChangeEnviroment;
        mx.solmera.ss.activity.HomeActivity presenter = mPresenter;
        boolean showLoadingData = mShowLoadingData;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowButtonChangeEnviroment = false;
        int showLoadingDataViewVISIBLEViewGONE = 0;

        // 0x9 is 0x1 or 0x8: the switch's flag is recomputed when showButtonChangeEnviroment
        // changes or on a full refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            androidxDatabindingViewDataBindingSafeUnboxShowButtonChangeEnviroment = ViewDataBinding.safeUnbox(showButtonChangeEnviroment);
        }
        // 0xc is 0x4 or 0x8. For example, showLoadingData true gives View.VISIBLE, and false gives
        // View.GONE, which also drops the views from the layout.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(showLoadingData) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            showLoadingDataViewVISIBLEViewGONE = ((showLoadingData) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listeners never change after construction, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {
            this.btnEntrar.setOnClickListener(mCallback11);
            this.btnSolicitaSim.setOnClickListener(mCallback10);
            this.switchIconDevProd.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView2.setVisibility(showLoadingDataViewVISIBLEViewGONE);
            this.progressBarLogin.setVisibility(showLoadingDataViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            mx.solmera.ss.bindings.AttributeUtils.gone(this.switchIconDevProd, androidxDatabindingViewDataBindingSafeUnboxShowButtonChangeEnviroment);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mPresenter into a local so that a concurrent setPresenter(null) cannot
        // clear it between the check and the call. While no presenter is set, clicks are ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                mx.solmera.ss.activity.HomeActivity presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.openRequireSIM();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                mx.solmera.ss.activity.HomeActivity presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.openLogin();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                mx.solmera.ss.activity.HomeActivity presenter = mPresenter;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.changeEnviroment();
                }
                break;
            }
        }
    }
}
