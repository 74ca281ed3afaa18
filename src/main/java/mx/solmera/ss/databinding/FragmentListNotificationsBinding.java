/*
 * Holds typed references to the notifications-list layout's views and a ListNotificationsFragment
 * presenter, and offers static inflate and bind factories for
 * R.layout.fragment_list_notifications. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the component overloads, which call
 * ViewDataBinding.inflateInternal or bind. A subclass implements setPresenter and fills the four
 * view fields through the protected constructor.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.fragment.ListNotificationsFragment;
import mx.solmera.ss.ui.CustomSwipeToRefresh;
import mx.solmera.ss.ui.RecyclerView;

public abstract class FragmentListNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeToRefresh swipeRefresh;

  @NonNull
  public final ImageButton titleSection;

  /**
   * Written by the subclass's setPresenter and read by the titleSection click handler at click
   * time; it is null until a presenter is set.
   */
  @Bindable
  protected ListNotificationsFragment mPresenter;

  /**
   * Stores each view exactly as given and forwards _localFieldCount to ViewDataBinding. The
   * subclass supplies these arguments in this order from its bindings array.
   */
  protected FragmentListNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout content, RecyclerView recyclerView,
      CustomSwipeToRefresh swipeRefresh, ImageButton titleSection) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.titleSection = titleSection;
  }

  public abstract void setPresenter(@Nullable ListNotificationsFragment presenter);

  @Nullable
  public ListNotificationsFragment getPresenter() {
    return mPresenter;
  }

  @NonNull
  public static FragmentListNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, passing the default DataBindingComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root.
    return ViewDataBinding.<FragmentListNotificationsBinding>inflateInternal(inflater, R.layout.fragment_list_notifications, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root view itself.
    return ViewDataBinding.<FragmentListNotificationsBinding>inflateInternal(inflater, R.layout.fragment_list_notifications, null, false, component);
  }

  @NonNull
  public static FragmentListNotificationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListNotificationsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing fragment_list_notifications view and casts the result to this type.
    return (FragmentListNotificationsBinding)bind(component, view, R.layout.fragment_list_notifications);
  }
}
