/*
 * Connects the navigation drawer layout to typed view fields and holds a NavigationDrawerFragment
 * presenter, but binds no value to any view. The public constructor has mapBindings fill an
 * 18-slot array using the ids in sViewsWithIds. The private constructor passes those slots to the
 * parent's fields, takes the root from slot 0 and marks the binding dirty. executeBindings only
 * clears the flags, so the presenter stored through setPresenter or setVariable is kept for the
 * parent's getter and changes no view.
 */
package mx.solmera.ss.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import mx.solmera.ss.R;

public class FragmentNavigationDrawerBindingImpl extends FragmentNavigationDrawerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a layout id to its slot in the array that mapBindings fills. Slot 0 is
        // kept for the root RelativeLayout, so these ids take slots 1 to 17 and the array needs 18
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scene_root, 1);
        sViewsWithIds.put(R.id.icono_app, 2);
        sViewsWithIds.put(R.id.contenido_version, 3);
        sViewsWithIds.put(R.id.txt_version_name, 4);
        sViewsWithIds.put(android.R.id.custom, 5);
        sViewsWithIds.put(R.id.photo, 6);
        sViewsWithIds.put(R.id.imagen_perfil, 7);
        sViewsWithIds.put(R.id.txt_user, 8);
        sViewsWithIds.put(R.id.txt_msisdn, 9);
        sViewsWithIds.put(R.id.txt_saldo, 10);
        sViewsWithIds.put(R.id.menu_scroll, 11);
        sViewsWithIds.put(R.id.listaMenu, 12);
        sViewsWithIds.put(R.id.scene_root2, 13);
        sViewsWithIds.put(R.id.seccion_header, 14);
        sViewsWithIds.put(R.id.img_back, 15);
        sViewsWithIds.put(R.id.titulo_seccion, 16);
        sViewsWithIds.put(R.id.list_submenus, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentNavigationDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * The parent's parameters are filled from slots chosen by the table above, not in slot order:
     * the first argument is slot 3 (contenido_version) and the second is slot 5
     * (android.R.id.custom).
     */
    private FragmentNavigationDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageButton) bindings[15]
            , (android.widget.ListView) bindings[17]
            , (mx.solmera.ss.ui.NonScrollExpandableListView) bindings[12]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (mx.solmera.ss.ui.TextView) bindings[16]
            , (mx.solmera.ss.ui.TextView) bindings[9]
            , (mx.solmera.ss.ui.TextView) bindings[10]
            , (mx.solmera.ss.ui.TextView) bindings[8]
            , (mx.solmera.ss.ui.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root sits in slot 0 now, so the tag it carried for mapping is cleared.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so later binding lookups from that view return
        // this instance.
        setRootTag(root);
        // Java runs the field initializer for mDirtyFlags, which sets every bit, before this
        // constructor body. invalidateAll then replaces that value with 0x2 and schedules a pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, so any earlier bits are replaced by the
                // single full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x2 from the constructor, means a pass is still owed. The
            // check uses the same lock as the code that writes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the only variable id this layout takes. Any other id returns false, which tells
        // the caller the variable was not set. A value of the wrong type fails the cast with
        // ClassCastException.
        if (17 == variableId) {
            setPresenter((mx.solmera.ss.fragment.NavigationDrawerFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable mx.solmera.ss.fragment.NavigationDrawerFragment Presenter) {
        // Only stores the reference. No dirty bit is set, because executeBindings reads nothing
        // from it.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the parent is 0, so every change report is declined.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A pass writes no view here, so resetting the flags is all it does, and
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
