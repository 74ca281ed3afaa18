/*
 * Declares typed references to the views of the fragment_complete_new_user layout, including
 * several buttons, text fields, an EtiquetaSaldo and an InfoDialog view, plus a bindable
 * CompleteNewUserFragment presenter. Every inflate overload reaches inflateInternal with that
 * layout id, while the bind overloads wrap a view that was inflated elsewhere. A subclass
 * implements setPresenter and passes the views to the constructor in parameter order. The view
 * fields are final, so they refer to the same views for the binding's whole lifetime.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.CompleteNewUserFragment;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.InfoDialog;

public abstract class FragmentCompleteNewUserBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final Button btnDondeEstaSim;
    @NonNull
    public final Button btnSolicitarCodigo;
    @NonNull
    public final Button btnSolicitarSIM;
    @NonNull
    public final EtiquetaSaldo contentSaldo;
    @NonNull
    public final InfoDialog dialogInformacion;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final EditText etLastName;
    @NonNull
    public final EditText etName;
    @NonNull
    public final Button iHaveCode;
    @NonNull
    public final LinearLayout llOldWayContainer;
    /**
     * Null until setPresenter runs. getPresenter returns the stored reference without any check.
     */
    @Bindable
    protected CompleteNewUserFragment mPresenter;

    /**
     * Several parameters share a type (four Button and three EditText), so an argument order that
     * differs in the subclass would still compile but would bind the wrong views.
     */
    protected FragmentCompleteNewUserBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnBack
        , Button btnDondeEstaSim
        , Button btnSolicitarCodigo
        , Button btnSolicitarSIM
        , EtiquetaSaldo contentSaldo
        , InfoDialog dialogInformacion
        , EditText etCode
        , EditText etLastName
        , EditText etName
        , Button iHaveCode
        , LinearLayout llOldWayContainer
    ) {
        // _localFieldCount tells the base class how many observable fields to track.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnBack = btnBack;
        this.btnDondeEstaSim = btnDondeEstaSim;
        this.btnSolicitarCodigo = btnSolicitarCodigo;
        this.btnSolicitarSIM = btnSolicitarSIM;
        this.contentSaldo = contentSaldo;
        this.dialogInformacion = dialogInformacion;
        this.etCode = etCode;
        this.etLastName = etLastName;
        this.etName = etName;
        this.iHaveCode = iHaveCode;
        this.llOldWayContainer = llOldWayContainer;
    }

    //getters
    @Nullable
    public CompleteNewUserFragment getPresenter() {
        return mPresenter;
    }

    //setters
    public abstract void setPresenter(@Nullable CompleteNewUserFragment Presenter);

    @NonNull
    public static FragmentCompleteNewUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot) {
        // Delegates to the four-argument overload using DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCompleteNewUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,  boolean attachToRoot, @Nullable Object bindingComponent) {
        // When attachToRoot is false, root only lends layout params, and the caller must add the
        // returned root view itself.
        return androidx.databinding.ViewDataBinding.<FragmentCompleteNewUserBinding>inflateInternal(inflater, R.layout.fragment_complete_new_user, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCompleteNewUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the parentless overload with the default component.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCompleteNewUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent, so no layout params from a parent are applied.
        return androidx.databinding.ViewDataBinding.<FragmentCompleteNewUserBinding>inflateInternal(inflater, R.layout.fragment_complete_new_user, null, false, bindingComponent);
    }

    /**
     * Used for a view already inflated from this layout; nothing is inflated again.
     */
    public static FragmentCompleteNewUserBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCompleteNewUserBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells bind which binding class to create for the view. The result is cast
        // to this type.
        return (FragmentCompleteNewUserBinding)bind(bindingComponent, view, R.layout.fragment_complete_new_user);
    }
}
