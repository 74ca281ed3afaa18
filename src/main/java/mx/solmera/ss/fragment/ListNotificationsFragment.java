/*
 * Keeps the inbox in the local database and always draws the list from there. showStored reads the
 * stored rows and picks the list state. loadNotifications fetches from the server on an I/O
 * thread, saves each item and redraws on the main thread. Network failures fall back to the stored
 * rows, with the error state when there are none. Taps reach showDetail through the adapter
 * callback, which marks the row read on screen and in the database before opening the detail.
 */
package mx.solmera.ss.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.activity.PushNotificationActivity;
import mx.solmera.ss.adapters.PushNotificationAdapter;
import mx.solmera.ss.dao.Notification;
import mx.solmera.ss.dao.impl.NotificationsDao;
import mx.solmera.ss.databinding.FragmentListNotificationsBinding;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.NotificationsListPojo;
import mx.solmera.ss.pojo.PushNotificationAWS;
import mx.solmera.ss.pojo.ResponseListNotifications;
import mx.solmera.ss.ui.RecyclerView;

import timber.log.Timber;

/**
 * Notifications inbox (drawer Notificaciones, router 891892). The stored notifications show at
 * once; NotificationAWS ex=listNotificationsApp then refreshes them (also on pull-to-refresh).
 * A tap opens the message in PushNotificationActivity and marks it read.
 */
public class ListNotificationsFragment extends Fragment implements PushNotificationAdapter.CallBackNotifications, RecyclerView.RecyclerCallback {

    // States of the list view: 1 loading, 2 error, 3 empty, 4 content
    private static final int STATE_LOADING = 1;
    private static final int STATE_ERROR = 2;
    private static final int STATE_EMPTY = 3;
    private static final int STATE_CONTENT = 4;

    /**
     * binding, adapter and notificationsDao are all set in onCreateView before the first
     * showStored call and the first request, since both use them.
     */
    private FragmentListNotificationsBinding binding;
    private PushNotificationAdapter adapter;
    private NotificationsDao notificationsDao;

    public ListNotificationsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_notifications, container, false);
        binding.setPresenter(this);
        notificationsDao = new NotificationsDao(getActivity());

        adapter = new PushNotificationAdapter();
        adapter.setCallBackNotifications(this);
        binding.recyclerView.setAdapter(adapter, new LinearLayoutManager(getActivity()));
        binding.recyclerView.setCallbackListener(this);
        binding.swipeRefresh.setOnRefreshListener(this::loadNotifications);

        // Stored rows appear at once; an empty database shows the loading state until the first
        // reply arrives.
        showStored(STATE_LOADING);
        loadNotifications();
        return binding.getRoot();
    }

    /**
     * Shows what the database holds; emptyState is used when it holds nothing.
     */
    private void showStored(int emptyState) {
        List<Notification> list = notificationsDao.getList();
        // Stored rows always take precedence over the given state: a failed refresh with 3 saved
        // rows still shows content.
        if (list != null && !list.isEmpty()) {
            adapter.setPushNotificationAWSList(list);
            binding.recyclerView.updateRecyclerState(STATE_CONTENT);
        } else {
            binding.recyclerView.updateRecyclerState(emptyState);
        }
    }

    private void loadNotifications() {
        try {
            // The request runs on an I/O thread, and results come back on the main thread, where
            // views can be touched.
            EndpointCatalog.getPushNotifications()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResponseListNotifications>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseListNotifications response) {
                            // Replies that arrive after the fragment is removed are ignored, so no
                            // views are touched.
                            if (!isAdded()) return;
                            // Rows are matched by their server id, so a refresh updates them in
                            // place instead of adding copies.
                            if (response.getObj() != null && (response.getError() == null || response.getError().getCode() == 0)) {
                                for (NotificationsListPojo item : response.getObj()) {
                                    Notification notification = new Notification();
                                    notification.setId(item.getId());
                                    notification.setTitle(item.getTitle());
                                    notification.setBody(item.getBody());
                                    notification.setDateSend(item.getDateSend());
                                    notification.setReaded(item.getReaded());
                                    notificationsDao.save(notification);
                                }
                                showStored(STATE_EMPTY);
                            } else {
                                showStored(STATE_ERROR);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                            if (!isAdded()) return;
                            binding.swipeRefresh.setRefreshing(false);
                            showStored(STATE_ERROR);
                        }

                        @Override
                        public void onComplete() {
                            if (!isAdded()) return;
                            // On success the spinner stops here, after onNext has drawn the list.
                            binding.swipeRefresh.setRefreshing(false);
                        }
                    });
        } catch (Exception e) {
            // No default number stored yet: only the local list can be shown.
            e.printStackTrace();
            binding.swipeRefresh.setRefreshing(false);
            showStored(STATE_ERROR);
        }
    }

    @Override
    public void onReloadClicked() {
        // Called by the list's reload action; shows the loading state before starting the new
        // request.
        binding.recyclerView.updateRecyclerState(STATE_LOADING);
        loadNotifications();
    }

    /**
     * Opens the message; readed_before tells the detail screen whether the rating still has to be
     * sent. The row is marked read here and in the database.
     */
    @Override
    public void showDetail(Notification notification, int position) {
        if (notification == null) return;
        // Only id, title and body are passed on, as JSON in the payload extra.
        PushNotificationAWS push = new PushNotificationAWS();
        push.setId(notification.getId());
        push.setTitle(notification.getTitle());
        push.setBody(notification.getBody());

        Intent intent = new Intent(getActivity(), PushNotificationActivity.class);
        intent.putExtra("payload", new Gson().toJson(push));
        // readed_before is read before the row is marked read below, so it reflects the state at
        // the moment of the tap.
        intent.putExtra("readed_before", notification.getReaded() == 1);

        // The database row is found by get_id, while the payload carries getId; changeReaded
        // updates the visible row without reloading the list.
        notificationsDao.updateReaded(notification.get_id(), 1);
        adapter.changeReaded(position, 1);
        startActivity(intent);
    }

    /**
     * Assumes the host activity is MainActivity; the cast fails under any other host.
     */
    public void close() {
        ((MainActivity) getActivity()).resetToMainScreen();
    }
}
