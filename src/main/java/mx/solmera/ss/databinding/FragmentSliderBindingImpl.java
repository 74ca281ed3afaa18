/*
 * Implements FragmentSliderBinding by finding the slider layout's views, clearing the tags of the
 * root and the two buttons, and wiring two click listeners to the presenter. Both listeners are
 * created once in the constructor, with source ids 1 and 2, and are attached in executeBindings on
 * a full rebind. A click enters _internalCallbackOnClick, which reads mPresenter at that moment,
 * so setting a new presenter needs no new listeners. setPresenter, invalidateAll and
 * executeBindings share mDirtyFlags under the object's lock.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.generated.callback.OnClickListener;

public class FragmentSliderBindingImpl extends FragmentSliderBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 2 are not listed here. They hold the root and the two buttons, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mycustomseek, 3);
        sViewsWithIds.put(R.id.contentSaldo, 4);
        sViewsWithIds.put(R.id.infoDialog, 5);
        sViewsWithIds.put(R.id.duracionContainer, 6);
        sViewsWithIds.put(R.id.lblDuracion, 7);
        sViewsWithIds.put(R.id.button7dias, 8);
        sViewsWithIds.put(R.id.button15dias, 9);
        sViewsWithIds.put(R.id.button30dias, 10);
        sViewsWithIds.put(R.id.seccion1, 11);
        sViewsWithIds.put(R.id.iconMegas, 12);
        sViewsWithIds.put(R.id.lblMegas, 13);
        sViewsWithIds.put(R.id.txtMegas, 14);
        sViewsWithIds.put(R.id.custom, 15);
        sViewsWithIds.put(R.id.lblMinutos, 16);
        sViewsWithIds.put(R.id.txtMinutos, 17);
        sViewsWithIds.put(R.id.customMinutos, 18);
        sViewsWithIds.put(R.id.iconMinutos, 19);
        sViewsWithIds.put(android.R.id.icon, 20);
        sViewsWithIds.put(R.id.lblCosto, 21);
        sViewsWithIds.put(R.id.txtCosto, 22);
        sViewsWithIds.put(R.id.lblCostoPor, 23);
    }
    private final View.OnClickListener mCallback37;
    private final View.OnClickListener mCallback38;

    public FragmentSliderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 slots, indices 0 to 23, match the highest index read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root RelativeLayout, passed on as contentSection.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (mx.solmera.ss.ui.Button) bindings[2]
            , (mx.solmera.ss.ui.Button) bindings[9]
            , (mx.solmera.ss.ui.Button) bindings[10]
            , (mx.solmera.ss.ui.Button) bindings[8]
            , (mx.solmera.ss.ui.EtiquetaSaldo) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (mx.solmera.ss.ui.InfoDialog) bindings[5]
            , (mx.solmera.ss.ui.TextView) bindings[21]
            , (mx.solmera.ss.ui.TextView) bindings[23]
            , (mx.solmera.ss.ui.TextView) bindings[7]
            , (mx.solmera.ss.ui.TextView) bindings[13]
            , (mx.solmera.ss.ui.TextView) bindings[16]
            , (mx.solmera.ss.ui.LayoutSlider) bindings[3]
            , (android.widget.RelativeLayout) bindings[11]
            , (mx.solmera.ss.ui.TextView) bindings[22]
            , (mx.solmera.ss.ui.TextView) bindings[14]
            , (mx.solmera.ss.ui.TextView) bindings[17]
            );
        this.btnBack.setTag(null);
        this.btnOpenCompra.setTag(null);
        this.contentSection.setTag(null);
        setRootTag(root);
        // Source ids 1 and 2 select the back-button and purchase cases in
        // _internalCallbackOnClick. Each listener is built once and reused by every rebind.
        mCallback37 = new OnClickListener(this, 1);
        mCallback38 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the only bit that executeBindings tests.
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
        // 17 is the same id that setPresenter reports through notifyPropertyChanged.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.fragment.SliderFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable mx.solmera.ss.fragment.SliderFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // 0x1 alone fails the 0x2 test in executeBindings, so a presenter change reattaches
            // nothing. The existing listeners pick up the new presenter when clicked.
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
            mDirtyFlags = 0;
        }
        mx.solmera.ss.fragment.SliderFragment presenter = mPresenter;
        // Listeners are set only on a full rebind: the first pass after construction, or any pass
        // after a later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnBack.setOnClickListener(mCallback37);
            this.btnOpenCompra.setOnClickListener(mCallback38);
        }
    }
    // dirty flags: 0x1 presenter, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Receives the id each listener was built with. An id other than 1 or 2 falls through the
     * switch and does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // Reads mPresenter once, so the null check and the call see the same value.
                mx.solmera.ss.fragment.SliderFragment presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);

                // With no presenter set, the click is ignored instead of throwing.
                if (presenterJavaLangObjectNull) {

                    presenter.openMenu();
                }
                break;
            }
            case 2: {
                mx.solmera.ss.fragment.SliderFragment presenter = mPresenter;
                boolean presenterJavaLangObjectNull = false;
                presenterJavaLangObjectNull = (presenter) != (null);

                if (presenterJavaLangObjectNull) {

                    presenter.doPurchase();
                }
                break;
            }
        }
    }
}
