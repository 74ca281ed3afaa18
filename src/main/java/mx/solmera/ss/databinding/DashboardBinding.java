/*
 * Gives typed access to the views of the dashboard layout and to the two values bound into it: a
 * boolean flag and a DashboardFragment presenter. The static inflate and bind methods create or
 * attach an instance through ViewDataBinding against R.layout.dashboard. The concrete subclass
 * passes every located view to the constructor and implements the two abstract setters, which is
 * where view updates get scheduled. Callers read the public view fields directly and change bound
 * state only through those setters, while the getters just return what was last stored.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.ui.CustomSwipeToRefresh;
import mx.solmera.ss.ui.EtiquetaSaldo;
import mx.solmera.ss.ui.SwitchIconView;
import mx.solmera.ss.ui.TextView;

public abstract class DashboardBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout MyWeexLayout;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RelativeLayout badgeIcon;
    @NonNull
    public final LinearLayout btnDashOnOff;
    @NonNull
    public final LinearLayout btnDevprod;
    @NonNull
    public final ImageButton btnMenu;
    @NonNull
    public final LinearLayout btnResumenPaquetes;
    @NonNull
    public final RelativeLayout buttonMenuLayout;
    @NonNull
    public final FrameLayout containerMegas;
    @NonNull
    public final FrameLayout containerMinSms;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final EtiquetaSaldo contentSaldo;
    @NonNull
    public final FrameLayout flTitleLeft;
    @NonNull
    public final FrameLayout flTitleMidle;
    @NonNull
    public final FrameLayout flTitleRigth;
    @NonNull
    public final ImageView imgDashStatusPlan;
    @NonNull
    public final ViewPager2 myviewPager;
    @NonNull
    public final CustomSwipeToRefresh swipeRefresh;
    @NonNull
    public final SwitchIconView switchIconDevProd;
    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;
    @NonNull
    public final TextView tvBuyMegas;
    @NonNull
    public final TextView tvTitleLeft;
    @NonNull
    public final TextView tvTitleMiddle;
    @NonNull
    public final TextView tvTitleRigth;
    @NonNull
    public final TextView txtDashStatusPlan;
    /**
     * Read back by getShowButtonChangeEnviroment; the subclass's setter writes it, then marks it
     * dirty and requests a rebind so the switch icon follows the new value.
     */
    @Bindable
    protected boolean mShowButtonChangeEnviroment;
    /**
     * Target of every click callback in the subclass; it stays null until setPresenter is called,
     * and while null those clicks do nothing.
     */
    @Bindable
    protected DashboardFragment mPresenter;

    /**
     * Takes every view already located by the subclass in this fixed parameter order, and is the
     * only place the final fields are assigned. A swapped argument of the same type, such as two
     * of the four TextView parameters, still compiles but binds the wrong view.
     */
    protected DashboardBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout MyWeexLayout, AppBarLayout appBar, RelativeLayout badgeIcon, LinearLayout btnDashOnOff, LinearLayout btnDevprod, ImageButton btnMenu, LinearLayout btnResumenPaquetes, RelativeLayout buttonMenuLayout, FrameLayout containerMegas, FrameLayout containerMinSms, LinearLayout content, EtiquetaSaldo contentSaldo, FrameLayout flTitleLeft, FrameLayout flTitleMidle, FrameLayout flTitleRigth, ImageView imgDashStatusPlan, ViewPager2 myviewPager, CustomSwipeToRefresh swipeRefresh, SwitchIconView switchIconDevProd, CollapsingToolbarLayout toolbarLayout, TextView tvBuyMegas, TextView tvTitleLeft, TextView tvTitleMiddle, TextView tvTitleRigth, TextView txtDashStatusPlan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.MyWeexLayout = MyWeexLayout;
        this.appBar = appBar;
        this.badgeIcon = badgeIcon;
        this.btnDashOnOff = btnDashOnOff;
        this.btnDevprod = btnDevprod;
        this.btnMenu = btnMenu;
        this.btnResumenPaquetes = btnResumenPaquetes;
        this.buttonMenuLayout = buttonMenuLayout;
        this.containerMegas = containerMegas;
        this.containerMinSms = containerMinSms;
        this.content = content;
        this.contentSaldo = contentSaldo;
        this.flTitleLeft = flTitleLeft;
        this.flTitleMidle = flTitleMidle;
        this.flTitleRigth = flTitleRigth;
        this.imgDashStatusPlan = imgDashStatusPlan;
        this.myviewPager = myviewPager;
        this.swipeRefresh = swipeRefresh;
        this.switchIconDevProd = switchIconDevProd;
        this.toolbarLayout = toolbarLayout;
        this.tvBuyMegas = tvBuyMegas;
        this.tvTitleLeft = tvTitleLeft;
        this.tvTitleMiddle = tvTitleMiddle;
        this.tvTitleRigth = tvTitleRigth;
        this.txtDashStatusPlan = txtDashStatusPlan;
    }

    /**
     * Abstract so the subclass can record the change and schedule a rebind; the getter below only
     * reads the stored value.
     */
    public abstract void setShowButtonChangeEnviroment(boolean showButtonChangeEnviroment);

    public boolean getShowButtonChangeEnviroment() {
        return mShowButtonChangeEnviroment;
    }

    public abstract void setPresenter(DashboardFragment presenter);

    public DashboardFragment getPresenter() {
        return mPresenter;
    }

    /**
     * Uses the default binding component; when attachToRoot is true the inflated layout is added
     * to root.
     */
    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Component-taking variant that the overload above delegates to; root and attachToRoot go
     * straight to the inflater.
     */
    @NonNull
    @Deprecated
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DashboardBinding>inflateInternal(inflater, R.layout.dashboard, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and does not attach, so the caller must add the root view itself.
     */
    @NonNull
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<DashboardBinding>inflateInternal(inflater, R.layout.dashboard, null, false, component);
    }

    /**
     * Attaches to a view already inflated from R.layout.dashboard instead of inflating a new one.
     */
    @NonNull
    public static DashboardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DashboardBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this layout id is a DashboardBinding.
        return (DashboardBinding)bind(component, view, R.layout.dashboard);
    }
}
