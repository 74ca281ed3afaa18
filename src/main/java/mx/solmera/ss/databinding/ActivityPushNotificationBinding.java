/*
 * Typed view holder for the activity_push_notification layout. It exposes the header, back button,
 * title, zoomable image, footer, rating container, btn1 to btn5 and participe1 to participe5 as
 * final fields. Three bindable values feed the layout: the presenter that receives clicks, a
 * nullable Boolean that controls image visibility, and the push notification whose title, body and
 * rating flag fill the screen. A concrete subclass implements the three setters. The static
 * inflate and bind overloads create or attach a binding for this layout, and the shorter ones fill
 * in DataBindingUtil.getDefaultComponent().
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

import com.airbnb.lottie.LottieAnimationView;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.PushNotificationActivity;
import mx.solmera.ss.pojo.PushNotificationAWS;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.ui.TouchImageView;

public abstract class ActivityPushNotificationBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btn1;

  @NonNull
  public final LottieAnimationView btn2;

  @NonNull
  public final RelativeLayout btn3;

  @NonNull
  public final LottieAnimationView btn4;

  @NonNull
  public final RelativeLayout btn5;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final TextView footer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TouchImageView image;

  @NonNull
  public final LottieAnimationView participe1;

  @NonNull
  public final LottieAnimationView participe2;

  @NonNull
  public final LottieAnimationView participe3;

  @NonNull
  public final LottieAnimationView participe4;

  @NonNull
  public final LottieAnimationView participe5;

  @NonNull
  public final RelativeLayout rate;

  @NonNull
  public final TextView title;

  /**
   * Receiver of the back and rating clicks; null until setPresenter runs.
   */
  @Bindable
  protected PushNotificationActivity mPresenter;

  /**
   * Boxed so it can be null. The concrete binding unboxes null as false, so a missing value gives
   * the same result as false.
   */
  @Bindable
  protected Boolean mShowImage;

  /**
   * Supplies title, body and allow_rating to the concrete binding. When null, those read as empty
   * text and no rating.
   */
  @Bindable
  protected PushNotificationAWS mPush;

  /**
   * The views arrive in parameter order from the subclass's mapped bindings array; the constructor
   * only stores them.
   */
  protected ActivityPushNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btn1, LottieAnimationView btn2, RelativeLayout btn3, LottieAnimationView btn4,
      RelativeLayout btn5, ImageButton btnBack, TextView footer, RelativeLayout header,
      TouchImageView image, LottieAnimationView participe1, LottieAnimationView participe2,
      LottieAnimationView participe3, LottieAnimationView participe4, LottieAnimationView participe5,
      RelativeLayout rate, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn5 = btn5;
    this.btnBack = btnBack;
    this.footer = footer;
    this.header = header;
    this.image = image;
    this.participe1 = participe1;
    this.participe2 = participe2;
    this.participe3 = participe3;
    this.participe4 = participe4;
    this.participe5 = participe5;
    this.rate = rate;
    this.title = title;
  }

  public abstract void setPresenter(@Nullable PushNotificationActivity presenter);

  @Nullable
  public PushNotificationActivity getPresenter() {
    return mPresenter;
  }

  /**
   * The implementation stores the value, sets its dirty bit and requests a rebind of the image
   * visibility.
   */
  public abstract void setShowImage(@Nullable Boolean showImage);

  @Nullable
  public Boolean getShowImage() {
    return mShowImage;
  }

  /**
   * The implementation stores the notification and requests a rebind of the title, footer and
   * rating views.
   */
  public abstract void setPush(@Nullable PushNotificationAWS push);

  @Nullable
  public PushNotificationAWS getPush() {
    return mPush;
  }

  @NonNull
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root only supplies layout params unless attachToRoot is true, in which case the new view is
    // also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to ViewDataBinding.inflateInternal with this layout's id, and the result is cast
    // to this binding type.
    return ViewDataBinding.<ActivityPushNotificationBinding>inflateInternal(inflater, R.layout.activity_push_notification, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the hierarchy detached.
    return ViewDataBinding.<ActivityPushNotificationBinding>inflateInternal(inflater, R.layout.activity_push_notification, null, false, component);
  }

  @NonNull
  public static ActivityPushNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityPushNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view was inflated from activity_push_notification.
    return (ActivityPushNotificationBinding)bind(component, view, R.layout.activity_push_notification);
  }
}
