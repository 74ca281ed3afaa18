/*
 * Lists notifications in a RecyclerView using data-bound cells. Each bound cell gets this adapter
 * as its presenter plus its notification and position, so a tap handled by the layout can call
 * showDetail, which forwards to the registered callback. The list is replaced as a whole through
 * setPushNotificationAWSList, and single entries are updated in place with changeReaded.
 */
package mx.solmera.ss.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.bindings.BindViewHolder;
import mx.solmera.ss.dao.Notification;
import mx.solmera.ss.databinding.NotificationCellBinding;

public class PushNotificationAdapter extends RecyclerView.Adapter<PushNotificationAdapter.ViewHolder> {

    public interface CallBackNotifications {
        void showDetail(Notification notification, int position);
    }

    public class ViewHolder extends BindViewHolder<NotificationCellBinding> {

        public ViewHolder(NotificationCellBinding notificationCellBinding) {
            super(notificationCellBinding);
        }
    }

    private final LayoutInflater inflater;
    private CallBackNotifications callBackNotifications;
    private List<Notification> pushNotificationAWSList = new ArrayList<>();

    public PushNotificationAdapter() {
        // The inflater comes from the application context held by SessionBean, so building the
        // adapter needs no view or activity.
        inflater = LayoutInflater.from(SessionBean.getInstance().getApplicationContext());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NotificationCellBinding binding = DataBindingUtil.inflate(inflater, R.layout.notification_cell, parent, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Notification pushNotificationAWS = pushNotificationAWSList.get(position);

        NotificationCellBinding notificationCellBinding = holder.getBindObject();
        notificationCellBinding.setPresenter(this);
        notificationCellBinding.setNotification(pushNotificationAWS);
        notificationCellBinding.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return (pushNotificationAWSList == null) ? 0 : pushNotificationAWSList.size();
    }

    public void showDetail(Notification _pushNotificationAWS, int position) {
        // Taps are ignored while no callback is set.
        if (callBackNotifications != null) {
            callBackNotifications.showDetail(_pushNotificationAWS, position);
        }
    }

    public void setPushNotificationAWSList(List<Notification> _pushNotificationAWSList) {
        // A null list keeps the current one, but the refresh still runs. A non-null list is kept
        // by reference, so later outside edits show up on the next rebind.
        if (_pushNotificationAWSList != null) {
            this.pushNotificationAWSList = _pushNotificationAWSList;
        }

        notifyDataSetChanged();
    }

    public void setCallBackNotifications(CallBackNotifications callBackNotifications) {
        this.callBackNotifications = callBackNotifications;
    }

    public void changeReaded(int pos, int status) {
        // On an empty list nothing happens. For an index outside the list, get throws, the error
        // is printed, and no item is refreshed.
        if (!pushNotificationAWSList.isEmpty()) {
            try {
                pushNotificationAWSList.get(pos).setReaded(status);
                notifyItemChanged(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
