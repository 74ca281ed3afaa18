/*
 * Holds typed references to the seventeen views of the navigation-drawer layout and a
 * NavigationDrawerFragment presenter, plus static inflate and bind factories for
 * R.layout.fragment_navigation_drawer. The view fields are final and are set once through the
 * protected constructor. Factory overloads without a component use
 * DataBindingUtil.getDefaultComponent() and delegate to the component overloads, which call
 * ViewDataBinding.inflateInternal or bind. A subclass implements setPresenter.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.NavigationDrawerFragment;
import mx.solmera.ss.ui.NonScrollExpandableListView;
import mx.solmera.ss.ui.TextView;

public abstract class FragmentNavigationDrawerBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contenidoVersion;

  @NonNull
  public final RelativeLayout custom;

  @NonNull
  public final ImageView iconoApp;

  @NonNull
  public final ImageView imagenPerfil;

  @NonNull
  public final ImageButton imgBack;

  @NonNull
  public final ListView listSubmenus;

  /**
   * Typed as the app's NonScrollExpandableListView, so callers can use its methods without a cast,
   * unlike the plain ListView listSubmenus.
   */
  @NonNull
  public final NonScrollExpandableListView listaMenu;

  @NonNull
  public final ScrollView menuScroll;

  @NonNull
  public final RelativeLayout photo;

  @NonNull
  public final RelativeLayout sceneRoot;

  @NonNull
  public final RelativeLayout sceneRoot2;

  @NonNull
  public final RelativeLayout seccionHeader;

  /**
   * These text fields use the app's TextView from mx.solmera.ss.ui, not android.widget.TextView.
   */
  @NonNull
  public final TextView tituloSeccion;

  @NonNull
  public final TextView txtMsisdn;

  @NonNull
  public final TextView txtSaldo;

  @NonNull
  public final TextView txtUser;

  @NonNull
  public final TextView txtVersionName;

  /**
   * Written by the subclass's setPresenter and returned by getPresenter; it is null until set.
   */
  @Bindable
  protected NavigationDrawerFragment mPresenter;

  /**
   * A subclass must pass the views in this order; each one is stored unchanged, and
   * _localFieldCount is forwarded to ViewDataBinding.
   */
  protected FragmentNavigationDrawerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contenidoVersion, RelativeLayout custom,
      ImageView iconoApp, ImageView imagenPerfil, ImageButton imgBack, ListView listSubmenus,
      NonScrollExpandableListView listaMenu, ScrollView menuScroll, RelativeLayout photo,
      RelativeLayout sceneRoot, RelativeLayout sceneRoot2, RelativeLayout seccionHeader,
      TextView tituloSeccion, TextView txtMsisdn, TextView txtSaldo, TextView txtUser,
      TextView txtVersionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contenidoVersion = contenidoVersion;
    this.custom = custom;
    this.iconoApp = iconoApp;
    this.imagenPerfil = imagenPerfil;
    this.imgBack = imgBack;
    this.listSubmenus = listSubmenus;
    this.listaMenu = listaMenu;
    this.menuScroll = menuScroll;
    this.photo = photo;
    this.sceneRoot = sceneRoot;
    this.sceneRoot2 = sceneRoot2;
    this.seccionHeader = seccionHeader;
    this.tituloSeccion = tituloSeccion;
    this.txtMsisdn = txtMsisdn;
    this.txtSaldo = txtSaldo;
    this.txtUser = txtUser;
    this.txtVersionName = txtVersionName;
  }

  /**
   * Left abstract so the concrete binding can record the change and request a rebind.
   */
  public abstract void setPresenter(@Nullable NavigationDrawerFragment presenter);

  @Nullable
  public NavigationDrawerFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, passing the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated view is added to root.
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<FragmentNavigationDrawerBinding>inflateInternal(inflater, R.layout.fragment_navigation_drawer, null, false, component);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNavigationDrawerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated fragment_navigation_drawer view and casts the result to this type.
    return (FragmentNavigationDrawerBinding)bind(component, view, R.layout.fragment_navigation_drawer);
  }
}
