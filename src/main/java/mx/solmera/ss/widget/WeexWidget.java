/*
 * A home-screen widget provider that refreshes itself in rounds. Each round shows a loading view
 * and fires parallel server requests for a title, per-MB and per-SMS prices, an invite code and a
 * group list; the title and invite-code replies then chain the active-plan and invite-message
 * requests. Every reply lands in onConexionCompleted, which writes into the shared RemoteViews and
 * counts toward the round on an atomic counter. Chained requests that are never sent are counted
 * in advance, so on the seventh count the loader gives way to the main panel or an error toast,
 * the views are pushed to every widget and UpdateWidgetJobService is queued with the invite
 * message. onReceive handles the widget's button broadcasts: sharing, opening MainActivity,
 * toggling the data flag on the server, reloading and switching panels. The views, context and
 * widget ids live in instance fields set by onUpdate or onReceive, so the replies rely on one of
 * those running first.
 */
package mx.solmera.ss.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.fragment.InviteFriendFragment;
import mx.solmera.ss.pojo.MicroplanPojo;
import mx.solmera.ss.pojo.OnOffData;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.PlanPojo;
import mx.solmera.ss.services.GridWidgetService;
import mx.solmera.ss.services.UpdateWidgetJobService;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.ConnectionUtils;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * Serves as both the widget's broadcast receiver and the callback target of every
 * ConexionAsincrona it starts; each reply arrives tagged with the request code set on its task
 * before execution.
 */
public class WeexWidget extends AppWidgetProvider implements OnConexionComplete
{
    /**
     * Request codes that route each reply to its case in onConexionCompleted.
     */
    private static final int CONEXION_TITULO    = 1;
    private static final int CONEXION_PREC_MB   = 2;
    private static final int CONEXION_PREC_MIN  = 3;
    private static final int CONEXION_CODE_INV  = 4;
    private static final int CONEXION_MSG_INV   = 5;

    /**
     * The data-toggle reply is left out of the round counter and zeroes it.
     */
    private static final int CONEXION_ON_OFF    = 6;
    private static final int CONEXION_LISTA_GRUPOS = 7;

    /**
     * Sent only from the title reply, never directly from onUpdate.
     */
    private static final int CONEXION_PLAN_ACTIVO = 8;
    /**
     * Endpoints handed to ConexionAsincrona: parameter lookups go to SERVICE_PARAMETER; groups,
     * the data toggle and the active plan go to SERVICE_PLAN; the invite code goes to
     * SERVICE_USER.
     */
    public static final String SERVICE_PARAMETER    = "ServiceLayer/Parameter";
    public static final String SERVICE_PLAN         = "ServiceLayer/Plan";
    public static final String SERVICE_USER         = "ServiceLayer/User";

    /**
     * Extra key under which GridWidgetService receives the list of icon URLs.
     */
    public static final String MICRO_PLANS_TAG       = "microPlanTag";
    /**
     * Extra key that MainActivity receives set to true when the micro-package button is tapped.
     */
    public static final String MICRO_PLAN_7DIAS      = "microPlan7DiasTag";

    /**
     * Extra key used both to read the share text in onReceive and to hand mensaje to
     * UpdateWidgetJobService.
     */
    public static final String CODE_INV_TAG = "codeTag";

    /**
     * Shared RemoteViews that onUpdate and onReceive replace. Each reply writes into it, and it
     * reaches the widgets only when setDataOnOff, onReceive or the end of a round pushes it.
     */
    RemoteViews views;

    AppWidgetManager newAppWidgetManager;

    Context ctx;

    /**
     * Set from getAppWidgetIds in onUpdate but from the broadcast extra in onReceive; replies loop
     * over these ids and push views to them.
     */
    int[] allWidgetIds;

    /**
     * Counts replies in the current round, including slots pre-counted for chained requests that
     * were not sent; it returns to zero when a round ends or a toggle reply arrives.
     */
    private final AtomicInteger conexionesCompletadas = new AtomicInteger();

    /**
     * Holds the invite code from the CODE_INV reply, or the share text from a share broadcast; it
     * is substituted into mensaje.
     */
    private String codigo = "";
    /**
     * Invite text passed to the background job at the end of a round; it stays empty if the
     * message reply never came or was null.
     */
    private String mensaje = "";

    HashMap<String, String> params = null;

    /**
     * Starts one refresh round: it resets the fields, shows the loader and fires the independent
     * requests; the replies then finish the round asynchronously.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds)
    {

        Timber.i("DEBUG WeexWidget " + "onUpdate");

        views = new RemoteViews(context.getPackageName(), R.layout.weex_widget);
        newAppWidgetManager = AppWidgetManager.getInstance(context);
        ctx = context;
        params = new HashMap<>();

        // These visibility changes are only recorded on views; they show once views is pushed
        // later in the round.
        views.setInt(R.id.widget_principal, "setVisibility", View.GONE);
        views.setInt(R.id.widget_view_cargando, "setVisibility", View.VISIBLE);

        // Perform this loop procedure for each App Widget that belongs to this provider
        for (int appWidgetId : appWidgetIds)
        {
            // Pushes a plain copy of the layout to each id passed in, before any reply arrives.
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }

        Log.w(getClass().getName(), "onUpdate method called");
        // Get all ids
        allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, WeexWidget.class));

        // Solicitamos al servicio el titulo del mensaje a mostrar
        HashMap<String, String> paramsTitulo = new HashMap<>();
        paramsTitulo.put("ex","GetParameterId");
        paramsTitulo.put("id", "messageMbSmsTitle");
        paramsTitulo.put("src", "Android");
        UIUtils.addAppVersionCode(paramsTitulo);
        Timber.i("DEBUG WeexWidget " + "GetParameterId (messageMbSmsTitle)--> " + paramsTitulo.toString());
        ConexionAsincrona task = new ConexionAsincrona(SERVICE_PARAMETER, paramsTitulo, this);
        task.setRequestCode(CONEXION_TITULO);
        // The reply comes back as CONEXION_TITULO; a non-null title there chains the active-plan
        // request.
        task.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);

        // Solicitamos al servicio el precio por MB
        HashMap<String, String> paramsPrecioMb = new HashMap<>();
        paramsPrecioMb.put("ex","GetParameterId");
        paramsPrecioMb.put("id", "priceUnitsMb");
        paramsPrecioMb.put("src", "Android");
        UIUtils.addAppVersionCode(paramsPrecioMb);
        Timber.i("DEBUG WeexWidget " + "GetParameterId (priceUnitsMb)--> " + paramsPrecioMb.toString());
        ConexionAsincrona taskMb = new ConexionAsincrona(SERVICE_PARAMETER, paramsPrecioMb, this);
        taskMb.setRequestCode(CONEXION_PREC_MB);
        taskMb.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);

        // SMS price; its reply fills widget_costo_min_txt without checking the server error code,
        // unlike the MB price.
        HashMap<String, String> paramsMin = new HashMap<>();
        paramsMin.put("ex","GetParameterId");
        paramsMin.put("id", "priceUnitsSms");
        paramsMin.put("src", "Android");
        UIUtils.addAppVersionCode(paramsMin);
        Timber.i("DEBUG WeexWidget " + "GetParameterId (priceUnitsSms)--> " + paramsMin.toString());
        ConexionAsincrona taskMin = new ConexionAsincrona(SERVICE_PARAMETER, paramsMin, this);
        taskMin.setRequestCode(CONEXION_PREC_MIN);
        taskMin.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);

        // A failure here, such as a null record from queryForId, skips the invite request.
        // CONEXION_MSG_INV is then never sent either, because only the CONEXION_CODE_INV callback
        // issues it.
        // Both invite callbacks are counted up front and uncounted once the request is sent.
        conexionesCompletadas.addAndGet(2);
        try {
            MsisdnDao msisdnDao = new MsisdnDao(context.getApplicationContext());

            HashMap<String, String> paramsInv = new HashMap<>();
            paramsInv.put("ex","GetCodeInviteFriend");
            paramsInv.put("uid", SessionBean.getInstance().getUid());
            paramsInv.put("subscriberId", ""+msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getIdentified());
            paramsInv.put("email", "");
            paramsInv.put("lat", "");
            paramsInv.put("lon", "");
            paramsInv.put("src", "Android");
            paramsInv.put("slsrc", SessionBean.getInstance().getSocialSrc());
            UIUtils.addAppVersionCode(paramsInv);

            Timber.i("DEBUG WeexWidget " + "GetCodeInviteFriend --> " + paramsInv.toString());
            ConexionAsincrona taskInv = new ConexionAsincrona(SERVICE_USER, paramsInv, this);
            taskInv.setRequestCode(CONEXION_CODE_INV);
            taskInv.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, InviteFriendFragment.INVITEFRIENDPOJO.class);
            // Runs only after executeOnExecutor has returned, so a RejectedExecutionException from
            // a refused task also keeps both pre-counted slots.
            conexionesCompletadas.addAndGet(-2);

        }catch (Exception e){
            e.printStackTrace();
        }

        // The group-list reply builds the grid adapter for each widget.
        HashMap<String, String> paramsGrupos = new HashMap<>();
        paramsGrupos.put("ex","GetGroups");
        paramsGrupos.put("uid", SessionBean.getInstance().getUid());
        paramsGrupos.put("src", "Android");
        paramsGrupos.put("slsrc", SessionBean.getInstance().getSocialSrc());
        UIUtils.addAppVersionCode(paramsGrupos);

        Timber.i("DEBUG WeexWidget " + "GetGroups --> " + paramsGrupos.toString());
        ConexionAsincrona taskGrupos = new ConexionAsincrona(SERVICE_PLAN, paramsGrupos, this);
        taskGrupos.setRequestCode(CONEXION_LISTA_GRUPOS);
        taskGrupos.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, MicroplanPojo.class);

        // Queues the background job at once with the ids only; the end of the round queues it
        // again with the invite message.
        Intent intent1 = new Intent(context.getApplicationContext(), UpdateWidgetJobService.class);
        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);
        UpdateWidgetJobService.enqueueWork(context.getApplicationContext(), intent1);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The base class dispatches standard widget broadcasts such as APPWIDGET_UPDATE to
        // onUpdate before the custom actions below are handled.
        super.onReceive(context, intent);

        final String action = intent.getAction();

        // Because views is replaced after super.onReceive, any replies to requests just started by
        // onUpdate write into this new object.
        views = new RemoteViews(context.getPackageName(), R.layout.weex_widget);
        newAppWidgetManager = AppWidgetManager.getInstance(context);
        // Custom broadcasts must carry EXTRA_APPWIDGET_IDS for the final push in this method to
        // reach any widget.
        allWidgetIds = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        ctx = context;

        // The action must be non-null, since switching on a null String throws
        // NullPointerException.
        switch (action) {
            case "saldoGratisFBTag":
                // The string carried under CODE_INV_TAG is shared as plain text as it stands.
                codigo = intent.getStringExtra(CODE_INV_TAG);
                try {
                    openShareWithMessage(codigo, context, "facebook");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "saldoGratisTwitterTag":
                codigo = intent.getStringExtra(CODE_INV_TAG);
                try {
                    openShareWithMessage(codigo, context, "twitter");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "saldoGratisWhatsTag":
                codigo = intent.getStringExtra(CODE_INV_TAG);
                try {
                    openShareWithMessage(codigo, context, "whatsapp");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "dashBoardTag":
                openDashBoard(context);
                break;
            case "dataOnOffTag":
                try {
                    // Disables the main panel until the CONEXION_ON_OFF reply enables it again;
                    // the change goes out with the push at the end of this method.
                    views.setBoolean(R.id.widget_principal, "setEnabled", false);
                    Toast.makeText(ctx, ctx.getResources().getString(R.string.actualizando), Toast.LENGTH_SHORT).show();
                    MsisdnDao msisdnDao = new MsisdnDao(ctx.getApplicationContext());


                    HashMap<String, String> paramsOnOff = new HashMap<>();
                    paramsOnOff.put("ex", "OnOffDataPlan");
                    paramsOnOff.put("uid", SessionBean.getInstance().getUid());
                    paramsOnOff.put("subscriberId", "" + msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getIdentified());
                    int onOffData = SessionBean.getInstance().getUserSession().getOnOffData();
                    // Asks for the opposite of the stored flag: 1 sends "0", and 0 or any other
                    // value sends "1".
                    paramsOnOff.put("onOff", "" + (onOffData == 1 ? 0 : 1));
                    paramsOnOff.put("src", "Android");
                    paramsOnOff.put("slsrc", SessionBean.getInstance().getSocialSrc());
                    UIUtils.addAppVersionCode(paramsOnOff);

                    ConexionAsincrona taskOnOff = new ConexionAsincrona(SERVICE_PLAN, paramsOnOff, this);
                    taskOnOff.setRequestCode(CONEXION_ON_OFF);
                    taskOnOff.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, OnOffData.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "reloadTag":
                try {
                    // onUpdate reassigns views, so the push at the end of this method shows its
                    // loading state. A thread pool that refuses a task throws
                    // RejectedExecutionException, which is caught here.
                    onUpdate(context, newAppWidgetManager, allWidgetIds);
                }catch (RejectedExecutionException e){
                    Timber.i("DEBUG crash on update: " + e.getLocalizedMessage());
                    e.getStackTrace();
                }
                break;
            case "microPaqueteTag":
                // MainActivity receives a boolean extra named by MICRO_PLAN_7DIAS.
                openDashBoard(context, MICRO_PLAN_7DIAS);
                break;
            case "saldoGratisTag":
                // Swaps the two panels; only these visibility changes are recorded on this fresh
                // views object when it is pushed.
                views.setInt(R.id.widget_view1, "setVisibility", View.GONE);
                views.setInt(R.id.widget_view2, "setVisibility", View.VISIBLE);
                break;
            case "backTag":
                views.setInt(R.id.widget_view2, "setVisibility", View.GONE);
                views.setInt(R.id.widget_view1, "setVisibility", View.VISIBLE);
                break;
            default:
                break;
        }

        // Sends this method's views to the ids from the broadcast, also for actions that recorded
        // nothing.
        newAppWidgetManager.updateAppWidget(allWidgetIds, views);
    }

    private void openDashBoard(Context context) {
        openDashBoard(context, null);
    }

    /**
     * NEW_TASK is needed to start an activity from a receiver context, and SINGLE_TOP reuses
     * MainActivity if it is already on top. A non-null iniciaPlan becomes an extra key set to
     * true. Launch failures are only printed.
     */
    private void openDashBoard(Context context, String iniciaPlan) {
        try {
            Intent i = new Intent(context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if(iniciaPlan != null) {
                i.putExtra(iniciaPlan, true);
            }
            context.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes an empty copy of the layout to one widget, so it shows the layout defaults until the
     * round's replies are pushed.
     */
    public static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId)
    {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.weex_widget);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onEnabled(Context context)
    {
    }

    @Override
    public void onDisabled(Context context)
    {
    }

    /**
     * Called once per reply with the code of its request. Each case writes into views and may
     * chain a follow-up request; the tail then counts the reply toward the round.
     */
    @Override
    public void onConexionCompleted(int requestCode, Object object)
            throws NullPointerException
    {
        switch (requestCode)
        {
            case CONEXION_TITULO:
                // Counts the active-plan callback unless its request is sent below.
                conexionesCompletadas.incrementAndGet();
                try
                {
                    Parameter parameter = (Parameter) object;

                    if (parameter != null)
                    {
                        Log.d(getClass().getName(), parameter.getObj().getParameter());
                        // Set the text
                        views.setTextViewText(R.id.widget_estas_consumiento_txt,  parameter.getObj().getParameter());
                        // setSaldo only records the balance, while setDataOnOff pushes views to
                        // all widgets, so the title and balance show before the round ends.
                        setSaldo();
                        setDataOnOff();

                        //Aqui nos conectamos al Servicio para obtener que paquetes tenemos activos
                        try {
                            MsisdnDao msisdnDao = new MsisdnDao(ctx.getApplicationContext());

                            HashMap<String, String> paramsPlanActivo = new HashMap<>();
                            paramsPlanActivo.put("ex","GetActivatePlan");
                            paramsPlanActivo.put("uid", SessionBean.getInstance().getUid());
                            paramsPlanActivo.put("subscriberId", "" + msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getIdentified());
                            paramsPlanActivo.put("src", "Android");
                            paramsPlanActivo.put("slsrc", SessionBean.getInstance().getSocialSrc());
                            UIUtils.addAppVersionCode(paramsPlanActivo);

                            ConexionAsincrona taskPlanActivo = new ConexionAsincrona(SERVICE_PLAN, paramsPlanActivo, this);
                            taskPlanActivo.setRequestCode(CONEXION_PLAN_ACTIVO);
                            taskPlanActivo.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, PlanPojo.class);
                            // Runs only once the request is queued, so any failure above leaves
                            // the pre-counted slot in place.
                            conexionesCompletadas.decrementAndGet();

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }


                }
                catch (Exception r)
                {
                    r.printStackTrace();
                }

                break;

            case CONEXION_PREC_MB:
                try
                {
                    Parameter parameter = (Parameter) object;
                    // Applies the MB price only when the server error code is 0.
                    if (parameter != null && parameter.getError().getCode() == 0 )
                    {
                        try{
                            Log.d(getClass().getName(), parameter.getObj().getParameter());
                            // Set the text
                            views.setTextViewText(R.id.widget_costo_mb_txt, ctx.getString(R.string.widget_mb, parameter.getObj().getParameter()));
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                catch (Exception r)
                {
                    r.printStackTrace();
                }

                break;

            case CONEXION_PREC_MIN:
                try
                {
                    Parameter parameter = (Parameter) object;

                    if (parameter != null)
                    {
                        try{
                            Log.d(getClass().getName(), parameter.getObj().getParameter());
                            // Set the text

                            views.setTextViewText(R.id.widget_costo_min_txt, ctx.getString(R.string.widget_min_sms, parameter.getObj().getParameter()));
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
                catch (Exception r)
                {
                    r.printStackTrace();
                }

                break;

            case CONEXION_CODE_INV:
                // Counts the invite-message callback unless its request is sent below.
                conexionesCompletadas.incrementAndGet();
                try
                {
                    InviteFriendFragment.INVITEFRIENDPOJO code = (InviteFriendFragment.INVITEFRIENDPOJO) object;

                    // A null reply throws here and is caught below, leaving the pre-count for the
                    // message reply.
                    if (code.getError().getCode()==0)
                    {
                        try{
                            codigo = code.getObj();
                            views.setTextViewText(R.id.widget_codigo_promo, code.getObj());
                        } catch (Exception e){
                            e.printStackTrace();
                        } finally {
                            // Sits in finally so the message request still goes out if reading or
                            // showing the code throws; it is reached only when the error code was
                            // 0.
                            HashMap<String, String> paramsMsgInv = new HashMap<>();
                            paramsMsgInv.put("ex","GetParameterId");
                            paramsMsgInv.put("id", "messageInviteFriend");
                            paramsMsgInv.put("src", "Android");
                            UIUtils.addAppVersionCode(paramsMsgInv);
                            ConexionAsincrona task = new ConexionAsincrona(SERVICE_PARAMETER, paramsMsgInv, this);
                            task.setRequestCode(CONEXION_MSG_INV);
                            task.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);
                            conexionesCompletadas.decrementAndGet();
                        }

                    }
                }
                catch (Exception r)
                {
                    r.printStackTrace();
                }
                break;

            case CONEXION_MSG_INV:
                Parameter parameter = (Parameter) object;
                if (parameter != null)
                {
                    String msg = parameter.getObj().getParameter();

                    // Falls back to the bundled share text when the server value is null, then
                    // replaces each "5x" with codigo. replaceAll reads codigo as a replacement
                    // string, so any $ or \ in it has special meaning. Example: "Usa 5x" with
                    // codigo "AB12" gives "Usa AB12".
                    mensaje = (msg != null ? msg : ctx.getResources().getString(R.string.texto_comparte_code_ms))
                            .replaceAll("5x", codigo);
                }

                break;

            case CONEXION_ON_OFF:
            {
                try {
                    // Re-enables the panel that the dataOnOffTag action disabled.
                    views.setBoolean(R.id.widget_principal, "setEnabled", true);
                    // Zeroes the round counter; the tail of this method also skips counting this
                    // reply.
                    conexionesCompletadas.set(0);

                    OnOffData onOffData = (OnOffData) object;

                    //Guarda el valor en la base de datos
                    UsuarioDao dao = new UsuarioDao(ctx.getApplicationContext());
                    // The server's obj is the new flag as text; a non-numeric value throws
                    // NumberFormatException and skips the save, the redraw and the toast.
                    dao.actualizaOnOffData(SessionBean.getInstance().getIdUser(), Integer.parseInt(onOffData.getObj()));

                    // Redraws the toggle from the session user's flag and pushes views to every
                    // widget.
                    setDataOnOff();
                    //Mostrar mensaje.
                    Toast.makeText(ctx, onOffData.getError().getMessage(), Toast.LENGTH_LONG).show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            break;

            case CONEXION_LISTA_GRUPOS:

                try
                {
                    MicroplanPojo microplanes = (MicroplanPojo) object;

                    if (microplanes != null)
                    {
                        // Collections.sort needs Microplan to be Comparable, and the icon order
                        // follows that ordering.
                        ArrayList<Microplan> microplanList = (ArrayList<Microplan>) microplanes.getObj();

                        Collections.sort(microplanList);

                        /* Now we'll setup an Intent that calls our GridWidgetService */
                        // Now update all widgets
                        for (int j = 0; j < allWidgetIds.length; j++) {
                            Intent intent = new Intent(ctx, GridWidgetService.class);
                            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, allWidgetIds[j]);
                            // Each widget gets the same sorted list of inactive-icon URLs.
                            intent.putStringArrayListExtra(MICRO_PLANS_TAG, getMicroPaquetesStringList(microplanList));
                            // When intents are compared, the extras are ignored, so we need to embed the extras
                            // into the data so that the extras will not be ignored.
                            intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                            RemoteViews rv = new RemoteViews(ctx.getPackageName(), R.layout.weex_widget);
                            // A separate RemoteViews carries only the adapter binding, so this
                            // step leaves the shared views unchanged.
                            rv.setRemoteAdapter(allWidgetIds[j], R.id.myGridWidget, intent);
                            newAppWidgetManager.updateAppWidget(allWidgetIds[j], rv);
                        }
                    }
                }
                catch (Exception r)
                {
                    r.printStackTrace();
                }

                break;

            case CONEXION_PLAN_ACTIVO:

            try {

                PlanPojo planPojo = (PlanPojo) object;
                // Only a non-null reply with error code 0 is used; otherwise the texts from
                // earlier replies stay.
                if(planPojo != null && planPojo.getError().getCode() == 0) {
                    Timber.d("DEBUG planPojo -> ToString: " + planPojo.toString());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    Plan plan = null;
                    Plan plan2 = null;
                    String dateConsult = null;

                    // dateConsult stays null when there is no plan list or no consult date; it is
                    // the reference time passed to getRemainingDays.
                    if(planPojo.getObj().getPlan() != null ) {
                        Timber.i("DEBUG WeexWidget " + "Plan[size]: " + planPojo.getObj().getPlan().size());

                        if(planPojo.getObj().getDateConsult() != null)
                            dateConsult = planPojo.getObj().getDateConsult();
                    }
                    // The first plan feeds the expiry and minutes, the second the MB; a list of
                    // one plan leaves plan2 null.
                    if(planPojo.getObj().getPlan()!= null && planPojo.getObj().getPlan().size() > 0)
                        plan = planPojo.getObj().getPlan().get(0);
                    if(planPojo.getObj().getPlan()!= null && planPojo.getObj().getPlan().size() > 1)
                        plan2 = planPojo.getObj().getPlan().get(1);

                    try {
                        // A null plan throws here, and the fallback below then does nothing
                        // because it also needs plan.
                        Timber.d("DEBUG WeexWidget " + "plan -> " + plan.getNamePlan());

                        Locale spanishLocale = new Locale("es", "ES");
                        SimpleDateFormat sdfSpanish = new SimpleDateFormat("EEEE d 'a las' HH:mm", spanishLocale);
                        // The expiration must match dd/MM/yyyy HH:mm:ss, or parse throws and the
                        // fallback runs.
                        Date date = sdf.parse(plan.getDateExpiration());
                        views.setTextViewText(R.id.widget_estas_consumiento_txt, ctx.getResources().getString(R.string.paquete_actual) + " " + ctx.getResources().getString(R.string.expira_el).concat(" " + sdfSpanish.format(date)));

                        views.setTextViewText(R.id.widget_min_restante_txt, UIUtils.getRemainingDays(plan.getDateExpiration(), dateConsult));
                        if(plan.getPlanMinutes() == -1 ){//si es -1 son ilimitados
                            views.setTextViewText(R.id.widget_costo_min_txt, "\nmin/SMS");
                        }else {
                            views.setTextViewText(R.id.widget_costo_min_txt, ctx.getString(R.string.widget_min_sms_plan, "" + plan.getAvailableMinute()));
                        }
                        // plan2 is read before its null check below, so with only one plan this
                        // throws and the fallback sets just the minutes text.
                        views.setTextViewText(R.id.widget_mb_restante_txt, UIUtils.getRemainingDays(plan2.getDateExpiration(), dateConsult));
                        if(plan2 != null) {
                            views.setTextViewText(R.id.widget_costo_mb_txt, ctx.getString(R.string.widget_mb_plan, "" + plan2.getAvailableMb()));
                        }

                    }catch (Exception e){
                        // Si falla, solo actualizamos los MB y minutos disponibles
                        try {
                            // A parse failure still reaches here with plan and its expiration set,
                            // so the MB and minute texts are redrawn without the dates.
                            if (plan != null && plan.getDateExpiration() != null) {

                                if (plan2 != null) {
                                    views.setTextViewText(R.id.widget_costo_mb_txt, ctx.getString(R.string.widget_mb_plan, "" + plan2.getAvailableMb()));
                                }

                                if (plan.getPlanMinutes() == -1) {//si es -1 son ilimitados
                                    views.setTextViewText(R.id.widget_costo_min_txt, "\nmin/SMS");

                                } else {
                                    views.setTextViewText(R.id.widget_costo_min_txt, ctx.getString(R.string.widget_min_sms_plan, "" + plan.getAvailableMinute()));
                                }
                            }

                        }catch (Exception e2){
                            e2.printStackTrace();
                        }
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
            }

            break;

            default:
                break;
        }

        Log.d(getClass().getName(), "Object response: "+object);
        Log.d(getClass().getName(), "Object error: "+object);

        Log.d(getClass().getName(), "conexionesCompletadas: "+conexionesCompletadas);

        // Seven counted callbacks are expected per round: title, MB price, min price, invite code,
        // invite message, group list and active plan. The invite message and active plan are
        // issued only from other callbacks; when one is not sent, it is counted in its place.
        if(requestCode != CONEXION_ON_OFF && conexionesCompletadas.incrementAndGet() > 6) {
            // A null reply with no network hides the loader and warns that internet is needed; the
            // main panel stays hidden.
            if(object == null && !ConnectionUtils.NetworkAvaliable()){
                views.setInt(R.id.widget_view_cargando, "setVisibility", View.INVISIBLE);
                Toast.makeText(ctx, ctx.getResources().getString(R.string.internet_requerido), Toast.LENGTH_LONG).show();
            } else if(object == null && ConnectionUtils.NetworkAvaliable()) {
                views.setInt(R.id.widget_view_cargando, "setVisibility", View.INVISIBLE);
                Toast.makeText(ctx, ctx.getResources().getString(R.string.no_hay_servicios), Toast.LENGTH_LONG).show();
            } else {
                // Any non-null final reply shows the main panel, whatever the earlier replies
                // returned.
                views.setInt(R.id.widget_view_cargando, "setVisibility", View.GONE);
                views.setInt(R.id.widget_principal, "setVisibility", View.VISIBLE);
            }
            // Reset before queuing the job so the next round starts counting from zero.
            conexionesCompletadas.set(0);
            // UpdateWidgetJobService se ejecuta en background
            Intent UpdateIntent = new Intent(ctx.getApplicationContext(), UpdateWidgetJobService.class);
            UpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, allWidgetIds);

            Log.d(getClass().getName(), "Codigo inv: "+mensaje);
            // Guardamos el mensaje de invitacion en el extra del intent
            UpdateIntent.putExtra(CODE_INV_TAG, mensaje);
            // Pushes everything the round's replies wrote into views to all widgets, then starts
            // the job with the ids and the message.
            newAppWidgetManager.updateAppWidget(allWidgetIds, views);
            UpdateWidgetJobService.enqueueWork(ctx.getApplicationContext(), UpdateIntent);
        }
    }

    /**
     * Maps each microplan, in the given order, to its inactive-icon URL; an empty list gives an
     * empty result.
     */
    private ArrayList<String> getMicroPaquetesStringList(ArrayList<Microplan> microplanList) {

        ArrayList<String> microPaqueteNames = new ArrayList<>();
        for(Microplan microplan: microplanList){
            microPaqueteNames.add(microplan.getUrlIconNotActive());
            Log.d(getClass().getName(), microplan.toString());
        }
        return  microPaqueteNames;
    }

    /**
     * Writes the session user's balance after " $" into both balance texts without pushing them; a
     * null session user throws inside the try and leaves both texts unchanged.
     */
    private void setSaldo() {
        Usuario userSession = SessionBean.getInstance().getUserSession();
        try {
            views.setTextViewText(R.id.widget_saldo_txt, " $" + userSession.getBalance());
            views.setTextViewText(R.id.widget_saldo_txt2, " $" + userSession.getBalance());
            Log.d(getClass().getName(), " $" + userSession.getBalance());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Styles the data toggle from the session user's flag: 1 shows the pause action in white with
     * green MB texts and icon, and any other value shows resume in yellow. Unlike setSaldo, it
     * pushes views to every widget at once. A null session user throws to the caller.
     */
    private void setDataOnOff() {
        if(SessionBean.getInstance().getUserSession().getOnOffData() == 1) {
            views.setTextViewText(R.id.widget_txt_status_plan, ctx.getResources().getString(R.string.pausar_datos));
            views.setTextColor(R.id.widget_txt_status_plan, ctx.getResources().getColor(R.color.white));
            views.setImageViewResource(R.id.widget_img_status_plan, R.drawable.widget_ico_pause);
            views.setTextColor(R.id.widget_costo_mb_txt, ctx.getResources().getColor(R.color.green));
            views.setTextColor(R.id.widget_mb_restante_txt, ctx.getResources().getColor(R.color.green));
            views.setImageViewResource(R.id.widget_mb_disponibles_img, R.drawable.widget_ico_mb_verde);

        }
        else {
            views.setTextViewText(R.id.widget_txt_status_plan, ctx.getResources().getString(R.string.reanudar_datos));
            views.setTextColor(R.id.widget_txt_status_plan, ctx.getResources().getColor(R.color.yellow));
            views.setImageViewResource(R.id.widget_img_status_plan, R.drawable.widget_ico_play);
            views.setTextColor(R.id.widget_costo_mb_txt, ctx.getResources().getColor(R.color.yellow));
            views.setTextColor(R.id.widget_mb_restante_txt, ctx.getResources().getColor(R.color.yellow));
            views.setImageViewResource(R.id.widget_mb_disponibles_img, R.drawable.widget_ico_mb_amarillo);

        }
        newAppWidgetManager.updateAppWidget(allWidgetIds, views);
    }

    /**
     * Opens the system chooser for a plain-text share of the first argument; both intents need
     * NEW_TASK because the context is not an activity. Failures are printed, not rethrown.
     */
    private void openShareWithMessage(String appName, Context context, String referrer) throws Exception {
        try {

            Intent shareCode = new Intent(android.content.Intent.ACTION_SEND);
            shareCode.setType("text/plain");
            shareCode.putExtra("android.intent.extra.TEXT", appName);
            shareCode.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Intent i = Intent.createChooser(shareCode, "Share").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(i);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
