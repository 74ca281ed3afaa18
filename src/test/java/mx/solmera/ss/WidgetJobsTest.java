/*
 * Tests the WeexWidget home-screen widget, hosted as a launcher and the system would host it. A
 * Robolectric shadow of the job scheduler records every work intent the widget enqueues.
 * placeWidget binds the widget, sends the update broadcast and waits until two work items exist.
 * runQueuedJobs then replays the recorded intents into UpdateWidgetJobService by reflection, so
 * the widget's buttons get their click actions. The work list is static, so signIn clears it
 * before each test; the counts waited on, two after placing and four after a reload, depend on
 * that clearing.
 */
package mx.solmera.ss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.TransferirFragment;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.services.UpdateWidgetJobService;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.widget.WeexWidget;

/** The home-screen widget and its buttons. */
@Config(shadows = WidgetJobsTest.QueuedWork.class)
public class WidgetJobsTest extends AppTest {

    /** The system's job scheduler, keeping the work given to a job so the test can run it as the system would. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * The list is static because Robolectric creates the shadow instance itself. Its contents
         * outlive a test until signIn clears them.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            // The intent is recorded before delegating, so the count is already current when
            // enqueue returns to the widget.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    /**
     * Any id works, as long as binding, updating and every view lookup use the same one.
     */
    private static final int WIDGET_ID = 7;

    private static Intent signIn() {
        // The list is cleared first, so the counts awaited later only see jobs queued during this
        // test.
        QueuedWork.work.clear();
        return signInAna();
    }

    /** A launcher puts the widget on the home screen and the system asks it to update. */
    private static View placeWidget() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app());
        ShadowAppWidgetManager widgets = shadowOf(manager);
        ComponentName provider = new ComponentName(app(), WeexWidget.class);
        widgets.bindAppWidgetId(WIDGET_ID, provider);
        // the host shows the widget's initial layout in its AppWidgetHostView
        manager.updateAppWidget(WIDGET_ID, new RemoteViews(app().getPackageName(), R.layout.weex_widget));
        // Wrapping the widget view in an AppWidgetHostView gives it a host parent, as a launcher
        // would.
        new AppWidgetHostView(app()).addView(widgets.getViewFor(WIDGET_ID));
        // The update broadcast is addressed to this provider for this single id, which starts the
        // widget's update work.
        app().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{WIDGET_ID}));
        View widget = widgets.getViewFor(WIDGET_ID);
        // the widget's last step queues the button job a second time, now with the invite message
        await("widget filled", () -> QueuedWork.work.size() == 2);
        return widget;
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    /** The system runs the jobs the widget queued; they bind the widget's buttons. */
    private static void runQueuedJobs() throws Exception {
        // onHandleWork is not public, so it is reached by reflection and called directly instead
        // of through the scheduler.
        Method handle = UpdateWidgetJobService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        UpdateWidgetJobService job = Robolectric.buildService(UpdateWidgetJobService.class).create().get();
        // All recorded intents are replayed on one service instance, including any replayed in an
        // earlier call.
        for (Intent work : QueuedWork.work) handle.invoke(job, work);
        // Idling the main looper applies whatever the jobs posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetShowsBalancePricesInviteCodePackagesAndThePlanLeft() throws Exception {
        signIn();
        View widget = placeWidget();
        // The leading space is part of the balance text the widget sets.
        assertEquals(" $150.00", text(widget, R.id.widget_saldo_txt));
        assertEquals("Tus MB y minutos", text(widget, R.id.widget_estas_consumiento_txt));
        assertEquals("$0.10 por MB", text(widget, R.id.widget_costo_mb_txt));
        assertEquals("$0.50 por min/SMS", text(widget, R.id.widget_costo_min_txt));
        assertEquals("Pausar datos", text(widget, R.id.widget_txt_status_plan));
        // Only the code's shape is checked: capital letters followed by four digits.
        assertTrue(text(widget, R.id.widget_codigo_promo).matches("[A-Z]+\\d{4}"));
        // one icon per package group of the backend, served by GridWidgetService
        assertEquals(3, ((GridView) widget.findViewById(R.id.myGridWidget)).getAdapter().getCount());

        // with a plan bought, the reload button shows what is left of it
        HashMap<String, String> buy = new HashMap<>();
        buy.put("ex", "ChargePlan");
        buy.put("idPlan", "P-100-1000-7");
        buy.put("methodPayment", "2");
        Object[] reply = new Object[1];
        new ConexionAsincrona("ServiceLayer/Plan", buy, (code, obj) -> reply[0] = obj).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
        await("plan bought", () -> reply[0] != null);
        // The jobs are replayed so the reload button has its click action bound before it is
        // pressed.
        runQueuedJobs();
        widget.findViewById(R.id.widget_reload_btn).performClick();
        // A reload enqueues two more work items, making four with the two from placing the widget.
        await("widget reloaded", () -> QueuedWork.work.size() == 4);
        assertTrue(text(widget, R.id.widget_estas_consumiento_txt).startsWith("Paquete actual expira el "));
        // the price and plan replies come back in any order (the widget sends them in parallel), both writing these
        assertTrue(text(widget, R.id.widget_costo_min_txt).matches("100 min/SMS disponibles|.*por (min|SMS).*"));
        assertTrue(text(widget, R.id.widget_costo_mb_txt).matches("1000 MB disponibles|.*por MB"));
        assertTrue(text(widget, R.id.widget_min_restante_txt).matches("\\d+ días"));
        assertTrue(text(widget, R.id.widget_mb_restante_txt).matches("\\d+ días"));
    }

    @Test
    public void widgetButtonsShareTheInviteAndOpenPackages() throws Exception {
        MainActivity main = launch(MainActivity.class, signIn());
        await("dashboard", () -> main.getCurrentFragment() instanceof DashboardFragment);
        // Moving the main screen away from the dashboard first shows that the package button
        // brings that screen back to it.
        main.openPage(301); // the main screen stays open, on the transfer screen
        await("transfer screen", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TransferirFragment);
        View widget = placeWidget();
        // The code is read before the jobs are replayed, so the share text can be compared with
        // the code the widget displays.
        String code = text(widget, R.id.widget_codigo_promo);
        runQueuedJobs();

        widget.findViewById(R.id.widget_saldo_gratis).performClick();
        await("invite panel", () -> widget.findViewById(R.id.widget_view2).getVisibility() == View.VISIBLE);
        widget.findViewById(R.id.widget_saldo_gratis_whatsapp).performClick();
        // Sharing goes through a chooser, and the real share intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = awaitStarted("chooser", i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("Usa mi código " + code + " al pedir tu SIM y recibe saldo de regalo.", share.getStringExtra(Intent.EXTRA_TEXT));
        widget.findViewById(R.id.widget_weex_back).performClick();
        await("balance panel", () -> widget.findViewById(R.id.widget_view1).getVisibility() == View.VISIBLE);

        widget.findViewById(R.id.widget_crea_paquete_ll).performClick();
        // The captured intent is given to the already open main screen through deliver, and that
        // screen must then switch back to the dashboard.
        MainActivity shown = deliver(main, awaitStarted(MainActivity.class));
        await("dashboard again", () -> shown.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment);
    }
}
