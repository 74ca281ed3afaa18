/*
 * Implements the dashboard binding: it locates each view by its slot index, wires five click
 * listeners to the presenter, and drives the environment switch icon from the bound flag. State
 * changes go through mDirtyFlags: setters and invalidateAll set bits and request a rebind, and
 * executeBindings later takes and clears the bits under the same lock and does only the work those
 * bits call for. Clicks come back through _internalCallbackOnClick with a numeric source id and
 * read the presenter at click time, so replacing the presenter needs no view work.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import mx.solmera.ss.R;
import mx.solmera.ss.bindings.AttributeUtils;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.generated.callback.OnClickListener;
import mx.solmera.ss.ui.CustomSwipeToRefresh;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.SwitchIconView;
import mx.solmera.ss.ui.TextView;

public class DashboardBindingImpl extends DashboardBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 0x1 marks the flag, 0x2 the presenter and 0x4 a full refresh; all bits start set, and
     * the constructor's invalidateAll narrows them to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    // listeners
    private OnClickListener mCallback17;
    private OnClickListener mCallback19;
    private OnClickListener mCallback20;
    private OnClickListener mCallback16;
    private OnClickListener mCallback18;

    /**
     * The base constructor receives a local field count of 0, so there are no observed fields to
     * react to.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array; slots 0 to 5, the root and the
        // five clickable views, are not listed here and are cast directly in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.buttonMenuLayout, 7);
        sViewsWithIds.put(R.id.badge_icon, 8);
        sViewsWithIds.put(R.id.contentSaldo, 9);
        sViewsWithIds.put(R.id.app_bar, 10);
        sViewsWithIds.put(R.id.toolbar_layout, 11);
        sViewsWithIds.put(R.id.MyWeexLayout, 12);
        sViewsWithIds.put(R.id.tvBuyMegas, 13);
        sViewsWithIds.put(R.id.img_dash_status_plan, 14);
        sViewsWithIds.put(R.id.txt_dash_status_plan, 15);
        sViewsWithIds.put(R.id.containerMegas, 16);
        sViewsWithIds.put(R.id.containerMinSms, 17);
        sViewsWithIds.put(R.id.flTitleLeft, 18);
        sViewsWithIds.put(R.id.tvTitleLeft, 19);
        sViewsWithIds.put(R.id.flTitleMidle, 20);
        sViewsWithIds.put(R.id.tvTitleMiddle, 21);
        sViewsWithIds.put(R.id.flTitleRigth, 22);
        sViewsWithIds.put(R.id.tvTitleRigth, 23);
        sViewsWithIds.put(R.id.swipeRefresh, 24);
        sViewsWithIds.put(R.id.myview_pager, 25);
    }

    public DashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the bindings array size and must cover the highest slot used, 25 for myview_pager.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor; for example slot 1 is the ImageButton
        // btnMenu and slot 3 the SwitchIconView.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[12]
            , (AppBarLayout) bindings[10]
            , (RelativeLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[2]
            , (ImageButton) bindings[1]
            , (LinearLayout) bindings[4]
            , (RelativeLayout) bindings[7]
            , (FrameLayout) bindings[16]
            , (FrameLayout) bindings[17]
            , (LinearLayout) bindings[6]
            , (EtiquetaSaldo) bindings[9]
            , (FrameLayout) bindings[18]
            , (FrameLayout) bindings[20]
            , (FrameLayout) bindings[22]
            , (ImageView) bindings[14]
            , (ViewPager2) bindings[25]
            , (CustomSwipeToRefresh) bindings[24]
            , (SwitchIconView) bindings[3]
            , (CollapsingToolbarLayout) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[19]
            , (TextView) bindings[21]
            , (TextView) bindings[23]
            , (TextView) bindings[15]
            );
        // Clears the tags of the views captured by slot rather than by id, once the base
        // constructor has stored them.
        this.btnDashOnOff.setTag(null);
        this.btnDevprod.setTag(null);
        this.btnMenu.setTag(null);
        this.btnResumenPaquetes.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.switchIconDevProd.setTag(null);
        // Tags the root with this binding so it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 2);
        mCallback19 = new OnClickListener(this, 4);
        mCallback20 = new OnClickListener(this, 5);
        mCallback16 = new OnClickListener(this, 1);
        mCallback18 = new OnClickListener(this, 3);
        // Leaves only the 0x4 bit set, so the first executeBindings attaches the listeners and
        // applies the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops bits 0x1 and 0x2; that loses nothing
                // because 0x4 already passes the 0x5 mask and presenter changes need no view work.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until the next executeBindings clears the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids match those the two setters pass to notifyPropertyChanged; any other id returns
        // false and changes nothing. The boolean cast unboxes, so a null value with id 19 throws
        // NullPointerException.
        boolean variableSet = true;
        if (19 == variableId) {
            setShowButtonChangeEnviroment((boolean) variable);
        }
        else if (17 == variableId) {
            setPresenter((DashboardFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowButtonChangeEnviroment(boolean ShowButtonChangeEnviroment) {
        // Stored before the bit is set, so executeBindings, which reads the field after taking the
        // flags, sees the new value.
        this.mShowButtonChangeEnviroment = ShowButtonChangeEnviroment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setPresenter(DashboardFragment Presenter) {
        // Bit 0x2 is set below, but no branch of executeBindings tests it; clicks read mPresenter
        // directly.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setter that runs during the view
        // updates leaves fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showButtonChangeEnviroment = false;

        // Mask 0x5 matches a flag change (0x1) or a full refresh (0x4); for example flags of 0x2
        // alone skip both flag branches.
        if ((dirtyFlags & 0x5L) != 0) {
            // read showButtonChangeEnviroment
            showButtonChangeEnviroment = mShowButtonChangeEnviroment;
        }
        // The listener objects never change, so they are attached only on a full refresh.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnDashOnOff.setOnClickListener(mCallback20);
            this.btnDevprod.setOnClickListener(mCallback17);
            this.btnMenu.setOnClickListener(mCallback16);
            this.btnResumenPaquetes.setOnClickListener(mCallback19);
            this.switchIconDevProd.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The flag is passed to AttributeUtils.gone for the switch icon only, not for
            // btnDevprod.
            AttributeUtils.gone(this.switchIconDevProd, showButtonChangeEnviroment);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        DashboardFragment presenter = mPresenter;

        // Ids 2 and 3 both call changeEnviroment, from btnDevprod and from the switch icon; with a
        // null presenter every case does nothing.
        switch(sourceId) {
            case 1: {
                if (presenter != null) {
                    presenter.showMenu();
                }
                break;
            }
            case 2: {
                if (presenter != null) {
                    presenter.changeEnviroment();
                }
                break;
            }
            case 3: {
                if (presenter != null) {
                    presenter.changeEnviroment();
                }
                break;
            }
            case 4: {
                if (presenter != null) {
                    presenter.showResume();
                }
                break;
            }
            case 5: {
                if (presenter != null) {
                    presenter.turnFlow();
                }
                break;
            }
        }
    }
}
