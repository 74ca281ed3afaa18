/*
 * Binds the complete-new-user layout's views to a CompleteNewUserFragment presenter and routes two
 * button clicks to it. The constructor maps the layout into an array of views, passes them to the
 * superclass fields, creates two click callbacks and calls invalidateAll. invalidateAll schedules
 * executeBindings, which attaches the callbacks to btnSolicitarCodigo and iHaveCode. mDirtyFlags
 * is read and written under synchronized(this) and records what needs rebinding: bit 0x1 for a new
 * presenter, 0x2 for a full refresh. Clicks read mPresenter when they fire, so a presenter set
 * after binding is used without reattaching listeners.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.generated.callback.OnClickListener;

public class FragmentCompleteNewUserBindingImpl extends FragmentCompleteNewUserBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps layout ids to slots in the array that mapBindings fills; for example R.id.etName
        // goes to slot 7, which the private constructor casts to EditText. Slots 0 to 2 are not
        // listed: slot 0 is the root, and slots 1 and 2 are found another way.
        sViewsWithIds.put(R.id.btn_back, 3);
        sViewsWithIds.put(R.id.contentSaldo, 4);
        sViewsWithIds.put(R.id.llOldWay_container, 5);
        sViewsWithIds.put(R.id.dialog_informacion, 6);
        sViewsWithIds.put(R.id.etName, 7);
        sViewsWithIds.put(R.id.etLastName, 8);
        sViewsWithIds.put(R.id.etCode, 9);
        sViewsWithIds.put(R.id.btnDondeEstaSim, 10);
        sViewsWithIds.put(R.id.btn_SolicitarSIM, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;

    public FragmentCompleteNewUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, covering slots 0 through 11; 11 is the highest
        // index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentCompleteNewUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[3]
            , (mx.solmera.ss.ui.Button) bindings[10]
            , (mx.solmera.ss.ui.Button) bindings[1]
            , (mx.solmera.ss.ui.Button) bindings[11]
            , (mx.solmera.ss.ui.EtiquetaSaldo) bindings[4]
            , (mx.solmera.ss.ui.InfoDialog) bindings[6]
            , (mx.solmera.ss.ui.EditText) bindings[9]
            , (mx.solmera.ss.ui.EditText) bindings[8]
            , (mx.solmera.ss.ui.EditText) bindings[7]
            , (mx.solmera.ss.ui.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slots 1 and 2 are not in sViewsWithIds, so mapBindings locates those views through their
        // tags; the tags are reset to null once the views are held in fields.
        this.btnSolicitarCodigo.setTag(null);
        this.iHaveCode.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new OnClickListener(this, 2);
        // Each callback carries an id that _internalCallbackOnClick switches on: 1 leads to
        // onRequestCode and 2 to validAccount.
        mCallback51 = new OnClickListener(this, 1);
        // Sets the full-refresh flag so that the first executeBindings attaches both click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces every pending bit with 0x2, the only bit executeBindings tests, so the
                // next pass reattaches all listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction until the first executeBindings, because the field
            // starts with every bit set and invalidateAll then sets 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the only variable id this binding accepts, and it is the id for the presenter. Any
        // other id returns false and changes nothing. A non-null value of another class makes the
        // cast throw ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.fragment.CompleteNewUserFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.fragment.CompleteNewUserFragment Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 marks the presenter as changed. executeBindings does not need to act on it,
            // because the click callbacks read mPresenter when they fire.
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
            // Takes a snapshot of the flags and clears them under the lock, so a flag set while
            // the bindings run is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        mx.solmera.ss.fragment.CompleteNewUserFragment presenter = mPresenter;
        // Listeners are attached only on a full refresh (0x2), which the constructor triggers
        // through invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnSolicitarCodigo.setOnClickListener(mCallback51);
            this.iHaveCode.setOnClickListener(mCallback52);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                mx.solmera.ss.fragment.CompleteNewUserFragment presenter = mPresenter;



                // mPresenter is read once into a local, so the check and the call see the same
                // object. With no presenter set, the click does nothing.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.onRequestCode();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter != null
                boolean presenterJavaLangObjectNull = false;
                // presenter
                mx.solmera.ss.fragment.CompleteNewUserFragment presenter = mPresenter;



                // This is the same null guard as case 1: iHaveCode clicks reach validAccount only
                // while a presenter is set.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.validAccount();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
