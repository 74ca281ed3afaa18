/*
 * Concrete binding for a notification row. It shows title, body and send date in three text views,
 * colours the title by read state, and calls presenter.showDetail(notification, position) when the
 * row is clicked. Dirty bits record what changed: 0x1 position, 0x2 notification, 0x4 presenter
 * and 0x8 full invalidation. Each setter stores its value, sets its bit, notifies the property and
 * requests a rebind. executeBindings takes and clears the bits under the lock, then touches only
 * the views those bits affect. The click callback reads the variables at click time rather than at
 * bind time.
 */
package mx.solmera.ss.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import mx.solmera.ss.R;

public class NotificationCellBindingImpl extends NotificationCellBinding implements mx.solmera.ss.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the arrow has an id-mapped slot (4). The root and the three text views fill slots 0 to
    // 3 from their binding tags, for a total of 5.
    sViewsWithIds.put(R.id.arrow, 4);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView1;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView2;
  @NonNull
  private final mx.solmera.ss.ui.TextView mboundView3;
  // variables
  @Nullable
  private final android.view.View.OnClickListener mCallback50;
  /**
   * Starts with every bit set. The constructor's invalidateAll call then narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;

  public NotificationCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NotificationCellBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (mx.solmera.ss.ui.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (mx.solmera.ss.ui.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (mx.solmera.ss.ui.TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // listeners
    mCallback50 = new mx.solmera.ss.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone is enough for a full refresh, because both the 0xa and 0x8 tests in
        // executeBindings include it. Position and presenter need no bit here, since only the
        // click callback reads them.
        mDirtyFlags = 0x8L;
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
    boolean variableSet = true;
    if (16 == variableId) {
      // The (int) cast unboxes an Integer. A null value throws NullPointerException, and a
      // non-Integer value throws ClassCastException.
      setPosition((int) variable);
    }
    else if (14 == variableId) {
      setNotification((mx.solmera.ss.dao.Notification) variable);
    }
    else if (17 == variableId) {
      setPresenter((mx.solmera.ss.adapters.PushNotificationAdapter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(int Position) {
    // Bit 0x1 is set and a rebind is requested, but executeBindings tests no mask containing 0x1.
    // The new position takes effect only at the next click.
    this.mPosition = Position;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void setNotification(@Nullable mx.solmera.ss.dao.Notification Notification) {
    this.mNotification = Notification;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  public void setPresenter(@Nullable mx.solmera.ss.adapters.PushNotificationAdapter Presenter) {
    this.mPresenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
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
      // Taking a copy and clearing under the lock means a setter called during the bind pass sets
      // its bit for the next pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String notificationTitle = null;
    mx.solmera.ss.dao.Notification notification = mNotification;
    mx.solmera.ss.adapters.PushNotificationAdapter presenter = mPresenter;
    java.lang.String notificationBody = null;
    int readedViewColor = 0;
    java.lang.String notificationDateSend = null;
    int position = mPosition;
    int notificationReaded = 0;
    boolean notificationReadedBoolean = false;

    // 0xa is 0x8 | 0x2, so the texts and colour are recomputed after a full invalidation or after
    // setNotification.
    if ((dirtyFlags & 0xaL) != 0) {



        // With a null notification, title, body and date stay null and readed stays 0. The row
        // then shows empty texts with the green colour.
        if (notification != null) {
          // read notification.title
          notificationTitle = notification.getTitle();
          // read notification.readed
          notificationReaded = notification.getReaded();
          // read notification.body
          notificationBody = notification.getBody();
          // read notification.dateSend
          notificationDateSend = notification.getDateSend();
        }


        // read notification.readed == 1
        notificationReadedBoolean = (notificationReaded) == (1);
      // Bits 0x10 and 0x20 are set only on the local copy, and no later test in this method reads
      // them.
      if((dirtyFlags & 0xaL) != 0) {
        if(notificationReadedBoolean) {
                dirtyFlags |= 0x20L;
        }
        else {
                dirtyFlags |= 0x10L;
        }
      }


        // read notification.readed == 1 ? @color/grayText : @color/green
        readedViewColor = ((notificationReadedBoolean) ? (getColorFromResource(mboundView1, R.color.grayText)) : (getColorFromResource(mboundView1, R.color.green)));
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // The listener is attached only on full invalidation. It is final and reads the current
      // variables when clicked, so it never needs to be re-attached after a setter runs.
      this.mboundView0.setOnClickListener(mCallback50);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // The title text and its colour are always updated together, so a change in read state can
      // never leave a stale colour.
      TextViewBindingAdapter.setText(this.mboundView1, notificationTitle);
      this.mboundView1.setTextColor(readedViewColor);
      TextViewBindingAdapter.setText(this.mboundView2, notificationBody);
      TextViewBindingAdapter.setText(this.mboundView3, notificationDateSend);
    }
  }
  /**
   * sourceId is not checked because this binding has only one callback. Values are read at click
   * time, so a position or presenter set after the last bind pass still applies. The notification
   * may be null and is passed on as is.
   */
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // notification
    mx.solmera.ss.dao.Notification notification = mNotification;
    // presenter
    mx.solmera.ss.adapters.PushNotificationAdapter presenter = mPresenter;
    // position
    int position = mPosition;
    // presenter != null
    boolean presenterJavaLangObjectNull = false;



    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {


      presenter.showDetail(notification, position);
    }
  }
  /* flag mapping
        flag 0 (0x1L): position
        flag 1 (0x2L): notification
        flag 2 (0x4L): presenter
        flag 3 (0x8L): null
        flag 4 (0x10L): notification.readed == 1 ? @color/grayText : @color/green
        flag 5 (0x20L): notification.readed == 1 ? @color/grayText : @color/green
      flag mapping end*/
}
