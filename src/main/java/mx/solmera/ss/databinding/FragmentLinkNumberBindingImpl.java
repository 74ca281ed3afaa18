/*
 * Connects the link-number layout to a LinkNumberFragment presenter through one click path: a tap
 * on btnSolicitarCodigo calls the presenter's onRequestCode. The constructor maps 13 view slots,
 * passes them to the superclass fields, creates the click callback and calls invalidateAll. The
 * full-refresh flag that invalidateAll sets makes the next executeBindings attach the callback;
 * mDirtyFlags is guarded by synchronized(this). The callback reads mPresenter only when a click
 * arrives, so a presenter set later is used without reattaching.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.generated.callback.OnClickListener;

public class FragmentLinkNumberBindingImpl extends FragmentLinkNumberBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers here feed the casts in the private constructor; for example R.id.telefono
        // maps to slot 9 and becomes the EditText, and R.id.imagen_ maps to slot 5 and becomes the
        // ImageView. Slots 0 and 1 are not listed: 0 is the root and 1 is btnSolicitarCodigo.
        sViewsWithIds.put(R.id.btn_back, 2);
        sViewsWithIds.put(R.id.contentSaldo, 3);
        sViewsWithIds.put(R.id.rl_loading_container, 4);
        sViewsWithIds.put(R.id.imagen_, 5);
        sViewsWithIds.put(R.id.progressBar1, 6);
        sViewsWithIds.put(R.id.llOldWay_container, 7);
        sViewsWithIds.put(R.id.dialog_informacion, 8);
        sViewsWithIds.put(R.id.telefono, 9);
        sViewsWithIds.put(R.id.i_have_code, 10);
        sViewsWithIds.put(R.id.btnDondeEstaSim, 11);
        sViewsWithIds.put(R.id.btn_SolicitarSIM, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback49;

    public FragmentLinkNumberBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 covers slots 0 through 12; 12 is the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLinkNumberBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (mx.solmera.ss.ui.Button) bindings[11]
            , (mx.solmera.ss.ui.Button) bindings[1]
            , (mx.solmera.ss.ui.Button) bindings[12]
            , (mx.solmera.ss.ui.EtiquetaSaldo) bindings[3]
            , (mx.solmera.ss.ui.InfoDialog) bindings[8]
            , (mx.solmera.ss.ui.Button) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (mx.solmera.ss.ui.EditText) bindings[9]
            );
        // Slot 1 is not in sViewsWithIds, so mapBindings finds this view through its tag. The tag
        // is cleared here once the view is held.
        this.btnSolicitarCodigo.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new OnClickListener(this, 1);
        // Puts 0x2 in mDirtyFlags so that the pending rebind attaches mCallback49.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with 0x2, the full-refresh bit that executeBindings checks.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value means a rebind is still due. That holds from construction until
            // the first executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 17; for any other id nothing is stored and false is returned. A
        // non-null value of another class makes the cast throw.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.fragment.LinkNumberFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.fragment.LinkNumberFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Sets the presenter bit. executeBindings checks only 0x2, and the click handler picks
            // up the new presenter by reading mPresenter when it runs.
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
            // Reads and clears the flags in one locked step, so a flag set during binding survives
            // to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.fragment.LinkNumberFragment presenter = mPresenter;
        // The listener is attached only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnSolicitarCodigo.setOnClickListener(mCallback49);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        mx.solmera.ss.fragment.LinkNumberFragment presenter = mPresenter;



        // There is only one callback here, so sourceId is not checked. Copying mPresenter to a
        // local means the null check and the onRequestCode call see the same presenter.
        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onRequestCode();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
