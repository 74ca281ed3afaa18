/*
 * Android application object that runs process-wide startup and serves as a shared hub for the
 * rest of the app. Startup initialises third-party libraries, resets a few link and login flags,
 * creates a notification channel, starts a background service, listens for connectivity changes,
 * and rebuilds the launcher shortcuts. Static fields hold the app context, a configured Gson,
 * cached fonts, the current activity and an RxBus. Most of the remaining code is getter/setter
 * pairs over the default SharedPreferences, some of which store objects as Gson JSON. Nearly every
 * accessor goes through the static context, so it only works after onCreate has assigned it.
 */
package mx.solmera.ss.application;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.table.TableUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import io.intercom.android.sdk.Intercom;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.HomeActivity;
import mx.solmera.ss.activity.ToogleDataActivity;
import mx.solmera.ss.dao.AplicacionesMicropaquetes;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.DatabaseHelper;
import mx.solmera.ss.dao.HeartBeat;
import mx.solmera.ss.dao.HistoricoFactura;
import mx.solmera.ss.dao.Labels;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Notification;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.pojo.RefreshDashBoard;
import mx.solmera.ss.pojo.RequestNewLogin;
import mx.solmera.ss.receiver.NetworkChangeReceiver;
import mx.solmera.ss.services.WeexHealthService;
import mx.solmera.ss.utils.AppSessionStore;
import mx.solmera.ss.utils.RxBus;
import mx.solmera.ss.utils.UIUtils;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

import zendesk.chat.Chat;

public class SessionBean extends MultiDexApplication {

    /**
     * Built in initSingletons and handed to the ImageLoader singleton; kept only as a reference.
     */
    private ImageLoaderConfiguration config;
    /**
     * Overwritten by the constructor each time a SessionBean is built, so getInstance normally
     * returns the object the system created for the process.
     */
    private static SessionBean instance = null;

    /**
     * Assigned at the start of onCreate. getContext, getAppSessionStore, the font getters and
     * every preference accessor read it, so calling any of them before onCreate runs passes a null
     * context.
     */
    public static Context context;
    /**
     * Created in initSingletons with a fixed date pattern. The preference helpers below build
     * their own `new Gson()` and do not use this pattern.
     */
    public static Gson gson;
    /**
     * Loaded on first use by the matching getter and then reused; each style has its own cache
     * slot.
     */
    private static Typeface normalFont;
    private static Typeface italicFont;
    private static Typeface boldFont;
    /**
     * Hex 0x000d is 13; this class itself does not read the constant.
     */
    public static final int HONEYCOMB_MR2 = 0x000d;
    /**
     * Filled lazily by getAppSessionStore. getProduction reads this field directly, so that method
     * relies on an earlier getAppSessionStore call, such as the one onCreate makes.
     */
    private static AppSessionStore appSessionStore;
    /**
     * Mutable statics shared with other classes; this class only gives them their initial values.
     */
    public static boolean reload_showaddcard = false;
    public static int reloadTabSelected = 0;
    public static boolean reload_showauotmatic = false;
    /**
     * Obtained once at class load; setForceLoadDasboard posts dashboard refresh events on it.
     */
    public static RxBus rxBus = RxBus.instanceOf();

    /**
     * Returns the stored instance, building a new SessionBean only if none has been constructed
     * yet.
     */
    public static SessionBean getInstance(){
        if(instance == null){
            instance = new SessionBean();
        }
        return instance;
    }

    /**
     * Records itself as the shared instance so that static callers can reach the instance methods.
     */
    public SessionBean() {
        instance = this;
    }

    @Override
    public void onCreate() {
        // The steps below run in a fixed order: context first, then libraries, store resets,
        // service, receiver, and finally shortcuts, which need the context and stored preferences.
        super.onCreate();
        // LOLLIPOP and LOLLIPOP_MR1 are API levels 21 and 22; MultiDex.install is called
        // explicitly only on those two levels.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP  ||
                android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            Timber.i( "DEBUG_VER SDK_INT: " + android.os.Build.VERSION.SDK_INT + " LOLLIPOP or LOLLIPOP_MR1 ");
            MultiDex.install(this);
        }

        // Must come before getAppSessionStore (151) and reloadShortcuts (154), which both read the
        // static context.
        context = this;
        JodaTimeAndroid.init(this);
        initSingletons();

        // On every process start the link state is reset to enabled with a zero error counter. A
        // failure is only printed, and startup continues.
        try {
            AppSessionStore session = AppSessionStore.getInstance(this);
            session.save("LINK_AUTO_DISABLED", false);
            session.save("LINK_ERROR_COUNTER", 0);
        }catch(Exception e){
            e.printStackTrace();
        }

        try {

            Timber.i("DEBUG service???");
            // On API 26 and later a channel must exist before a notification can be posted to it.
            // The channel is created with id "SERVICE" and low importance; creating an existing id
            // again does not duplicate it. Both branches then start the same service.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "SERVICE";
                CharSequence channelName = getString(R.string.app_name);
                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // Any exception thrown while starting the service, including one raised when
                // background starts are restricted, is caught below, so onCreate still finishes.
                startService(new Intent(this, WeexHealthService.class));
            }else{
                startService(new Intent(this, WeexHealthService.class));

            }
        }catch(Exception e){
            e.printStackTrace();
        }

        // The receiver is registered on the application context for CONNECTIVITY_ACTION, so it
        // stays registered for the life of the process.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkChangeReceiver mNetworkReceiver = new NetworkChangeReceiver();
        context.registerReceiver(mNetworkReceiver, intentFilter);

        // The LOGGK flag is reset to false on every cold start. This call also fills the cached
        // appSessionStore field.
        SessionBean.getAppSessionStore().save("LOGGK",false);
        FacebookSdk.sdkInitialize(this);

        // Launcher shortcuts are rebuilt from the stored user on each start.
        reloadShortcuts();
    }

    /**
     * On API 25 and later, when a user id is stored, the two dynamic shortcuts are replaced. "id1"
     * toggles data through ToogleDataActivity and "id2" opens HomeActivity with GOTO_TOPUPS=true.
     * For example, getOnOffData()==1 gives "Pausar datos" with action "pause_data", and any other
     * value gives "Reanudar datos" with "reactive_data". With id 0, after closeSesion, the
     * existing shortcuts are left as they are. All exceptions are swallowed, including a null user
     * returned when no row matches the id.
     */
    public void reloadShortcuts() {

        //MENU DE INICIO (API 25 en adelante)
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);


                // getIdUser returns 0 when no session is stored, and that case skips the shortcut
                // update.
                if (getInstance().getIdUser() != 0)  {

                    // Shortcut intents must carry an action or ShortcutInfo.Builder.setIntent
                    // throws, so ACTION_MAIN is set even though the component is explicit.
                    Intent shortcutIntent = new Intent(Intent.ACTION_MAIN , Uri.EMPTY,   SessionBean.this, HomeActivity.class)
                            .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    shortcutIntent.putExtra("GOTO_TOPUPS", true);

                    // The stored user's data state decides which toggle is offered, so the
                    // shortcut always shows the opposite of the current state.
                    if (getInstance().getUserSession().getOnOffData() == 1) {
                        Intent serviceIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, SessionBean.this, ToogleDataActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        serviceIntent.putExtra("action", "pause_data");

                        ShortcutInfo shortcut1 = new ShortcutInfo.Builder(context, "id1")
                                .setShortLabel("Pausar datos")
                                .setLongLabel("Pausar datos")
                                .setIcon(Icon.createWithResource(context, R.drawable.ico_pause))
                                .setIntent(serviceIntent)
                                .build();

                        ShortcutInfo shortcut2 = new ShortcutInfo.Builder(context, "id2")
                                .setShortLabel("Recargar saldo")
                                .setLongLabel("Recargar saldo")
                                .setIcon(Icon.createWithResource(context, R.drawable.sim_ico_tarjeta_gris))
                                .setIntent(shortcutIntent)
                                .build();

                        // setDynamicShortcuts replaces the whole dynamic set, so the two ids never
                        // pile up across calls.
                        shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2));
                    } else {

                        Intent serviceIntent = new Intent(Intent.ACTION_MAIN, Uri.EMPTY, SessionBean.this, ToogleDataActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        serviceIntent.putExtra("action", "reactive_data");

                        ShortcutInfo shortcut1 = new ShortcutInfo.Builder(context, "id1")
                                .setShortLabel("Reanudar datos")
                                .setLongLabel("Reanudar datos")
                                .setIcon(Icon.createWithResource(context, R.drawable.ico_play))
                                .setIntent(serviceIntent)
                                .build();

                        ShortcutInfo shortcut2 = new ShortcutInfo.Builder(context, "id2")
                                .setShortLabel("Recargar saldo")
                                .setLongLabel("Recargar saldo")
                                .setIcon(Icon.createWithResource(context, R.drawable.sim_ico_tarjeta_gris))
                                .setIntent(shortcutIntent)
                                .build();

                        // This branch yields the same two ids, so switching data state swaps the
                        // first shortcut in place.
                        shortcutManager.setDynamicShortcuts(Arrays.asList(shortcut1, shortcut2));
                    }
                }

            }
        }catch (Exception ee) {
            ee.printStackTrace();
        }
    }

    /**
     * Switching environment wipes local data before anything else. Tables are cleared,
     * UIUtils.unlink runs, the new IS_APP_PRODUCTION value is saved, and the session ids are
     * reset. The networking base is rebuilt only after the flag is saved, so anything it reads
     * from the flag sees the new value. Finally the calling activity is finished.
     */
    public void changeToProdEnvironment(boolean isChecked, FragmentActivity activity) {
        AppSessionStore session = getAppSessionStore();

        SessionBean.deleteDB(getContext());
        UIUtils.unlink(activity, session);

        Timber.i("DEBUG_AMB changeToProdEnvironment >IN<  production--> " + isChecked);

        session.save("IS_APP_PRODUCTION", isChecked);

        Timber.d("DEBUG_AMB production (guardado) --> " + session.restoreBoolean("IS_APP_PRODUCTION"));

        closeSesion();

        Builder.create().buildBaseServiceReload();
        activity.finish();
    }

    /**
     * The store is created once from the static context and then reused. It must not be called
     * before onCreate sets context. Every call writes a log line.
     */
    public static AppSessionStore getAppSessionStore(){
        if(appSessionStore == null){
            appSessionStore = AppSessionStore.getInstance(context);
        }
        Timber.i("DEBUG appSessionStore: " + appSessionStore);
        return appSessionStore;
    }

    /**
     * Reads IS_APP_PRODUCTION, defaulting to true when never saved, to pick a URL literal. A JVM
     * system property "ss.server.url", if present, takes precedence over that choice.
     */
    public static String getURLServidor(){
        AppSessionStore session = getAppSessionStore();
        // Obtener el dato guardado cuando las aplicación no esta en ejecución
        Boolean valor = session.restoreBoolean("IS_APP_PRODUCTION", true);

        String url = valor ? "https://app.mobile-carrier.example/" : "https://app.mobile-carrier.example/";

        return System.getProperty("ss.server.url", url);
    }

    /**
     * Only delegates to the base class; Android does not call onTerminate on real devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public static Context getContext(){
        return context;
    }

    /**
     * Returns true when the flag was never saved. It throws if appSessionStore is still null,
     * which cannot happen after onCreate has called getAppSessionStore.
     */
    public boolean getProduction(){
        // Obtener el dato guardado cuando las aplicación no esta en ejecución
        return appSessionStore.restoreBoolean("IS_APP_PRODUCTION", true);
    }


    /**
     * Third-party setup performed once from onCreate. Chat and Intercom failures are caught and
     * printed so that startup continues. ExceptionInInitializerError needs its own catch because
     * it is an Error, not an Exception.
     */
    protected void initSingletons(){
        try {
            Chat.INSTANCE.init(this, getString(R.string.chat_account_key));
        }catch(ExceptionInInitializerError ex){
            ex.printStackTrace();
        }catch(Exception ee){
            ee.printStackTrace();
        }
        // The image loader uses its default configuration and must be initialised before any code
        // calls ImageLoader to display images.
        config = new ImageLoaderConfiguration.Builder(this).build();
        ImageLoader.getInstance().init(config);
        // Every separator, including 'T' and 'Z', is quoted as literal text, so no zone offset is
        // parsed. Dates are therefore read and written in the device's default time zone.
        gson = new GsonBuilder().setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'").create();

        try {
            Intercom.initialize(this, "INTERCOM_API_KEY", "INTERCOM_APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, the database file is kept and only its rows are removed. The first block
     * just logs the resolved path and whether the file exists. Nine tables are then cleared in the
     * order listed, all inside one try, so an exception on any table skips the remaining tables
     * and the close call.
     */
    public static void deleteDB(Context context) {
        Timber.i("DEBUG deleteDB ....");
        // Concatenating with "" turns the File returned by getDatabasePath into its path string.
        String databaseDir = "" + context.getDatabasePath("weex.db");
        Timber.i("DEBUG deleteDB ....databaseDir: " + databaseDir);

        try {
            File f1 = new File(databaseDir);
            Timber.d("DEBUG deleteDB file2Test::exists -> " + f1.exists());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            Timber.d("DEBUG deleteDB databaseHelper::DatabaseName-> " + databaseHelper.getDatabaseName());

            TableUtils.clearTable(databaseHelper.getConnectionSource(), Usuario.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), Msisdn.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), HistoricoFactura.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), HeartBeat.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), Microplan.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), Bundle.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), AplicacionesMicropaquetes.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), Labels.class);
            TableUtils.clearTable(databaseHelper.getConnectionSource(), Notification.class);

            Timber.d("DEBUG deleteDB databaseHelper::isOpen-> " + databaseHelper.isOpen());
            // Closes the helper opened just above; the log lines around it report the open state
            // before and after.
            databaseHelper.close();
            Timber.d("DEBUG deleteDB databaseHelper::isOpen (2) -> " + databaseHelper.isOpen());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until initSingletons has run.
     */
    public static Gson getGson(){
        return gson;
    }

    /**
     * Swaps a TextView's font for the app font of the same style. Bold is tested first, so a
     * bold-italic view gets the bold font. A view with no typeface gets the normal font, and a
     * null view is ignored.
     */
    public void setTypeface(TextView tv) {
        if (tv != null) {
            if (tv.getTypeface() != null && tv.getTypeface()
                    .isBold()) {
                tv.setTypeface(getBoldFont());
            } else if (tv.getTypeface() != null && tv.getTypeface()
                    .isItalic()) {
                tv.setTypeface(getItalicFont());
            } else {
                tv.setTypeface(getNormalFont());
            }
        }
    }


    /**
     * Loaded on first call from the static context and cached for later calls.
     */
    public static Typeface getNormalFont(){
        if(normalFont == null){
            normalFont = ResourcesCompat.getFont(context, R.font.stack_sans_text_regular);
        }
        return normalFont;
    }

    public static Typeface getBoldFont(){
        if(boldFont == null){
            boldFont = ResourcesCompat.getFont(context, R.font.stack_sans_text_bold);
        }
        return boldFont;
    }

    /**
     * Cached separately from normalFont, even though both are loaded from the same font resource.
     */
    public static Typeface getItalicFont(){
        if(italicFont == null){
            italicFont = ResourcesCompat.getFont(context, R.font.stack_sans_text_regular);
        }
        return italicFont;
    }

    /**
     * Logs the user out locally by blanking the uid and social source and zeroing the user and
     * default-number ids. Callers such as reloadShortcuts then treat id 0 as no session. This
     * method does not touch the database or refresh shortcuts itself.
     */
    public void closeSesion() {
        setUid("");
        setSocialSrc("");
        setIdUser(0L);
        setIdMsisdnDefault(0L);
    }

    /***
     * Edición de preferencias
     ***********************************************************************************************
     */

    public void setAppStatus(String code){
        // Every setter below follows the same pattern: open an editor on the default preferences,
        // write one key, then apply(). The new value is visible to getters at once, while the disk
        // write happens asynchronously.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putString("app_code_status",code);
        editor.apply();
    }

    /**
     * Returns "" when no status has been stored.
     */
    public String checkAppStatus(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String appStatus = sharedPref.getString("app_code_status", "");
        return appStatus;
    }

    public void setAppVersion(int code){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putInt("app_code_version",code);
        editor.apply();
    }

    /**
     * Returns -1 as a "never stored" sentinel, so any real version code can be told apart from the
     * unset case.
     */
    public int getAppVersion(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final int appVersion = sharedPref.getInt("app_code_version", -1);
        return appVersion;
    }

    public void setTokenPN(String tokenPN){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putString("token_pn",tokenPN);
        editor.apply();
    }

    /**
     * Returns "" until a push token has been saved.
     */
    public String getTokenPN(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String tokenPN = sharedPref.getString("token_pn", "");
        return tokenPN;
    }

    public void setAdvertisingId(String advertising_id){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putString("advertising_id",advertising_id);
        editor.apply();
    }

    public String getAdvertisingId(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String tokenPN = sharedPref.getString("advertising_id", "");
        return tokenPN;
    }


    public void setTokenPNFirstTime(Boolean value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putBoolean("token_pnft",value);
        editor.apply();
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    public Boolean getTokenPNFirstTime(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final Boolean tokenPN = sharedPref.getBoolean("token_pnft", false);
        return tokenPN;
    }

    /**
     * Static so that closeSesion and other static callers can reset it; 0 means no logged-in user.
     */
    public static void setIdUser(long id){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putLong("id_session", id);
        editor.apply();
    }

    /**
     * Returns 0 when no session exists; reloadShortcuts and getUserSession depend on this value.
     */
    public long getIdUser(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final long idSession = sharedPref.getLong("id_session", 0);
        return idSession;
    }

    public void setPrimeraVez(boolean value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putBoolean("primera_vez_app",value);
        editor.apply();
    }

    /**
     * Defaults to true, so a fresh install reads as first run until setPrimeraVez(false) is
     * called.
     */
    public boolean getPrimeraVez(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean primeravez = sharedPref.getBoolean("primera_vez_app", true);
        return primeravez;
    }

    public void setDashboardFirst(boolean value){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putBoolean("dashboard_first",value);
        editor.apply();
    }

    /**
     * Defaults to true, like getPrimeraVez, until explicitly cleared.
     */
    public boolean getDashboardFirst(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean primeravez = sharedPref.getBoolean("dashboard_first", true);
        return primeravez;
    }

    public static void setIdMsisdnDefault(long id){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putLong("id_msisdn_def", id);
        editor.apply();
    }

    /**
     * Returns 0 when no default number has been chosen or after closeSesion.
     */
    public long getIdMsisdnDefault(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final long idMsisdnDefault = sharedPref.getLong("id_msisdn_def", 0);
        return idMsisdnDefault;
    }

    /**
     * Looks up the Usuario row whose id matches the stored session id. If the query throws, a
     * blank Usuario is returned. If no row matches, for example id 0, ORMLite's queryForId returns
     * null, so callers must handle both an empty object and null.
     */
    public Usuario getUserSession(){
        long id = getIdUser();
        UsuarioDao usuarioDao = new UsuarioDao(getContext());
        try {
            return (Usuario) usuarioDao.getUsuarioRuntimeExceptionDao().queryForId(id);
        }catch(Exception ex){
            ex.printStackTrace();
            return new Usuario();
        }
    }

    public void setUid(String uid){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putString("user_uid", uid );
        editor.apply();
    }

    public String getUid(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String src = sharedPref.getString("user_uid", "");
        return src;
    }

    /**
     * Static, like setIdUser, so closeSesion can clear it from a static-style call.
     */
    public static void setSocialSrc(String src){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putString("social_src", src);
        editor.apply();
    }

    public String getSocialSrc(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String src = sharedPref.getString("social_src", "");
        return src;
    }

    public void setUccid(String uccid){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("uccid_lcl", uccid);
        editor.apply();
    }

    public String getUccid(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String uuid = sharedPref.getString("uccid_lcl", "");
        return uuid;
    }

    public void setUpdateProfileFlag(Boolean flag){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("UpdateProfileFlag", flag);
        editor.apply();
    }

    /**
     * The default of false is boxed into a Boolean, so callers can unbox it without a null check.
     */
    public Boolean getUpdateProfileFlag(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final Boolean flag = sharedPref.getBoolean("UpdateProfileFlag", false);
        return flag;
    }


    public void setUpdateProfileResponse(boolean flag){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("profile_updt_response", flag);
        editor.apply();
    }

    public boolean getUpdateProfileResponse(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean flag = sharedPref.getBoolean("profile_updt_response", false);
        return flag;
    }


    /**
     * Stores whatever string it is given under profile_lcl, whatever the parameter is named.
     */
    public void setLocalProfile(String uccid){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("profile_lcl", uccid);
        editor.apply();
    }

    public String getLocalProfile(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String uuid = sharedPref.getString("profile_lcl", "");
        return uuid;
    }

    public void setCampaignInstall(String campaign){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("campaignInstall", campaign);
        editor.apply();
    }

    public String getCampaignInstall(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String profileFacebook = sharedPref.getString("campaignInstall", "");
        return profileFacebook;
    }

    public void setProfileFacebook(String profileFacebook){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("profileFacebook", profileFacebook);
        editor.apply();
    }

    /**
     * Serialises the login request with a plain Gson instance, not the date-formatted shared one.
     */
    public void setProfileEmail(RequestNewLogin data){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        String dataJSON = new Gson().toJson(data);
        editor.putString("profileNewLogin", dataJSON);
        editor.apply();
    }

    /**
     * When the key is missing, getString yields "" and Gson parses an empty string to null, so the
     * method returns null in that case.
     */
    public RequestNewLogin getProfileEmail(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String profileEmail = sharedPref.getString("profileNewLogin", "");
        if(profileEmail != null) {
            return new Gson().fromJson(profileEmail, RequestNewLogin.class);
        }else{
            return null;
        }
    }

    public String getProfileFacebook(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String profileFacebook = sharedPref.getString("profileFacebook", "");
        return profileFacebook;
    }

    public void setEnlazarNumeroCorrecto(boolean flag){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("enlazarNumeroCorrecto", flag);
        editor.apply();
    }

    public boolean getEnlazarNumeroCorrecto(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean enlazarNumeroCorrecto = sharedPref.getBoolean("enlazarNumeroCorrecto", false);
        return enlazarNumeroCorrecto;
    }

    /**
     * Records whether the support-chat setup has finished; it defaults to false.
     */
    public void setIntercomConfigureComplete(boolean b) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("intercomConfigureComplete", b);
        editor.apply();
    }

    public boolean getIntercomConfigureComplete(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean intercomConfigure = sharedPref.getBoolean("intercomConfigureComplete", false);
        return intercomConfigure;
    }

    public void setUpdateUser(boolean flag){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();

        editor.putBoolean("update_install",flag);
        editor.apply();
    }

    /**
     * Defaults to true, so a value that was never written reads as an update pending.
     */
    public boolean isUpdateUser(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean flag = sharedPref.getBoolean("update_install", true);
        return flag;
    }
    /**
     * One entry per number: msisdn "123" is stored under "registroPortabilidadCorrecto_123".
     */
    public void setRegistroPortabilidadCorrecto(String msisdn, String response){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("registroPortabilidadCorrecto_"+msisdn, response);
        editor.apply();
    }

    /**
     * Static reference set through the instance method below; it stays null until some caller sets
     * it.
     */
    private static Activity mCurrentActivity = null;
    public static Activity getCurrentActivity(){
        return mCurrentActivity;
    }
    public void setCurrentActivity(Activity mCurrentActivity){
        SessionBean.mCurrentActivity = mCurrentActivity;
    }

    private static int[] sizes;
    /**
     * Measured once through UIUtils on the first call. Later calls return the cached array and
     * ignore the context argument.
     */
    public static int[] getSizes(Context context){
        if(sizes == null){
            sizes = UIUtils.getDisplaySize(context);
        }
        return sizes;
    }

    /**
     * Stores the price plans as JSON so getCostPlans can rebuild them without a network call.
     */
    public void savePrices(SliderFragment.GetPricePlan getPlanes){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        String plan = new Gson().toJson(getPlanes);
        editor.putString("prices_plans", plan);
        editor.apply();
    }

    /**
     * Returns null when nothing has been saved, because Gson parses "" as null.
     */
    public SliderFragment.GetPricePlan getCostPlans() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String costsJson = sharedPref.getString("prices_plans","");
        SliderFragment.GetPricePlan plans = new Gson().fromJson(costsJson, SliderFragment.GetPricePlan.class);
        return plans;
    }

    public void saveCurrentPlans(ArrayList<Plan> plans){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        String planes = new Gson().toJson(plans);
        editor.putString("current_plans", planes);
        editor.apply();
    }

    /**
     * A TypeToken keeps the element type so that Gson builds Plan objects. With no saved list the
     * result is null, not an empty list.
     */
    public ArrayList<Plan> getCurrentPlans(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String plans = sharedPref.getString("current_plans","");
        ArrayList<Plan> planList = new Gson().fromJson(plans, new TypeToken<ArrayList<Plan>>(){}.getType());
        return planList;
    }

    /**
     * Stored verbatim; the string is not parsed or validated here.
     */
    public void saveDateServer(String date){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("date_server_consult", date);
        editor.apply();
    }

    public String getDateServer(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        String date = sharedPref.getString("date_server_consult","");
        return date;
    }

    /**
     * Always saves the flag. Only when it is true, a RefreshDashBoard(true) event is posted on
     * rxBus, provided the bus and its event stream exist. A failure while posting is printed and
     * the saved flag is kept.
     */
    public void setForceLoadDasboard(boolean flag){

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("force_load_dashboard", flag);
        editor.apply();

        if(flag){
            try {
                Timber.d("Send refresh dashboard from SessionBean setForceLoadDasboard");
                if (rxBus != null && rxBus.getEvents() != null)
                    rxBus.setRefreshDashBoard(new RefreshDashBoard(true));
            }catch(Exception ee){
                ee.printStackTrace();
            }
        }
    }

    public boolean getForceLoadDasboard() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean flag = sharedPref.getBoolean("force_load_dashboard", false);
        return flag;
    }

    public void setPendingNotificationToRead(boolean flag){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putBoolean("notifications_pendings", flag);
        editor.apply();
    }

    /**
     * Defaults to false when no pending notification has been recorded.
     */
    public boolean getPendingNotificationToRead(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final boolean flag = sharedPref.getBoolean("notifications_pendings", false);
        return flag;
    }

    public void setPendingNotificationToReadImportant(String flag){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putString("notifications_pendings_inclusive", flag);
        editor.apply();
    }

    /**
     * Unlike most string getters here, this returns null rather than "" when the key was never
     * written.
     */
    public String getPendingNotificationToReadImportant() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final String flag = sharedPref.getString("notifications_pendings_inclusive", null);
        return flag;
    }

    public void saveTabDashboardSelected(int position){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        editor.putInt("last_tab_selected", position);
        editor.apply();
    }

    /**
     * Defaults to 1 rather than 0 when no tab has been saved.
     */
    public int getTabDashboardSelected(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final int position = sharedPref.getInt("last_tab_selected", 1);
        return position;
    }


    /**
     * Starts the Play services SMS Retriever, which waits a limited time for a matching SMS and
     * delivers it as a broadcast. Both listeners have empty bodies, so the start result is not
     * acted on here.
     */
    public static void startListenerSMS(){
        SmsRetrieverClient client = SmsRetriever.getClient(getContext());
        Task<Void> task = client.startSmsRetriever();

        // Listen for success/failure of the start Task.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

   /**
    * Each number has its own key: msisdn "123" is stored under "plan_actual_123", as JSON from a
    * plain Gson.
    */
   public void saveCurentPlan(Plan plan, String msisdn){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getContext()).edit();
        String planes = new Gson().toJson(plan);
        editor.putString("plan_actual_"+msisdn, planes);
        editor.apply();
    }

    /**
     * Returns null when no plan is stored for the number, because "" parses to null. It also
     * returns null when parsing throws, since the exception is caught and printed.
     */
    public Plan getCurentPlan(String msisdn){
        Plan plan = null;
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
            final String jsonPlan = sharedPref.getString("plan_actual_" + msisdn, "");
            plan = new Gson().fromJson(jsonPlan, Plan.class);
        }catch(Exception ee){
            ee.printStackTrace();
        }
        return plan;
    }

}
