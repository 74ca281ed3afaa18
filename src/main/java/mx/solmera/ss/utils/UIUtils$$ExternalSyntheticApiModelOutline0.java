package mx.solmera.ss.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.fragment.app.FragmentActivity;

import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.RequireSIMActivity;
import mx.solmera.ss.activity.ToogleDataActivity;
import mx.solmera.ss.application.SessionBean;

/**
 * Each method wraps one platform call that exists only on newer Android releases, so callers must
 * check Build.VERSION.SDK_INT first.
 */
public final /* synthetic */ class UIUtils$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$1() {
    }

    /**
     * Needs API 25; str is the shortcut id.
     */
    public static /* synthetic */ ShortcutInfo.Builder m_2(Context context, String str) {
        return new ShortcutInfo.Builder(context, str);
    }

    /**
     * Needs API 26; str is the channel id and should name a channel already created.
     */
    public static /* synthetic */ Notification.Builder m(Context context, String str) {
        return new Notification.Builder(context, str);
    }

    /**
     * Needs API 23; returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static /* synthetic */ int m(FragmentActivity fragmentActivity, String str) {
        return fragmentActivity.checkSelfPermission(str);
    }

    public static /* synthetic */ ComponentName m(ToogleDataActivity toogleDataActivity, Intent intent) {
        // Needs API 26; the started service must promptly call startForeground or the system stops
        // it.
        return toogleDataActivity.startForegroundService(intent);
    }

    public static /* synthetic */ ComponentName m(RequireSIMActivity requireSIMActivity, Intent intent) {
        return requireSIMActivity.startForegroundService(intent);
    }

    public static /* synthetic */ ComponentName m(HomeActivity homeActivity, Intent intent) {
        return homeActivity.startForegroundService(intent);
    }

    public static /* synthetic */ NotificationChannel m(String str, CharSequence charSequence, int i) {
        return new NotificationChannel(str, charSequence, i);
    }

    public static /* synthetic */ Object m(SessionBean sessionBean, Class cls) {
        return sessionBean.getSystemService(cls);
    }
}
