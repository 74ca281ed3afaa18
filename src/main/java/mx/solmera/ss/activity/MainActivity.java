/*
 * Hosts the signed-in screen: a navigation drawer plus one content container whose fragment is
 * swapped as the user or an incoming intent picks a destination. Launch and new intents carry
 * numeric extras that intentActions maps onto openPage or openGroup, while the drawer reports its
 * own picks through onNavigationDrawerItemSelected. Both paths either replace the container
 * fragment, start another activity or open the support chat. Shared state lives in the SessionBean
 * singleton, the static progress dialog and the activity intent, whose routing extras onPause
 * strips. Results from started activities and events from SessionBean.rxBus feed back into the
 * same routing methods.
 */
package mx.solmera.ss.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import io.intercom.android.sdk.Intercom;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Menu;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.BundlesDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.ActivityMainBinding;
import mx.solmera.ss.dialog.ExplanationDialog;
import mx.solmera.ss.dialog.VoiceNoteDialog;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.DashboardViewModel;
import mx.solmera.ss.fragment.InviteFriendFragment;
import mx.solmera.ss.fragment.LinkNumberFragment;
import mx.solmera.ss.fragment.ListNotificationsFragment;
import mx.solmera.ss.fragment.LockSIMFragment;
import mx.solmera.ss.fragment.NavigationDrawerFragment;
import mx.solmera.ss.fragment.RechargeFragment;
import mx.solmera.ss.fragment.SOSFragment;
import mx.solmera.ss.fragment.TransferirFragment;
import mx.solmera.ss.fragment.WebViewFragment;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.GoChat;
import mx.solmera.ss.pojo.GoLinkNumber;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.PushNotificationAWS;
import mx.solmera.ss.pojo.RefreshMenu;
import mx.solmera.ss.pojo.ResponseIsCreditlikemeUser;
import mx.solmera.ss.pojo.ResponseIsGurosUser;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.SpinnerDialog;
import mx.solmera.ss.utils.Analytics;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.AppSessionStore;
import mx.solmera.ss.utils.ConnectionUtils;
import mx.solmera.ss.utils.RxPermissions;

import timber.log.Timber;

import zendesk.chat.Chat;
import zendesk.chat.ChatConfiguration;
import zendesk.chat.ChatEngine;
import zendesk.chat.ChatProvider;
import zendesk.chat.PreChatFormFieldStatus;
import zendesk.chat.ProfileProvider;
import zendesk.chat.VisitorInfo;
import zendesk.classic.messaging.MessagingActivity;

/**
 * Serves as the callback target for the drawer fragment, the dashboard fragment and the
 * explanation dialog, so those components drive navigation by calling the overridden methods below
 * instead of touching fragments themselves.
 */
public class MainActivity extends AppCompatActivity implements
        NavigationDrawerFragment.NavigationDrawerCallbacks,
        DashboardFragment.OnDashboardFragmentListener, ExplanationDialog.ExplanationListerner, DashboardFragment.DashboardCallBacks {

    /**
     * Public so that other classes can refer to it; nothing in this class reads it.
     */
    public static final int CONEXION_REFRESH_MENU = 11212;
    /**
     * Static, so one spinner is shared by every instance of this activity; closeProgress and
     * onPause set it back to null so the next createProgress builds a dialog bound to the current
     * activity.
     */
    private static SpinnerDialog progressDialog;
    /**
     * Request codes, each a distinct value, let onActivityResult tell apart which started activity
     * is returning; any code not listed falls into its default branch and resets to the main
     * screen.
     */
    private final int INSERT_CONTACT_REQUEST = 100;
    private final int PORTABILITY_D = 9198;
    private final int REQ_VOICE_NOTE = 8791;
    private final int SHOW_PUSH_DETAIL = 54564;
    /**
     * Data binding for the root layout, kept after setContentView inflates it in onCreate.
     */
    private ActivityMainBinding binding;
    private AppEventsLogger logger;


    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Null until onCreate; checkPhonePermission and onExplanationCallback both need it, so they
     * must only run after onCreate has built it.
     */
    private RxPermissions rxPermissions = null;
    /**
     * Null until onCreate fetches the shared store; the permission callbacks write boolean flags
     * into it.
     */
    private AppSessionStore appSessionStore = null;

    /**
     * Registered as a field initializer because the launcher must exist before the activity
     * reaches the started state; the callback just unboxes the grant flag and discards it, so
     * denial has no follow-up here.
     */
    private ActivityResultLauncher<String> pushNotificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    Boolean::booleanValue);

    /**
     * Obtiene la referencia del proveedor de Chat a Activity.
     */
    ProfileProvider profileProvider = Chat.INSTANCE.providers().profileProvider();
    /**
     * Both chat providers are read once, when the activity object is constructed, and openChat
     * later writes visitor details and the department through them.
     */
    ChatProvider chatProvider = Chat.INSTANCE.providers().chatProvider();

    /**
     * Created at the end of onCreate and scoped to this activity, so fragments asking the same
     * provider get this instance.
     */
    private DashboardViewModel modelLive;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and before any content view is set, since window features
        // cannot be requested after the decor is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Timber.d("DEBUG_LIFECYCLE onCreate ");
        // Fetched before the permission request and the explanation callback, both of which write
        // flags into this store.
        appSessionStore = AppSessionStore.getInstance(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // The drawer fragment is declared in the layout, so it only exists after setContentView;
        // it is set up before intentActions because routing goes through its selectItem and menu
        // adapter.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
// Set up the drawer.
        mNavigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        logger = AppEventsLogger.newLogger(this);
        // Intent routing runs before the push check, so a launch intent that carries both a page
        // id and a push payload triggers both, with the push detail activity started last.
        intentActions();
        reviewPushNotification();
        // The permission helper is built before checkPhonePermission, which dereferences it
        // straight away.
        rxPermissions = new RxPermissions(this);
        checkPhonePermission();
        // Bus subscriptions start here and are released only in onDestroy through unSubscribeBus.
        subscribeBus();
        Intercom.client().setInAppMessageVisibility(Intercom.VISIBLE);

        //initializes the ModelView
        modelLive = new ViewModelProvider(this).get(DashboardViewModel.class);
    }

    /**
     * Asks the view model to reload its live data; the null check covers a call that arrives
     * before onCreate has built the model.
     */
    public void refreshDashboard(){
        Timber.d("Calling refreshDashboard");
        if (modelLive != null) modelLive.populateLiveData();
    }

    /**
     * Handles a push that asked to be shown: only when the SHOW_PN extra is true and a non-empty
     * payload string is present does it open the detail screen for a result.
     */
    private void reviewPushNotification() {
        if (getIntent().getExtras() != null) {
            boolean showPushNormal = getIntent().getExtras().getBoolean("SHOW_PN", false);
            if (showPushNormal) {
                String payload = getIntent().getStringExtra("payload");
                if (!TextUtils.isEmpty(payload)) {
                    Gson gson = new Gson();
                    // The JSON payload is parsed only to read a title and id for the analytics
                    // event; the detail activity still receives the raw string below.
                    PushNotificationAWS aws = gson.fromJson(payload, PushNotificationAWS.class);
                    Intent intentDetail = new Intent(this, PushNotificationActivity.class);
                    // Any failure while building or sending the analytics bundle is swallowed so
                    // that it cannot stop the detail screen from opening.
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("name_push", aws.getTitle());
                        bundle.putString("id_push", String.valueOf(aws.getId()));
                        AnalyticsUtils.trackEventFirebase(getApplicationContext(), "opened_aws_push_ctl", bundle);
                    } catch (Exception ex) {
                    }
                    intentDetail.putExtra("payload", payload);
                    // The result comes back as SHOW_PUSH_DETAIL, which forces a dashboard reload
                    // and returns to the main screen.
                    startActivityForResult(intentDetail, SHOW_PUSH_DETAIL);
                }
            }
        }
    }

    /**
     * Requests the phone-state permission and records the answer both as an analytics event and as
     * the boolean B_HEL_AV_PERM in the session store, true on grant and false on denial.
     */
    private void checkPhonePermission() {
        Timber.i("DEBUG checkPhonePermission");
        // Permission logging is on only outside production builds, as reported by the session
        // singleton.
        rxPermissions.setLogging(!SessionBean.getInstance().getProduction());
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        String version = Build.VERSION.RELEASE;
                        // On grant the event value joins YES and the platform release string, for
                        // example YES | 13 on a device reporting release 13.
                        Analytics.sendEvent(getBaseContext(), "Permission", "READ_PHONE_STATE", "YES | " + version);
                        appSessionStore.save("B_HEL_AV_PERM", true);

                    } else {
                        Analytics.sendEvent(getBaseContext(), "Permission", "READ_PHONE_STATE", "NO");
                        appSessionStore.save("B_HEL_AV_PERM", false);
                    }
                });
    }

    /**
     * Shows the shared blocking spinner, creating it only when none exists; it cannot be cancelled
     * by the user, so a matching closeProgress call is required to remove it.
     */
    public void createProgress() {
        Timber.d("DEBUG_LIFECYCLE createProgress...");
        try {
            if (progressDialog == null) {
                progressDialog = new SpinnerDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
            }
            // Calling this twice before closeProgress reuses the same dialog and simply shows it
            // again, so there is never more than one spinner.
            progressDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dismisses the shared spinner and clears the static reference; the optional listener lets a
     * caller chain the next dialog after dismissal, as switchAutoRenovate does.
     */
    public void closeProgress(final DialogInterface.OnDismissListener onDismissListener) {
        Timber.d("DEBUG_LIFECYCLE closeProgress...");
        try {
            if (progressDialog != null) {
                // The listener is attached before dismiss so that it fires for this very
                // dismissal; with a null listener the dialog just closes.
                if (onDismissListener != null)
                    progressDialog.setOnDismissListener(onDismissListener);
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Timber.d("DEBUG_LIFECYCLE onNewIntent :" + intent.getClass().getName());
        // This re-runs the same routing as onCreate for a reused instance, over the new intent.
        setIntent(intent);
        intentActions();
    }

    /**
     * Routes the current intent to a destination, checking extras in a fixed order: the
     * microPlan7DiasTag flag, then page id 510, then any other positive page id, then a positive
     * group id. Only the first match acts; for example ID_PANTALLA 107 with ID_GROUP 3 opens page
     * 107 and ignores the group.
     */
    public void intentActions() {

        Timber.i("DEBUG_LIFECYCLE intentActions...");
        // Missing extras read as 0, which matches none of the branches below, so a plain launch
        // intent does no routing.
        int idPantalla = getIntent().getIntExtra("ID_PANTALLA", 0);
        int idGroup = getIntent().getIntExtra("ID_GROUP", 0);

        String noteCampaign = getIntent().getStringExtra("VOICE_NOTE_CAMPAIGN");
        String imgCampaign = getIntent().getStringExtra("VOICE_NOTE_IMG");

        Timber.d(getClass().getName() + " DEBUG PUSH------ PUSH_ID_PANTALLA: " + getIntent().getIntExtra("ID_PANTALLA", 0));
        Timber.d(getClass().getName() + " DEBUG PUSH------ PUSH_ID_GROUP: " + getIntent().getIntExtra("ID_GROUP", 0));

        Timber.d("DEBUG idPantalla: " + idPantalla);
        Timber.d("DEBUG idGroup   : " + idGroup);
        Timber.d("DEBUG noteCampaign   : " + noteCampaign);
        Timber.d("DEBUG imgCampaign: " + imgCampaign);

        Timber.i("DEBUG_LIFECYCLE intentActions... " + getClass().getName() + " idPantalla: " + idPantalla);
        // The notification that carried this intent is cancelled by id; without the extra, id 0 is
        // passed.
        int idNotification = getIntent().getIntExtra("ID_NOTIFICATION", 0);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(idNotification);

        Timber.d("DEBUG BooleanExtra(MICRO_PLAN_7DIAS): " + getIntent().getBooleanExtra("microPlan7DiasTag", false));

        // Every routing branch sets the force-load flag first so the dashboard reloads its data
        // when it is next shown.
        if (getIntent().getBooleanExtra("microPlan7DiasTag", false)) {
            SessionBean.getInstance().setForceLoadDasboard(true);
            Timber.i("DEBUG_LIFECYCLE intentActions... MICRO_PLAN_7DIAS");
            try {
                openPage(102);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (idPantalla == 510) {
            SessionBean.getInstance().setForceLoadDasboard(true);
            Timber.i("DEBUG_LIFECYCLE intentActions... PUSH_VOICE_NOTE");
            try {
                Timber.d("DEBUG voiceNote , noteCampaign: " + noteCampaign);
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));

                Timber.d("DEBUG lets go for voice note.....");
                // The dialog gets the campaign, URL and image extras read straight from the
                // intent, so these must be present when the page id is 510.
                VoiceNoteDialog.newInstance(noteCampaign, getIntent().getStringExtra("VOICE_NOTE_URL"), getIntent().getStringExtra("VOICE_NOTE_IMG")).show(getSupportFragmentManager(), "voicenote");


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (idPantalla > 0) {
            Timber.i("DEBUG_LIFECYCLE intentActions... idPantalla --> " + idPantalla);
            try {
                SessionBean.getInstance().setForceLoadDasboard(true);
                openPage(idPantalla);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (idGroup > 0) {
            Timber.i("DEBUG_LIFECYCLE intentActions... idGroup --> " + idGroup);
            SessionBean.getInstance().setForceLoadDasboard(true);
            try {
                openGroup(idGroup);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Opens a chat with the support number in the messaging app, prefilled with the text AYUDA; if
     * that app is not installed, a dialog explains the requirement and offers its store page.
     */
    public void openWhatsappSupport() {
        PackageManager pm = getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is
            // what routes control to the catch branch.
            PackageInfo info = pm.getPackageInfo("com.whatsapp",
                    PackageManager.GET_ACTIVITIES);
            String text = "AYUDA";
            Uri uri2 = Uri.parse("smsto: 5550000000");

            Intent waIntent2 = new Intent(Intent.ACTION_SENDTO, uri2);
            waIntent2.putExtra("sms_body", text);
            // Restricting the intent to the found package makes the system open that app directly
            // instead of offering a chooser.
            waIntent2.setPackage(info.packageName);
            startActivity(waIntent2);
        } catch (
                PackageManager.NameNotFoundException e) {
            final CustomAlertDialog custom = new CustomAlertDialog(this);
            custom.setTitulo("OOPS!");
            custom.setMensaje("Para hacer uso de esta sección debes tener instalado whatsapp y agregar nuestro contacto");
            // Tapping the dialog dismisses it and tries the store link; if no app can handle that
            // link, the exception is ignored and nothing else happens.
            custom.setOnClickListener(view -> {
                custom.dismiss();
                try {
                    Uri uri = Uri.parse("market://details?id=com.whatsapp");
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (Exception e2) {
                }
            });
            custom.show();
        }
    }

    /**
     * Drawer selection handler with two paths: an entry that names a fragment class replaces the
     * container content, and an entry without one is routed by its title to chat, support, or
     * another activity.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position, Menu menu) {
        // update the main content by replacing fragments
        Log.d(getClass().getName(), "SELECTED INDEX:  " + position);
        Log.d(getClass().getName(), "Menu:  " + menu.toString());
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment class is read before the null test that follows, so the menu argument must
        // not be null when this is called.
        Class fragmentClass = menu.getFragment();
        Timber.d("DEBUG onNavigationDrawerItemSelected fragmentClass: " + fragmentClass);
        if (menu != null && fragmentClass != null) {
            Timber.d("DEBUG onNavigationDrawerItemSelected MENU != null && fragmentClass != null ");
            // Inactive entries that name a fragment are ignored silently.
            if (menu.isActivo()) {
                Timber.d("DEBUG onNavigationDrawerItemSelected MENU isActivo() ");
                // Web entries are matched by title against string resources with equalsIgnoreCase,
                // so renaming one of those strings changes which address it opens; a title
                // matching none gets the default forum address at the end.
                if (fragmentClass == WebViewFragment.class) {
                    Timber.d("DEBUG onNavigationDrawerItemSelected WebView");
                    final String baseServer = SessionBean.getURLServidor();
                    Fragment fragment = null;
                    if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu2_3))) {
                        fragment = WebViewFragment.newInstance(position, "http://ticket.operator-group.example");
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu2_1))) {
                        fragment = WebViewFragment.newInstance(position, "http://comunidad.operator.example/foro");
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu2_2))) {
                        fragment = WebViewFragment.newInstance(position, SessionBean.getInstance().getProduction() ? "https://operator.example/chap/faqs.html" : "http://dev.operator-group.example/chap/faqs.html");
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu_aviso))) {
                        fragment = WebViewFragment.newInstance(position, "https://operator.example/legal/privacidadintegral.html");
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu_terminos))) {
                        fragment = WebViewFragment.newInstance(position, "https://operator.example/legal/terminos.html");
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu2_5))) {
                        fragment = WebViewFragment.newInstance(position, "https://docs.google.com/forms/d/1QjRU197NLtYTJ9kqfNmVdVBIOftPif_B7Tx-AqKf-Ic/viewform");
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu2_6))) {
                        // This address appends the session uid, and the production flag chooses
                        // between two hosts.
                        fragment = WebViewFragment.newInstance(position, SessionBean.getInstance().getProduction() ? "https://operator.example/logistica/sim.html?uid=" + SessionBean.getInstance().getUid() : "http://dev.operator-group.example/logistica/sim.html?uid=" + SessionBean.getInstance().getUid());
                        Timber.d("DEBUG url: " + (SessionBean.getInstance().getProduction() ? "https://operator.example/logistica/sim.html?uid=" + SessionBean.getInstance().getUid() : "http://dev.operator-group.example/logistica/sim.html?uid=" + SessionBean.getInstance().getUid()));
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu1_17))) {
                        // The family plan address is filled from a format string with the default
                        // line number, uid, identified flag and the user's session code; any
                        // failure, such as a missing row, falls back to the same format with empty
                        // values.
                        try {
                            Msisdn msisdnLogged = new MsisdnDao(getApplicationContext()).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                            Usuario usuario=new UsuarioDao(SessionBean.getContext()).getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser());
                            String token = usuario.getSessionCode();
                            fragment = WebViewFragment.newInstance(position, getString(R.string.url_planes_familiares, "https://app.operator.example/", msisdnLogged.getNumber(), SessionBean.getInstance().getUid(), String.valueOf(msisdnLogged.getIdentified()), token));
                        } catch (Exception e) {
                            // The fallback still opens the page, just without user data in its
                            // parameters.
                            fragment = WebViewFragment.newInstance(position, getString(R.string.url_planes_familiares, "https://app.operator.example/", "", "", "", ""));
                            Timber.e(e);
                        }
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu1_18))) {
                        try {
                            Msisdn msisdnLogged = new MsisdnDao(getApplicationContext()).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                            // Same lookup as above but with the server base from SessionBean and
                            // no session token; four arguments instead of five.
                            fragment = WebViewFragment.newInstance(position, getString(R.string.url_planes_guros, baseServer, msisdnLogged.getNumber(), SessionBean.getInstance().getUid(), String.valueOf(msisdnLogged.getIdentified())));
                            Timber.d(getString(R.string.url_planes_guros, baseServer, msisdnLogged.getNumber(), SessionBean.getInstance().getUid(), String.valueOf(msisdnLogged.getIdentified())));
                        } catch (Exception e) {
                            fragment = WebViewFragment.newInstance(position, getString(R.string.url_planes_guros, baseServer, "", "", ""));
                            Timber.e(e);
                        }
                    } else if (menu.getTitle().equalsIgnoreCase(getResources().getString(R.string.menu1_20))) {
                        try {
                            Msisdn msisdnLogged = new MsisdnDao(getApplicationContext()).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                            fragment = WebViewFragment.newInstance(position, getString(R.string.url_planes_credilikeme, baseServer, msisdnLogged.getNumber(), SessionBean.getInstance().getUid(), String.valueOf(msisdnLogged.getIdentified())));
                            Timber.d(getString(R.string.url_planes_credilikeme, baseServer, msisdnLogged.getNumber(), SessionBean.getInstance().getUid(), String.valueOf(msisdnLogged.getIdentified())));
                        } catch (Exception e) {
                            fragment = WebViewFragment.newInstance(position, getString(R.string.url_planes_credilikeme, baseServer, "", "", ""));
                            Timber.e(e);
                        }
                    } else {
                        fragment = WebViewFragment.newInstance(position, "https://community.operator-group.example/foro");
                    }
                    // Web pages replace the container without adding to the back stack.
                    fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
                } else { //No es Webview
                    Timber.d("DEBUG onNavigationDrawerItemSelected -NO- WebView");
                    try {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        // Non-web fragments are tagged with their class name, so a fragment
                        // already held by the manager under that tag is reused instead of being
                        // recreated.
                        Fragment fragment = fragmentManager.findFragmentByTag(fragmentClass.getName());
                        // New instances come from the manager's fragment factory, which builds the
                        // class by name through its class loader.
                        transaction.replace(R.id.container, fragment == null ? fragmentManager.getFragmentFactory().instantiate(fragmentClass.getClassLoader(), fragmentClass.getName()) : fragment, fragmentClass.getName());
                        // Unlike web pages, these transactions go on the back stack, so the system
                        // back stack can return to the previous content.
                        transaction.addToBackStack(null);
                        transaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Entries with no fragment class go by title; an entry that matches none of the titles
            // below does nothing.
            Timber.d("DEBUG onNavigationDrawerItemSelected No tiene fragment Asociado chequemos por menu");
            //No tiene Fragmento asociado aun debeos revisar el titl.
            String menuTitle = menu.getTitle();
            boolean puede = menu != null ? menu.isActivo() : true;
            Timber.d("DEBUG onNavigationDrawerItemSelected puede: " + puede);
            if (puede) {
                if (menuTitle.equalsIgnoreCase(getResources().getString(R.string.menu2_4))) {
                    openChat(null);
                } else if (menuTitle.startsWith("Whatsapp")) {
                    try {
                        // If the support number is not yet saved as a contact, the contact create
                        // screen opens first; its result, OK or cancelled, both continue to
                        // openWhatsappSupport in onActivityResult.
                        if (!ConnectionUtils.contactExists(getApplicationContext(), "5550000000")) {
                            Intent intent = new Intent("com.android.contacts.action.SHOW_OR_CREATE_CONTACT", Uri.parse("tel:5550000000"));
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, "Soporte Operador");
                            // FORCE_CREATE asks the contacts app to open the create form even if
                            // it would otherwise show an existing entry.
                            intent.putExtra("com.android.contacts.action.FORCE_CREATE", true);
                            startActivityForResult(intent, INSERT_CONTACT_REQUEST);
                        } else {
                            openWhatsappSupport();
                        }
                    } catch (Exception e) {

                    }
                } else if (menuTitle.equalsIgnoreCase(getResources().getString(R.string.menu1_11))) {
                    // Portability is started for a result so that onActivityResult can show a hint
                    // when it returns with code 0.
                    Intent intent = new Intent(this, PortabilityActivity.class);
                    startActivityForResult(intent, PORTABILITY_D);
                } else if (menuTitle.equalsIgnoreCase(getResources().getString(R.string.menu_solicita_sim))) {
                    // The app events logger is flushed right after logging so the SIM request
                    // event is sent without waiting for a batch.
                    if (logger != null) {
                        Log.d(this.getClass().getName(), "Evento: " + getResources().getString(R.string.pide_sim_menu_event));
                        logger.logEvent(getResources().getString(R.string.pide_sim_menu_event));
                        logger.flush();
                    }
                    Intent intent = new Intent(this, RequireSIMActivity.class);
                    startActivity(intent);
                } else if (menuTitle.equalsIgnoreCase(getResources().getString(R.string.menu_ver_guia))) {
                    Intent intent = new Intent(this, SeeGuideActivity.class);
                    startActivity(intent);
                } else if (menuTitle.equalsIgnoreCase(getResources().getString(R.string.voice_note))) {
                    Timber.d("DEBUG VOICE_NOTE ... ");
                    Intent intent = new Intent(this, VoiceNoteActivity.class);
                    startActivity(intent);
                }

            }
        }
    }

    /**
     * Rebuilds the drawer menu with the given list, and only when the drawer fragment is currently
     * attached; otherwise the call has no effect.
     */
    public void disableMenus(ArrayList<Integer> menus) {
        Log.e("menus", menus.toString());
        if (mNavigationDrawerFragment != null && mNavigationDrawerFragment.isAdded()) {
            try {
                mNavigationDrawerFragment.inicializaMenu(menus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * super runs first so fragments and registered result callbacks still get their results; then
     * each request code is handled, with unknown codes resetting to the main screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both OK and cancelled continue to the messaging app, since the contact step is
            // optional; other result codes do nothing.
            case INSERT_CONTACT_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    openWhatsappSupport();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    openWhatsappSupport();
                }
                break;
            case PORTABILITY_D:
                try {
                    // Code 0 is RESULT_CANCELED; a hint is shown only if the returned data has a
                    // mensaje extra set to true. With no data or extras the lookup throws and the
                    // empty catch shows nothing.
                    if (resultCode == 0) {
                        //No pudo abrir Portability
                        if (data.getExtras().getBoolean("mensaje", false)) {
                            CustomAlertDialog custom = new CustomAlertDialog(this);
                            custom.setMensaje("Cuando tengas los tres requisitos, puedes volver y completar el proceso de portabilidad");
                            custom.show();
                        }
                    }
                } catch (Exception ex) {

                }
                break;
            // Returns to the first drawer group after the voice note.
            case REQ_VOICE_NOTE:
                Timber.d("DEBUG REQ_VOICE_NOTE ... notevoice done , now must to show main screen or... ");
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                break;

            // Coming back from a push detail forces a dashboard reload before returning home.
            case SHOW_PUSH_DETAIL:
                SessionBean.getInstance().setForceLoadDasboard(true);
                resetToMainScreen();
                break;
            default:
                resetToMainScreen();
        }
    }

    /**
     * Shortcut used by other screens; page 107 opens the recharge fragment on tab 1.
     */
    public void gotoTopUps() {
        Timber.d("DEBUG goToDashBoardFragment... ");
        try {
            openPage(107);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows any address in the container with position 0; the page is not added to the back stack,
     * so back handling goes through onKeyDown.
     */
    public void openWebView(String url) {
        Timber.d("DEBUG goToDashBoardWebView... ");
        try {
            Fragment fragment = WebViewFragment.newInstance(0, url);
            getSupportFragmentManager().beginTransaction().replace(R.id.container,
                    fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Vuelve al dashboard principal
     */
    public void resetToMainScreen() {
        Timber.d("DEBUG resetToMainScreen... ");
        try {
            // The menu is rebuilt before going home so entries changed since the last build show
            // up; a failure in either step is swallowed.
            mNavigationDrawerFragment.inicializaMenu();
            getmNavigationDrawerFragment().goToHome();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public NavigationDrawerFragment getmNavigationDrawerFragment() {
        return mNavigationDrawerFragment;
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is
     * visible; onKeyDown decides back behaviour from this.
     */
    public Fragment getCurrentFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) return fragment;
        }
        return null;
    }

    /**
     * Overrides only the back key; every other key goes to the superclass. For back, the
     * superclass is skipped, so its default back handling is not reached through this method.
     */
    @Override
    public boolean onKeyDown(int pressedKey,
                             KeyEvent event) {

        if (pressedKey == KeyEvent.KEYCODE_BACK) {
            // With no visible fragment, back simply goes home.
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {
                boolean soloSalir = false;
                Usuario user = SessionBean.getInstance().getUserSession();
                // Back asks to leave the app when there is no session user, or when the user is
                // already on their home screen: the dashboard for a user with a linked number, or
                // the link-number screen for one without. From any other fragment, back goes home.
                if (user == null || (user.isDnAssociate() && fragment instanceof DashboardFragment) || (!user.isDnAssociate() && fragment instanceof LinkNumberFragment)) {
                    soloSalir = true;
                }

                // The drawer check comes before the exit check, so a visible drawer is closed
                // instead of prompting.
                if (fragment instanceof NavigationDrawerFragment) {
                    mNavigationDrawerFragment.closeMenu();
                } else if (soloSalir) {
                    final CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.setMensaje(getResources().getString(R.string.salir_app));
                    dialog.setIsConfirm(true);
                    dialog.setOnClickListener(view -> {
                        // finishAffinity runs from the dismiss listener, so the activities of this
                        // task are finished only once the confirm dialog has closed.
                        dialog.setOnDismissListener(dialogInterface -> finishAffinity());
                        dialog.dismiss();
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                } else {
                    try {
                        mNavigationDrawerFragment.goToHome();
                    } catch (Exception ignored) {

                    }
                }
            } else {
                try {
                    mNavigationDrawerFragment.goToHome();
                } catch (Exception ignored) {

                }
            }
        } else {
            return super.onKeyDown(pressedKey, event);
        }
        // Back is consumed here without calling super, after one of the branches above has handled
        // it.
        return false;
    }

    /**
     * Drops the routing extras from the current intent so that a later reading of the same intent
     * does not route again; only the keys listed here are removed.
     */
    private void removeExtras() throws Exception {
        getIntent().removeExtra("ID_PANTALLA");
        getIntent().removeExtra("ID_MP");
        getIntent().removeExtra("ID_NOTIFICATION");
        getIntent().removeExtra("ID_MP_RENOVAR");
        getIntent().removeExtra("ID_GROUP");

        getIntent().removeExtra("VOICE_NOTE_CAMPAIGN");
        getIntent().removeExtra("VOICE_NOTE_IMG");
    }


    /*******************************LLAMADAS PUSH************************************/
    public void openGroup(int groupPage) throws Exception {
        Timber.d("DEBUG_LIFECYCLE openGroup groupId:" + groupPage);
        // The group id is stored in the intent under ID_MP before the first group is selected; it
        // stays there until onPause calls removeExtras.
        getIntent().putExtra("ID_MP", groupPage);
        Timber.d("DEBUG_LIFECYCLE PUSH_ID: " + getIntent().getExtras().getInt("ID_MP"));
        getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
    }

    /**
     * Maps a numeric page id to a destination: some ids select a drawer group, some replace the
     * container with a fragment, some start an activity, and unknown ids are only logged. Throws
     * because class.newInstance can fail with reflective exceptions; callers catch them.
     */
    public void openPage(int idPage) throws Exception {
        Timber.d("DEBUG_LIFECYCLE PUSH_ID:  openPage page: " + idPage);
        FragmentManager fragmentManager = getSupportFragmentManager();
        switch (idPage) {
            // Ids 1050 and 1051 pair a destination with a result dialog; 1050 returns to the first
            // group with a success message, 1051 opens the recharge screen with a failure message.
            case 1050:
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                try {
                    final CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.setTitulo(getString(android.R.string.ok));
                    dialog.setMensaje("Tu recarga se aplicó correctamente");
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // reloadTabSelected is a static field set before the fragment is built, telling the
            // recharge screen which tab to open: 0 here, 1 for ids 106 and 107.
            case 1051:
                SessionBean.reloadTabSelected = 0;
                Timber.d("DEBUG_openPage SALDO RECARGAR principal.....");
                Fragment fragmentRcEr = RechargeFragment.newInstance(1, false);
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentRcEr).commit();
                try {
                    final CustomAlertDialog dialog = new CustomAlertDialog(this);
                    dialog.setTitulo(getString(R.string.default_error_message));
                    dialog.setMensaje("Tu recarga no se aplicó");
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Ids 101, 102, 201 to 208, and 610 to 612 all end on the first drawer group; 610 to
            // 612 first save a dashboard tab index.
            case 101:
                Timber.d("DEBUG_openPage PUSH_PRINCIPAL");
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                break;
            case 102:
                Timber.d("DEBUG_openPage getMenuAdapter--> " + getmNavigationDrawerFragment().getMenuAdapter());
                Timber.d("DEBUG_openPage getGroup      --> " + getmNavigationDrawerFragment().getMenuAdapter().getGroup(2));
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));

                break;
            case 103:
                Timber.d("DEBUG_openPage vamos por el estado de cuenta....");
                getmNavigationDrawerFragment().selectItem(3, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(3));
                break;
            case 104:
                Timber.d("DEBUG_openPage SALDO GRatis.....");
                // Fragments built with class.newInstance use their no-argument constructor, so
                // they get no arguments bundle from this method.
                Fragment fragmentSG = InviteFriendFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentSG).commit();
                break;
            case 106:
                SessionBean.reloadTabSelected = 1;
                Timber.d("DEBUG_openPage SALDO RECARGAR TARJETAS.....");
                Fragment fragmentTarjetas = RechargeFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentTarjetas).commit();
                break;
            case 107:
                SessionBean.reloadTabSelected = 1;
                Timber.d("DEBUG_openPage SALDO RECARGAR TARJETAS.....");
                Fragment fragmentRc = RechargeFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentRc).commit();
                break;

            // Ids 105 and 108 share one branch and open the recharge screen on tab 0.
            case 105:
            case 108:
                SessionBean.reloadTabSelected = 0;
                Timber.d("DEBUG_openPage SALDO RECARGAR principal.....");
                Fragment fragmentRcp = RechargeFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentRcp).commit();
                break;
            case 891892:
                Fragment fragmentListNotifications = ListNotificationsFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentListNotifications).commit();
                break;
            // Id 510 here starts the voice note activity; intentActions intercepts 510 first and
            // shows a dialog instead, so this branch is reached only when openPage is called
            // directly.
            case 510:
                Timber.d("DEBUG lets go for voice note.....");
                Intent intent = new Intent(this, VoiceNoteActivity.class);
                startActivity(intent);
                break;

            case 302:
                SOSFragment sosFragment = SOSFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        sosFragment).commit();
                break;
            case 301:
                Fragment fragmentTransfer = TransferirFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentTransfer).commit();
                break;
            // Builds the family plans page the same way as the drawer entry, with position 10, and
            // falls back to empty parameters on any failure.
            case 1034:
                WebViewFragment familyPlansFragment;
                try {
                    Msisdn familyMsisdn = new MsisdnDao(getApplicationContext()).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                    Usuario familyUser = new UsuarioDao(SessionBean.getContext()).getUsuarioRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdUser());
                    String familyToken = familyUser.getSessionCode();
                    familyPlansFragment = WebViewFragment.newInstance(10, getString(R.string.url_planes_familiares, "https://app.operator.example/", familyMsisdn.getNumber(), SessionBean.getInstance().getUid(), String.valueOf(familyMsisdn.getIdentified()), familyToken));
                } catch (Exception e) {
                    familyPlansFragment = WebViewFragment.newInstance(10, getString(R.string.url_planes_familiares, "https://app.operator.example/", "", "", "", ""));
                    Timber.e(e);
                }
                fragmentManager.beginTransaction().replace(R.id.container,
                        familyPlansFragment).commit();
                break;
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                break;
            case 501:
                Fragment fragmentBlock = LockSIMFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentBlock).commit();
                break;
            // Ids 402 to 404 open web pages with position 5; 402 and 403 pick their host from the
            // production flag.
            case 402:
                WebViewFragment webViewFragment = WebViewFragment.newInstance(5, SessionBean.getInstance().getProduction() ? "https://operator.example/logistica/sim.html?uid=" + SessionBean.getInstance().getUid() : "http://dev.operator-group.example/logistica/sim.html?uid=" + SessionBean.getInstance().getUid());
                fragmentManager.beginTransaction().replace(R.id.container,
                        webViewFragment).commit();
                break;
            case 403:
                WebViewFragment faqsWebViewFragment = WebViewFragment.newInstance(5, SessionBean.getInstance().getProduction() ? "https://operator.example/chap/faqs.html" : "http://dev.operator-group.example/chap/faqs.html");
                fragmentManager.beginTransaction().replace(R.id.container,
                        faqsWebViewFragment).commit();
                break;
            case 404:
                WebViewFragment homeWebViewFragment = WebViewFragment.newInstance(5, "https://operator.example/");
                fragmentManager.beginTransaction().replace(R.id.container,
                        homeWebViewFragment).commit();
                break;
            // Ids 506 and 507 open fixed legal pages with position 1.
            case 507:
                final String terms = "https://operator.example/mobile/legal/terminos.html";
                WebViewFragment termsWebViewFragment = WebViewFragment.newInstance(1, terms);
                fragmentManager.beginTransaction().replace(R.id.container,
                        termsWebViewFragment).commit();
                break;
            case 506:
                final String privacy = "https://operator.example/legal/privacidadintegral.html";
                WebViewFragment privacyWebViewFragment = WebViewFragment.newInstance(1, privacy);
                fragmentManager.beginTransaction().replace(R.id.container,
                        privacyWebViewFragment).commit();
                break;
            // Logs and flushes the SIM request event, returns to the first group, then starts the
            // SIM request activity on top.
            case 504:
                if (logger != null) {
                    Log.d(this.getClass().getName(), "Evento: " + getResources().getString(R.string.pide_sim_menu_event));
                    logger.logEvent(getResources().getString(R.string.pide_sim_menu_event));
                    logger.flush();
                }
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                Intent intent1 = new Intent(this, RequireSIMActivity.class);
                startActivity(intent1);
                break;
            case 505:
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                Intent intentGuide = new Intent(this, SeeGuideActivity.class);
                startActivity(intentGuide);
                break;

            // Resets the link flag in the session before showing the link-number screen, which
            // GoLinkNumber bus events also reach.
            case 502:
                SessionBean.getInstance().setEnlazarNumeroCorrecto(false);
                Fragment fragmentLinkNumber = LinkNumberFragment.class.newInstance();
                fragmentManager.beginTransaction().replace(R.id.container,
                        fragmentLinkNumber).commit();
                break;
            case 503:
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                Intent intentPoortability = new Intent(this, PortabilityActivity.class);
                startActivityForResult(intentPoortability, PORTABILITY_D);
                break;
            // Returns to the first group and opens support chat with no welcome text; GoChat bus
            // events arrive here.
            case 401:
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                openChat(null);
                break;
            // Starts portability for a result without selecting a group first, unlike id 503.
            case 508:
                Intent intentPort = new Intent(this, PortabilityActivity.class);
                startActivityForResult(intentPort, PORTABILITY_D);
                break;

            // Each tab id saves its tab index, 0, 1 or 2, in the session before the dashboard is
            // selected, so the dashboard can open on that tab.
            case 610:
                Timber.d("DEBUG_openPage PUSH_DASHBOARD_TAB_A");
                SessionBean.getInstance().saveTabDashboardSelected(0);
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                break;
            case 611:
                Timber.d("DEBUG_openPage PUSH_DASHBOARD_TAB_B");
                SessionBean.getInstance().saveTabDashboardSelected(1);
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                break;
            case 612:
                Timber.d("DEBUG_openPage PUSH_DASHBOARD_TAB_C");
                SessionBean.getInstance().saveTabDashboardSelected(2);
                getmNavigationDrawerFragment().selectItem(1, (Menu) getmNavigationDrawerFragment().getMenuAdapter().getGroup(1));
                break;

            default:
                Log.d(this.getClass().getName(), "Operación no encontrada");
                break;
        }
    }

    /*******************************LLAMADAS PUSH************************************/

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("DEBUG_LIFECYCLE onResume ");
        // Registers this instance as the session's current activity each time it comes to the
        // front.
        SessionBean.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Timber.d("DEBUG_LIFECYCLE onPause");
        // A spinner still showing when the activity pauses is dismissed and dropped, since the
        // static dialog holds this activity as its context.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        try {
            // Routing extras are consumed here, so a later pass through intentActions on the same
            // intent does not repeat the navigation.
            removeExtras();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Timber.d("DEBUG_LIFECYCLE onDestroy ");
        try {
            // The two cleanups are wrapped separately so a failure in the first still lets the bus
            // subscriptions be released.
            clearReferences();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            unSubscribeBus();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Clears the session's current activity only if it still points at this instance, so a newer
     * activity that registered itself in onResume is not wiped.
     */
    private void clearReferences() throws Exception {
        {
            Activity currActivity = SessionBean.getInstance().getCurrentActivity();
            if (currActivity != null && currActivity.equals(this))
                SessionBean.getInstance().setCurrentActivity(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Without a network the activity shows a notice and finishes when the notice is
            // dismissed; this check runs on every start.
            if (!ConnectionUtils.NetworkAvaliable()) {
                final CustomAlertDialog custom = new CustomAlertDialog(this);
                custom.setTitulo(getString(R.string.sin_conexion));
                custom.setMensaje(getString(R.string.internet_requerido));
                custom.setOnDismissListener(dialogInterface -> finish());
                custom.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The notification permission is requested on every start while it remains denied.
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                pushNotificationPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the support chat after sending visitor details and a note about the account; the
     * argument is not read. Any failure, including a missing session user, ends in the catch at
     * the bottom, which shows an error toast.
     */
    public void openChat(String messageWelcome) {
        try {
            // Fields default to empty strings so a failed lookup still leaves a valid visitor
            // record.
            String phone = "";
            String email = "";
            String name = "";
            Usuario usuario = SessionBean.getInstance().getUserSession();
            Context appContext = getApplicationContext();
            MsisdnDao msisdnDao = new MsisdnDao(appContext);
            try {
                // The phone comes from the default line row; a missing row or database error is
                // logged and the phone stays empty.
                Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                phone = msisdn.getNumber();

            } catch (SQLException throwables) {
                throwables.printStackTrace();
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(usuario.getEmail())) {
                email = usuario.getEmail();
            }


            // The name joins first and last name with a space, for example Ana and Ruiz give Ana
            // Ruiz; with no first name it becomes a space followed by the last name, for example a
            // space then Ruiz.
            if (!TextUtils.isEmpty(usuario.getName())) {
                name = usuario.getName() + (!TextUtils.isEmpty(usuario.getLastName()) ? " " + usuario.getLastName() : "");
            } else {
                name = " " + usuario.getLastName();
            }

            ChatEngine engine = ChatEngine.engine();
            VisitorInfo visitorInfo = VisitorInfo.builder()
                    .withPhoneNumber(phone)
                    .withEmail(email)
                    .withName(name).build();

            // The visitor record is sent before the chat opens, so agents see it when the
            // conversation starts.
            profileProvider.setVisitorInfo(visitorInfo, null);

            // Current minute and data plans are looked up by type keys; a missing plan appears as
            // N/A in the note.
            Plan plan = SessionBean.getInstance().getCurentPlan("min");
            Plan planMb = SessionBean.getInstance().getCurentPlan("mb");

            // The note is a newline-separated text block, for example Balance: 50 on the first
            // line, then activation date, data plan, minutes plan, and a header for active
            // bundles.
            StringBuffer notes = new StringBuffer();
            notes.append("Balance: ").append(usuario.getBalance()).append("\n");
            notes.append("Activation Date: ").append(usuario.getSimActivationDate()).append("\n");
            notes.append("Paq MB : ").append(planMb == null ? "N/A" : planMb.getNamePlan()).append("\n");
            notes.append("Paq MIN: ").append(plan != null ? plan.getNamePlan() : "N/A").append("\n");
            notes.append("Paq active: \n");

            List<mx.solmera.ss.dao.Bundle> bundles = new BundlesDao(SessionBean.getInstance().getContext()).getListContracted();
            if (bundles != null && !bundles.isEmpty()) {
                for (mx.solmera.ss.dao.Bundle item : bundles) {

                    // Each contracted bundle adds a line with its plan id and name in parentheses,
                    // for example * plan:12(Basic).
                    notes.append("* plan:").append(item.getIdPlan()).append("(").append(item.getNamePlan()).append(") ").append("\n");
                }
            }

            profileProvider.setVisitorNote(notes.toString(), null);
            // The chat department name comes from a string resource, so changing that string
            // changes where chats are routed.
            chatProvider.setDepartment(getString(R.string.chat_deparment), null);
            // Offline and pre-chat forms are turned off and agent availability is shown; the field
            // statuses are set to required in the same builder.
            ChatConfiguration build = ChatConfiguration.builder()
                    .withOfflineFormEnabled(false)
                    .withAgentAvailabilityEnabled(true)
                    .withPreChatFormEnabled(false)
                    .withNameFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withEmailFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withPhoneFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .withDepartmentFieldStatus(PreChatFormFieldStatus.REQUIRED)
                    .build();
            // The messaging screen is started with the chat engine and this configuration.
            MessagingActivity.builder().withEngines(engine)
                    .show(MainActivity.this, build);
        } catch (Exception e) {
            e.printStackTrace();
            Timber.d("DEBUG Message: " + e.getMessage());
            // Uses the application context for the toast so it still shows if this activity is
            // going away.
            Toast.makeText(getApplicationContext(), getString(R.string.error_chat), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dashboard callback that rebuilds the drawer menu without navigating, unlike
     * resetToMainScreen.
     */
    @Override
    public void onRefreshMenu() {
        Timber.d("DEBUG_LIFECYCLE onRefreshMenu");
        try {
            mNavigationDrawerFragment.inicializaMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSectionAttached(int i) {
    }


    /**
     * Marks the explanation as seen in the store, then asks for the phone permission again.
     */
    @Override
    public void onExplanationCallback() {
        Timber.i("DEBUG onExplanationCallback");
        appSessionStore.save("TAG_EXPLANATION_SHOW", true);
        checkPhonePermission();
    }

    /**
     * Subscribes three observers to the same event stream; each one filters events by type and
     * ignores the rest.
     */
    private void subscribeBus() {
        Timber.i("DEBUG_LIFECYCLE subscribeBus ...");
        SessionBean.rxBus.getEvents().subscribe(this.onApnDialogAction);
        SessionBean.rxBus.getEvents().subscribe(this.onOpenChatAction);
        SessionBean.rxBus.getEvents().subscribe(this.onOpenLinkNumberAction);

    }

    /**
     * Collects the subscription handle from each observer's onSubscribe, so unSubscribeBus can
     * dispose them all at once.
     */
    private final CompositeDisposable busDisposables = new CompositeDisposable();

    private void unSubscribeBus() {
        Timber.i("DEBUG unSubscribeBus ...");
        try {
            // clear disposes every held subscription and leaves the container usable for later
            // additions.
            busDisposables.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Raw observers receive every bus event; this one reacts only to RefreshMenu, rebuilding the
     * menu and going home. Errors and completion are ignored, and since it never disposes itself,
     * it keeps receiving until onDestroy.
     */
    private final Observer onApnDialogAction = new Observer() {
        @Override
        public void onSubscribe(Disposable d) {
            // Each observer hands its handle to busDisposables here; without this the subscription
            // would outlive the activity.
            busDisposables.add(d);
        }

        @Override
        public void onNext(Object action) {
            if (action instanceof RefreshMenu) {
                Timber.i("DEBUG_ACTION apnShow->msj: " + ((RefreshMenu) action).getMsj());
                resetToMainScreen();
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Reacts only to GoChat, routing through page 401, which selects the first group and opens
     * chat; exceptions from openPage are logged.
     */
    private final Observer onOpenChatAction = new Observer() {
        @Override
        public void onSubscribe(Disposable d) {
            busDisposables.add(d);
        }

        @Override
        public void onNext(Object action) {
            try {
                if (action instanceof GoChat) {
                    Timber.d("DEBUG_ACTION onOpenChatAction ");
                    openPage(401);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };

    /**
     * Reacts only to GoLinkNumber, routing through page 502 to the link-number screen.
     */
    private final Observer onOpenLinkNumberAction = new Observer() {
        @Override
        public void onSubscribe(Disposable d) {
            busDisposables.add(d);
        }

        @Override
        public void onNext(Object action) {
            try {
                if (action instanceof GoLinkNumber) {
                    Timber.d("DEBUG_ACTION GoLinkNumber ");
                    openPage(502);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    };


    /**
     * Turns automatic renewal of a plan on or off on the server, sending 1 for on and 0 for off,
     * with a blocking spinner shown while the request runs.
     */
    @Override
    public void switchAutoRenovate(Plan item, boolean checked) {
        try {
            EndpointCatalog.updateRecurrent(item.getIdPlan(), checked ? 1 : 0)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Parameter>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // The spinner is shown on subscription, before the request starts.
                            createProgress();
                        }

                        @Override
                        public void onNext(Parameter parameter) {
                            try {
                                // The result dialog is shown from the spinner's dismiss listener,
                                // so it only appears once the spinner is gone; it shows the
                                // server's message whether the call succeeded or not.
                                closeProgress(dialogInterface -> {
                                    final CustomAlertDialog dialog = new CustomAlertDialog(MainActivity.this);
                                    dialog.setMensaje(parameter.getError().getMessage());
                                    dialog.setOnClickListener(view -> {
                                        dialog.dismiss();
                                        // Only error code 0 forces a dashboard reload, and only
                                        // after the user taps the dialog; any other code shows the
                                        // message and changes nothing.
                                        if (parameter.getError().getCode() == 0)
                                            SessionBean.getInstance().setForceLoadDasboard(true);
                                    });
                                    dialog.show();
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed request just closes the spinner with no message.
                        @Override
                        public void onError(Throwable e) {
                            closeProgress(null);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the default line belongs to a Guros user and adds or removes that
     * drawer entry based on the answer; nothing is sent when the line has no number.
     */
    public void checkIfIsGuros() {
        try {
            // A missing default line row makes this throw, and the outer catch skips the whole
            // check.
            Msisdn msisdn = new MsisdnDao(getApplicationContext()).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
            String msisdnString = msisdn.getNumber();
            if (msisdnString != null && !TextUtils.isEmpty(msisdnString)) {
                // observeOn main and subscribeOn io make the request run on the io scheduler while
                // results are delivered on the main thread, where the drawer can be changed.
                EndpointCatalog.checkIfIsGuros(msisdnString)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<ResponseIsGurosUser>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull ResponseIsGurosUser user) {
                                try {
                                    // The entry shows when the response object exists and its
                                    // status is 0, 1 or 2; for example status 3 or a null object
                                    // passes false.
                                    mNavigationDrawerFragment.addMenuGuros((user.getObj() != null) &&
                                            (user.getObj().getStatus() == 0 || user.getObj().getStatus() == 1 ||
                                                    user.getObj().getStatus() == 2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Network errors are ignored, so the drawer keeps whatever state it
                            // had.
                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same flow as checkIfIsGuros against the Credilikeme endpoint, driving the Credilikeme drawer
     * entry.
     */
    public void checkIfIsCredilikeme() {
        try {
            Msisdn msisdn = new MsisdnDao(getApplicationContext()).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
            String msisdnString = msisdn.getNumber();
            if (msisdnString != null && !TextUtils.isEmpty(msisdnString)) {
                EndpointCatalog.checkIfIsCredilikeme(msisdnString)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<ResponseIsCreditlikemeUser>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull ResponseIsCreditlikemeUser user) {
                                try {
                                    // Same rule as for Guros: status 0, 1 or 2 on a non-null
                                    // object shows the entry, anything else passes false.
                                    mNavigationDrawerFragment.addMenuCredilikeme((user.getObj() != null) &&
                                            (user.getObj().getStatus() == 0 || user.getObj().getStatus() == 1 ||
                                                    user.getObj().getStatus() == 2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
