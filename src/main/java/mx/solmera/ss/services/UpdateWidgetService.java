/*
 * Does the same widget rebinding as UpdateWidgetJobService but as a plain started Service, with
 * the work done in onStartCommand. It reads the id array and optional "codeTag" text from the
 * start intent. It fills one RemoteViews from the weex_widget layout with a broadcast
 * PendingIntent per button aimed at WeexWidget, applies it to each id and then stops itself. A
 * null start intent stops the service at once, and errors while building are printed, not thrown.
 */
package mx.solmera.ss.services;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import mx.solmera.ss.R;
import mx.solmera.ss.widget.WeexWidget;

import timber.log.Timber;

/**
 * Each start request is handled fully inside a single onStartCommand call; nothing is kept between
 * requests.
 */
public class UpdateWidgetService extends Service {

    // Intent actions sent to the widget on button clicks
    public static final String reload = "reloadTag";
    /**
     * Same values as in UpdateWidgetJobService; the action string alone separates buttons whose
     * PendingIntents share request code 0.
     */
    public static final String saldoGratis = "saldoGratisTag";
    public static final String back = "backTag";
    public static final String saldoGratisTwitter = "saldoGratisTwitterTag";
    public static final String saldoGratisFB = "saldoGratisFBTag";
    public static final String saldoGratisWhats = "saldoGratisWhatsTag";
    public static final String dataOnOff = "dataOnOffTag";
    public static final String microPaquete = "microPaqueteTag";
    public static final String dashBoard = "dashBoardTag";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // requests.
        return null;
    }


    /**
     * Called on the main thread for each start request, so all view building and widget updates
     * below run there.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default onStartCommand returns START_STICKY, so after its process is killed the
        // system can restart the service with a null intent; that case just stops the service.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        Timber.i("DEBUG WeexWidget onStartCommand --> intent[" + intent.getData() + "] ");

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());

        // A missing id array makes this null, and the loop below then throws a
        // NullPointerException, which the catch prints.
        int[] allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);;

        // An absent "codeTag" leaves mensaje empty, and that empty string is what the share
        // buttons forward.
        CharSequence code = intent.getCharSequenceExtra("codeTag");
        String mensaje = "";

        if(code != null) {
            mensaje = code.toString();
            Timber.i("DEBUG WeexWidget onStartCommand --> mensaje[" + mensaje + "] ");
        }

        try{


            Timber.i("DEBUG WeexWidget onStartCommand --> ClassName: " + this.getClass().getName());

            // Build the widget update
            RemoteViews views = new RemoteViews(getApplicationContext()
                    .getPackageName(), R.layout.weex_widget);

            // The same RemoteViews is refilled with the same bindings on each pass, so all ids
            // receive the same click targets, and every click intent holds the entire id array
            // rather than one id.
            for(int widgetId:allWidgetIds){
                // ========== reload button ==============
                Intent reloadIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                reloadIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                reloadIntent.setAction(reload);

                PendingIntent reloadPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 0, reloadIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                // Intents with request code 0 here and below stay separate PendingIntents as long
                // as their actions differ, because extras are ignored when matching;
                // FLAG_UPDATE_CURRENT then swaps in the newest extras on an existing match.
                views.setOnClickPendingIntent(R.id.widget_reload_btn,
                        reloadPendingIntent);
                // ========== reload button ==============

                // ========== saldo gratis button ==============
                Intent saldoGratisIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                saldoGratisIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                saldoGratisIntent.setAction(saldoGratis);

                PendingIntent saldoGratisPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 0, saldoGratisIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_saldo_gratis,
                        saldoGratisPendingIntent);
                // ========== saldo gratis button ==============

                // ========== back button ==============
                Intent backIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                backIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                backIntent.setAction(back);

                PendingIntent backPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 0, backIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_weex_back,
                        backPendingIntent);
                // ========== back button ==============

                // ========== saldo gratis twitter button ==============
                Intent saldoGratisTwitterIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                saldoGratisTwitterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                // String implements CharSequence, so a later getCharSequenceExtra on this key
                // returns it.
                saldoGratisTwitterIntent.putExtra("codeTag",mensaje);
                saldoGratisTwitterIntent.setAction(saldoGratisTwitter);

                // This and the next three buttons use request codes 1 to 4, each unique, in
                // addition to their distinct actions.
                PendingIntent saldoGratisTwitterPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 1, saldoGratisTwitterIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_saldo_gratis_twitter,
                        saldoGratisTwitterPendingIntent);
                // ========== saldo gratis twitter button ==============

                // ========== saldo gratis FB button ==============
                Intent saldoGratisFBIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                saldoGratisFBIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                saldoGratisFBIntent.putExtra("codeTag",mensaje);
                saldoGratisFBIntent.setAction(saldoGratisFB);

                PendingIntent saldoGratisFBPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 2, saldoGratisFBIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_saldo_gratis_fb,
                        saldoGratisFBPendingIntent);
                // ========== saldo gratis FB button ==============

                // ========== saldo gratis WHATS button ==============
                Intent saldoGratisWhatsIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                saldoGratisWhatsIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                saldoGratisWhatsIntent.putExtra("codeTag",mensaje);
                saldoGratisWhatsIntent.setAction(saldoGratisWhats);

                PendingIntent saldoGratisWhatsPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 3, saldoGratisWhatsIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_saldo_gratis_whatsapp,
                        saldoGratisWhatsPendingIntent);
                // ========== saldo gratis WHATS button ==============

                // ========== dataOnOff button ==============
                Intent dataOnOffIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                dataOnOffIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                dataOnOffIntent.setAction(dataOnOff);

                PendingIntent dataOnOffPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 4, dataOnOffIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_btn_on_off,
                        dataOnOffPendingIntent);
                // ========== dataOnOff button ==============

                // ========== microPaquete button ==============
                Intent microPaqueteIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                microPaqueteIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                microPaqueteIntent.setAction(microPaquete);

                PendingIntent microPaquetePendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 0, microPaqueteIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_crea_paquete_ll,
                        microPaquetePendingIntent);
                // ========== microPaquete button ==============

                // ========== dashboard button ==============
                Intent dashBoardIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                dashBoardIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                dashBoardIntent.setAction(dashBoard);

                PendingIntent dashBoardPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 0, dashBoardIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                // The dashboard action lands on the widget_microPaquete view, and the microPaquete
                // action above lands on widget_crea_paquete_ll.
                views.setOnClickPendingIntent(R.id.widget_microPaquete,
                        dashBoardPendingIntent);

                // ---------- weex icon click ------------
                Intent weexIconIntent = new Intent(getApplicationContext(),
                        WeexWidget.class);
                // Action, target class and request code all equal those of the dashboard intent,
                // so getBroadcast yields that same PendingIntent and both views send the same
                // broadcast.
                weexIconIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
                weexIconIntent.setAction(dashBoard);

                PendingIntent weexIconPendingIntent = PendingIntent
                        .getBroadcast(getApplicationContext(), 0, weexIconIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.widget_weex_icon,
                        weexIconPendingIntent);
                // ---------- weex icon click ------------

                // ========== dashboard button ==============

                // Update the widget
                appWidgetManager.updateAppWidget(widgetId, views);
            }

            // Reached only when every id was updated; the catch path skips it, so an exception
            // leaves the service started.
            stopSelf();
        }
        catch (Exception e) {

            // Errors are printed only; ids earlier in the loop keep their new bindings.
            e.printStackTrace();
        }

        // Super returns START_STICKY, so a service left running after an exception may be
        // restarted by the system with a null intent, which the check at the top handles.
        return super.onStartCommand(intent, flags, startId);
    }
}
