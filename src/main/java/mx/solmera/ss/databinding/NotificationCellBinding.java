/*
 * Binds the notification_cell layout, a single row in a notification list, to its arrow image view
 * and three bindable variables: the Notification shown, its list position, and a
 * PushNotificationAdapter acting as presenter. The inflate and bind factories resolve
 * R.layout.notification_cell through ViewDataBinding, and the library returns
 * NotificationCellBindingImpl. The adapter is expected to call all three setters for each row it
 * binds.
 */
package mx.solmera.ss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.PushNotificationAdapter;
import mx.solmera.ss.dao.Notification;

public abstract class NotificationCellBinding extends ViewDataBinding {

  @NonNull
  public final ImageView arrow;

  /**
   * Supplies the title, body, send date and read state shown in the row. Null leaves the texts
   * empty.
   */
  @Bindable
  protected Notification mNotification;

  /**
   * The row's list index. It defaults to 0 until setPosition is called and is handed back to the
   * presenter on click.
   */
  @Bindable
  protected int mPosition;

  /**
   * Receives row clicks. While it is null, clicks are ignored.
   */
  @Bindable
  protected PushNotificationAdapter mPresenter;

  /**
   * Only the arrow is exposed. The text views that show notification fields are held privately by
   * the concrete subclass.
   */
  protected NotificationCellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
  }

  public abstract void setPresenter(@Nullable PushNotificationAdapter presenter);

  @Nullable
  public PushNotificationAdapter getPresenter() {
    return mPresenter;
  }

  /**
   * The concrete setter marks the notification as changed, which refreshes the texts and title
   * colour on the next bind pass.
   */
  public abstract void setNotification(@Nullable Notification notification);

  @Nullable
  public Notification getNotification() {
    return mNotification;
  }

  /**
   * A primitive setter, so setVariable unboxes the value passed to it.
   */
  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  @NonNull
  public static NotificationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NotificationCellBinding>inflateInternal(inflater, R.layout.notification_cell, root, attachToRoot, component);
  }

  @NonNull
  public static NotificationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NotificationCellBinding>inflateInternal(inflater, R.layout.notification_cell, null, false, component);
  }

  public static NotificationCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NotificationCellBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated notification_cell layout. The result is cast to
    // this type.
    return (NotificationCellBinding)bind(component, view, R.layout.notification_cell);
  }
}
