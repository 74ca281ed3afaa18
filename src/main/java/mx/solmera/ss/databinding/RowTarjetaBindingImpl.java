/*
 * Concrete binding for the card row that only looks up its views and binds no data. The
 * constructor maps five slots, the root plus four ids, passes the four views to the parent and
 * clears the root tag. invalidateAll then sets bit 0x1, and executeBindings simply resets it.
 * setVariable returns true for any id and stores nothing.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;

public class RowTarjetaBindingImpl extends RowTarjetaBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // generalLayout, imgTarjeta, check and row_txtTarjeta take slots 1 to 4, so mapBindings is
        // sized 5 with the root in slot 0.
        sViewsWithIds.put(R.id.generalLayout, 1);
        sViewsWithIds.put(R.id.imgTarjeta, 2);
        sViewsWithIds.put(R.id.check, 3);
        sViewsWithIds.put(R.id.row_txtTarjeta, 4);
    }
    @NonNull
    private final android.widget.LinearLayout boundRootView;

    public RowTarjetaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowTarjetaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (mx.solmera.ss.ui.TextView) bindings[4]
            );
        // Slot 0 is the LinearLayout root. Clearing its tag and then calling setRootTag ties root
        // to this binding, so a later lookup on the same view finds it.
        this.boundRootView = (android.widget.LinearLayout) bindings[0];
        this.boundRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. It keeps hasPendingBindings true until the first
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
        // Every id is reported as set even though nothing is kept, since the row has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag, because there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
