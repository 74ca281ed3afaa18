/*
 * Builds the main dashboard screen: balances, data on/off state, a three-tab pager of
 * micro-package pages, and two child slots for the megabyte and minute/SMS renewal views. onAttach
 * requires the host activity to implement OnDashboardFragmentListener. onCreate subscribes to the
 * shared Rx bus and onDestroy disposes that subscription. onCreateView sets up the data binding
 * that every later method uses. onViewCreated puts placeholders in the two child slots, then swaps
 * in the renewal fragments once the activity-scoped DashboardViewModel delivers a dashboard. Much
 * of the shared state lives in the SessionBean singleton: the selected tab, the force-reload flag,
 * pending notifications, push-token status and the advertising ID.
 */
package mx.solmera.ss.fragment;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;

import io.intercom.android.sdk.Intercom;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.MicroPaquetesFragmentAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.MicroplanContracted;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dao.impl.BundlesDao;
import mx.solmera.ss.dao.impl.MicroPlanDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.dashboard.RenovateMegasFragment;
import mx.solmera.ss.dashboard.RenovateMinSmsFragment;
import mx.solmera.ss.databinding.DashboardBinding;
import mx.solmera.ss.dialog.MicroPaqueteDialog;
import mx.solmera.ss.dialog.ResumenPaquetesDialog;
import mx.solmera.ss.networking.ApiConfig;
import mx.solmera.ss.networking.BaseService;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.pojo.OnOffData;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.RefreshDashBoard;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.utils.AdvertisingIdResultListener;
import mx.solmera.ss.utils.AdvertisingIdTask;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.ResolutionUtils;
import mx.solmera.ss.utils.UIUtils;
import mx.solmera.ss.widget.WeexWidget;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Acts as the swipe-to-refresh listener, the receiver of the advertising ID task's result and the
 * selection callback for the micro-package pager adapter.
 */
public class DashboardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        AdvertisingIdResultListener,
        MicroPaquetesFragmentAdapter.OnSelectPlan {

    private static final String ARG_SECTION_NUMBER = "home";
    public static final String SP_DASHBOARD_FRAGMENT = "DashboardFragment";
    public static final String SP_EXTRA_PLAN_ACTIVO_MIN_SMS = "planActivoMinSms";
    public static final String SP_EXTRA_PLAN_ACTIVO_MB = "planActivoMb";
    /**
     * Obtained from the activity's ViewModelProvider in onViewCreated, so other fragments in the
     * same activity get this same instance.
     */
    private DashboardViewModel modelLive;
    /**
     * Both the placeholder and the renewal fragments are added under these tags, so
     * findFragmentByTag returns whichever one currently fills each slot.
     */
    private static final String TAG_RENOVATE_MEGAS = "TAG_RENOVATE_MEGAS";
    private static final String TAG_RENOVATE_MIN_SMS = "TAG_RENOVATE_MIN_SMS";
    /**
     * Paired with sinAcentos by index: removerAcentos replaces the character at position i here
     * with the character at position i there, so both strings must keep the same length and order.
     */
    private static final String conAcentos = "áéíóú";
    private static final String sinAcentos = "aeiou";
    /**
     * Built when the fragment object is constructed, before it is attached, using the session's
     * context; intentActions and onOffPlan use it to load the default line by its ID.
     */
    private final MsisdnDao msisdnDao = new MsisdnDao(SessionBean.getInstance().getContext());
    /**
     * One service per fragment instance, used both for the RxJava push-token request and for the
     * Retrofit Call that switches data on or off.
     */
    private final BaseService baseService = Builder
            .create()
            .withApiConfig(new ApiConfig())
            .buildBaseService();

    /**
     * Assigned in onCreateView; every method that touches the layout assumes it is already set.
     */
    private DashboardBinding binding;

    /**
     * Measured in dp: onCreateView multiplies it by the screen density and caps the result at
     * MAX_SWIPE_DISTANCE_FACTOR times the second value from SessionBean.getSizes.
     */
    private static final int DEFAULT_REFRESH_TRIGGER_DISTANCE = 200;
    private static final float MAX_SWIPE_DISTANCE_FACTOR = .6f;
    private final int refreshTriggerDistance = DEFAULT_REFRESH_TRIGGER_DISTANCE;

    /**
     * Created in onCreate; it records one dashboard-opened event each time the fragment is
     * created.
     */
    private AppEventsLogger logger;
    /**
     * Started in onViewCreated; it reports back through onProcessStarted and onProcessFinished.
     */
    private AdvertisingIdTask advertisingIdTask = null;

    // Subscription to the RxBus, released in unSubscribeBus()
    private Disposable rxBusDisposable;

    public interface DashboardCallBacks {
        public void switchAutoRenovate(Plan activePlan, boolean enableAutoRenovate);
    }

    /**
     * The host activity must implement this; onAttach casts to it and onViewCreated calls
     * onRefreshMenu once the view exists.
     */
    public interface OnDashboardFragmentListener {
        public void onRefreshMenu();
    }

    /**
     * Cleared in onDetach, which is why onViewCreated checks it for null before use.
     */
    private OnDashboardFragmentListener mOnDashboardFragmentListener;
    /**
     * Holds the swipe distance in pixels, computed in onCreateView after density scaling and the
     * cap.
     */
    private Float mDistanceToTriggerSync;

    /**
     * Stores the section number in the arguments Bundle, which the framework keeps when it
     * recreates the fragment.
     */
    public static DashboardFragment newInstance(int sectionNumber) {
        DashboardFragment fragment = new DashboardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so it must
     * stay.
     */
    public DashboardFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing in onCreate instead of in a view callback keeps the bus subscription for the
        // fragment's whole life, matched by the dispose in onDestroy; events can therefore arrive
        // before or after the view exists.
        subscribeBus();

        //Inicializar AppEvents
        this.logger = AppEventsLogger.newLogger(getActivity());
        Log.d(getClass().getName(), "Evento: "+getResources().getString(R.string.dashboard_event));
        // The event name comes from a string resource; flush sends the queued event right away
        // instead of waiting for the logger's batching.
        logger.logEvent(getResources().getString(R.string.dashboard_event));
        logger.flush();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unSubscribeBus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inverts the stored flag: 1 sends 0, and any other value sends 1. The layout is not changed
     * here; callbackOnOff redraws it after the server answers.
     */
    public void turnFlow() {
        int onOff = SessionBean.getInstance().getUserSession().getOnOffData() == 1 ? 0 : 1;
        onOffPlan(onOff);
    }

    /**
     * Copies each locally stored contracted bundle into a MicroplanContracted and shows them,
     * together with the session's current plans, in the summary dialog. Any exception is printed
     * and no dialog appears.
     */
    public void showResume() {
        try {
            SessionBean ses = SessionBean.getInstance();
            BundlesDao bDao = new BundlesDao(SessionBean.getContext());
            final List<MicroplanContracted> listaGeneral = new ArrayList<>();
            List<mx.solmera.ss.dao.Bundle> listaContratados = bDao.getListContracted();
            // A null or empty list leaves listaGeneral empty; the dialog is still shown with only
            // the current plans.
            if (listaContratados != null) {
                if (!listaContratados.isEmpty()) {
                    for (mx.solmera.ss.dao.Bundle bun : listaContratados) {
                        MicroplanContracted tmp = new MicroplanContracted();
                        tmp.setNamePlan(bun.getNamePlan());
                        tmp.setIdPlan(bun.getIdPlan());
                        tmp.setLabelUnits(bun.getLabelUnits());
                        tmp.setTypeUnits(bun.getTypeUnits());
                        tmp.setRemainingUnits(bun.getRemainingUnits());
                        tmp.setTypeRenovate(bun.getTypeRenovate());
                        tmp.setContracted(bun.getContracted());
                        tmp.setDateExpiration(bun.getDateExpiration());
                        tmp.setIdGroup(bun.getIdGroup());
                        // The price is turned into text, and the expiry is shown as "x", the count
                        // and the unit; for example, expires 7 with a unit of "d" becomes "x 7 d".
                        tmp.setPrice(String.valueOf(bun.getPrice()));
                        tmp.setRecurrent(bun.getRecurrent());
                        tmp.setTotalUnits(bun.getTotalUnits());
                        tmp.setExpiries("x " + bun.getExpires() + " " + bun.getExpiryUnit());
                        tmp.setAdditionalService(bun.getAdditionalService());
                        listaGeneral.add(tmp);
                    }
                }
            }

            ResumenPaquetesDialog resumenPaquetesDialog = new ResumenPaquetesDialog(getActivity(), listaGeneral, SessionBean.getInstance().getCurrentPlans());
            // Buying minutes opens the slider in the activity's main container, not in a child
            // slot, so the whole dashboard is replaced.
            resumenPaquetesDialog.setClickOpenCompraTiempo(() -> {
                resumenPaquetesDialog.dismiss();
                Plan curesntPlan = SessionBean.getInstance().getCurentPlan("min");
                // The higher-price option is chosen when there is no current minutes plan or it
                // has exactly 0 minutes left; 3 minutes left gives false.
                boolean isHigherPriceActive = curesntPlan == null || curesntPlan.getAvailableMinute() == 0;
                SliderFragment fragment = SliderFragment.newInstance("MIN_SMS", isHigherPriceActive);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            });

            resumenPaquetesDialog.setClickOpenCompraMegas(() -> {
                resumenPaquetesDialog.dismiss();
                Plan curesntPlan = SessionBean.getInstance().getCurentPlan("mb");
                // Here the cut-off is under 10 MB: 9 MB left or no plan gives true, and 10 MB
                // gives false.
                boolean isHigherPriceActive = curesntPlan == null || curesntPlan.getAvailableMb() < 10;
                SliderFragment fragment = SliderFragment.newInstance("MB", isHigherPriceActive);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
            });
            resumenPaquetesDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the switch icon and the session environment in step: an enabled icon matches
     * production, as set in onCreateView, so tapping it while enabled disables it and passes
     * false.
     */
    public void changeEnviroment() {
        Timber.i("DEBUG_AMB onClick..... isIconEnabled: " + binding.switchIconDevProd.isIconEnabled());
        if (binding.switchIconDevProd.isIconEnabled()) {
            binding.switchIconDevProd.setIconEnabled(false, true);
            SessionBean.getInstance().changeToProdEnvironment(false, getActivity());
        } else {
            binding.switchIconDevProd.setIconEnabled(true, true);
            SessionBean.getInstance().changeToProdEnvironment(true, getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dashboard, container, false);
        // Registers this fragment as the layout's presenter, so binding expressions can call its
        // public methods.
        binding.setPresenter(this);
        binding.setShowButtonChangeEnviroment(true);
        // The icon starts from the session's production flag; changeEnviroment relies on the two
        // matching.
        binding.switchIconDevProd.setIconEnabled(SessionBean.getInstance().getProduction(), true);
        // Must run after the binding is inflated, because it writes to the status text and icon
        // views.
        changeDataState();

        binding.swipeRefresh.setOnRefreshListener(this);
        UIUtils.setRefreshColors(binding.swipeRefresh);

        try {
            // Wrapped in its own try so that a failure to log the event cannot stop the view from
            // being built.
            Intercom.client().logEvent("DASHBOARD");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Timber.i("DEBUG APP_STATUS --> "+SessionBean.getInstance().checkAppStatus()+" ["+SessionBean.getInstance().checkAppStatus().isEmpty()+"]");
            // A non-empty status is logged once as an event and then reset to "", so the same
            // status isn't reported again on the next view creation.
            if (!SessionBean.getInstance().checkAppStatus().isEmpty()) {
                Intercom.client().logEvent(""+SessionBean.getInstance().checkAppStatus());
                SessionBean.getInstance().setAppStatus("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Hides a keyboard left open by the previous screen; this can only be done when some
            // view in the activity still has focus.
            if(getActivity().getCurrentFocus() != null) {
                InputMethodManager inputManager = (InputMethodManager) SessionBean.getInstance().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int[] sizes = new int[]{SessionBean.getSizes(SessionBean.getContext())[0],
                    SessionBean.getSizes(SessionBean.getContext())[1]};
            // Takes the smaller of 0.6 times the second size value and 200 dp in pixels; for
            // example, 1920 and density 3 give min(1152, 600) = 600, while 800 and density 2 give
            // min(480, 400) = 400.
            mDistanceToTriggerSync = Math.min(
                    sizes[1] * MAX_SWIPE_DISTANCE_FACTOR,
                    refreshTriggerDistance * metrics.density);
            binding.swipeRefresh.setDistanceToTriggerSync(mDistanceToTriggerSync.intValue());
        } catch (Exception e){
            e.printStackTrace();
        }
        return binding.getRoot();
    }

    public void showMenu() {
        // The cast assumes the host is MainActivity; any other host throws a ClassCastException
        // here.
        MainActivity m = (MainActivity) getActivity();
        m.getmNavigationDrawerFragment().openMenu();
    }

    @Override
    public void onProcessFinished(String advertisingId) {
        Timber.d("DEBUG AD_ID onProcessFinished: " + advertisingId);
        // The push-token request in intentActions reads this ID from the session.
        SessionBean.getInstance().setAdvertisingId(advertisingId);
    }

    @Override
    public void onProcessStarted() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        advertisingIdTask = new AdvertisingIdTask(this);
        // Runs the advertising ID lookup off the main thread; its result arrives later in
        // onProcessFinished.
        advertisingIdTask.execute((Void) null);
        // Fills both child slots with placeholder squares under the renewal tags until the view
        // model delivers a dashboard, then the observer below replaces them.
        getChildFragmentManager().beginTransaction()
                .addToBackStack(null)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(R.id.containerMegas, new DashboardFragmentSquare(), TAG_RENOVATE_MEGAS)
                .replace(R.id.containerMinSms, new DashboardFragmentSquare(), TAG_RENOVATE_MIN_SMS)
                .commit();
        // All three tab headers share one listener, which tells them apart by view ID.
        binding.flTitleLeft.setOnClickListener(tabListener);
        binding.flTitleMidle.setOnClickListener(tabListener);
        binding.flTitleRigth.setOnClickListener(tabListener);
        if(mOnDashboardFragmentListener != null) {
            mOnDashboardFragmentListener.onRefreshMenu();
        }
        // The push's micro-package is read from the stored plans before the reload below starts,
        // which marks them all inactive until the new dashboard arrives.
        try {
            intentActions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        modelLive = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // The observer is tied to the view's lifecycle, so it stops once the view is destroyed;
        // the session's force flag decides whether a reload is requested.
        modelLive.getDashboardResponse(SessionBean.getInstance().getForceLoadDasboard()).observe(getViewLifecycleOwner(), dashboard -> {
            turnOffLoader();
            // A null dashboard means the request failed: a toast is shown and the balance is
            // redrawn from what is already stored.
            if (dashboard == null) {
                Toast.makeText(getActivity(), "Hubo un error obteniendo la información", Toast.LENGTH_LONG).show();
                try {
                    binding.contentSaldo.refreshUIBalance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing the flag after a success means later views pass false until something
                // sets it again, as the important-notification path below does.
                SessionBean.getInstance().setForceLoadDasboard(false);
                // The result can arrive while the fragment is detached or after its state is
                // saved, hence the isAdded check and the commit that allows state loss.
                if (isAdded()) {
                    getChildFragmentManager()
                            .beginTransaction()
                            .addToBackStack(null)
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .replace(R.id.containerMegas, new RenovateMegasFragment(), TAG_RENOVATE_MEGAS)
                            .replace(R.id.containerMinSms, new RenovateMinSmsFragment(), TAG_RENOVATE_MIN_SMS)
                            .commitAllowingStateLoss();
                }
                try {
                    binding.contentSaldo.refreshUIBalance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The adapter uses the child fragment manager and this fragment's lifecycle for its pages,
        // and reports taps back through onSelectMicroPlan.
        MicroPaquetesFragmentAdapter adapter = new MicroPaquetesFragmentAdapter(getChildFragmentManager(), getLifecycle(), this);
        binding.myviewPager.setAdapter(adapter);
        binding.myviewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting a page restyles the three tabs and saves the index in the session.
                setSelectedTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Restores the tab index that setSelectedTab last saved in the session.
        binding.myviewPager.setCurrentItem(SessionBean.getInstance().getTabDashboardSelected());
        try {
            if (SessionBean.getInstance().getPendingNotificationToRead()) {
                binding.badgeIcon.setVisibility(View.VISIBLE);
                // A pending important notification restarts MainActivity to show it, after forcing
                // the dashboard to reload on return. A plain one only gets a snackbar that stays
                // until dismissed, whose action asks MainActivity to open page 891892.
                if (!TextUtils.isEmpty(SessionBean.getInstance().getPendingNotificationToReadImportant())) {
                    SessionBean.getInstance().setForceLoadDasboard(true);
                    startActivity(getIntentForPush(SessionBean.getInstance().getPendingNotificationToReadImportant()));
                } else {
                    Snackbar.make(binding.content, R.string.advice_new_notification, Snackbar.LENGTH_INDEFINITE)
                            .setAction(R.string.advice_new_notification_go, v -> {
                                try {
                                    ((MainActivity) getActivity()).openPage(891892);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).show();
                }
            } else {
                binding.badgeIcon.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectMicroPlan(Microplan microplan, int position, mx.solmera.ss.dao.Bundle bundle) {
        if (microplan != null)
            new MicroPaqueteDialog(getActivity(), microplan, this, bundle).show(getChildFragmentManager(), "MICROPACK_DETAIL");
    }

    private Intent getIntentForPush(String pushInfoJSON) {
        Intent notificationIntent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK makes the new MainActivity the only activity in its
        // task; the extras tell it to show the notification payload in the notifications menu.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("SHOW_PN", true);
        notificationIntent.putExtra("payload", pushInfoJSON);
        notificationIntent.putExtra("TAG_MENU", "Notifications");
        return notificationIntent;
    }

    @Override
    public void onRefresh() {
        Timber.i("DEBUG onRefresh DashboardFragment!!!! ");
        setSwipeRefreshEnable();
        ((MainActivity) getActivity()).refreshDashboard();
    }

    /**
     * Posts to the UI thread so callers on any thread can use it; a missing activity throws inside
     * the try and is only printed.
     */
    private void turnOffLoader() {
        if (binding.swipeRefresh != null)
            try {
                getActivity().runOnUiThread(() -> {
                    binding.swipeRefresh.setRefreshing(false);
                });
            } catch (Exception r) {
                r.printStackTrace();
            }
    }

    /**
     * Mirror of turnOffLoader that turns the spinner on, with the same UI-thread posting.
     */
    protected void setSwipeRefreshEnable() {
        if (binding.swipeRefresh != null)
            try {
                getActivity().runOnUiThread(() -> {
                    binding.swipeRefresh.setRefreshing(true);
                });
            } catch (Exception r) {
                r.printStackTrace();
            }
    }

    /**
     * Maps the left, middle and right headers to pages 0, 1 and 2 with smooth scrolling; the page
     * callback then restyles the tabs.
     */
    private final View.OnClickListener tabListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.flTitleLeft:
                        binding.myviewPager.setCurrentItem(0, true);
                        break;
                    case R.id.flTitleMidle:
                        binding.myviewPager.setCurrentItem(1, true);
                        break;
                    case R.id.flTitleRigth:
                        binding.myviewPager.setCurrentItem(2, true);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Starts from a default where only the right text is black and all backgrounds are black.
     * Index 0 highlights the left tab, 1 the middle one, and any other value the right one, e.g. 2
     * keeps the right text black and gives it the right green shape.
     */
    private void setSelectedTab(int index) {
        int textTitleLeft = Color.parseColor("#ffffff");
        int textTitleMidle = Color.parseColor("#ffffff");
        int textTitleRigth = Color.parseColor("#000000");
        int backgroundTitleLeft = R.drawable.square_rect_shape_black;
        int backgroundTitleMidle = R.drawable.square_rect_shape_black;
        int backgroundTitleRigth = R.drawable.square_rect_shape_black;
        if (index == 0) {
            textTitleLeft = Color.parseColor("#000000");
            textTitleMidle = Color.parseColor("#ffffff");
            textTitleRigth = Color.parseColor("#ffffff");
            backgroundTitleMidle = R.drawable.square_rect_shape_black;
            backgroundTitleRigth = R.drawable.square_rect_shape_black;
            backgroundTitleLeft = R.drawable.square_rect_shape_left_green;
        } else if (index == 1) {
            textTitleLeft = Color.parseColor("#ffffff");
            textTitleMidle = Color.parseColor("#000000");
            textTitleRigth = Color.parseColor("#ffffff");
            backgroundTitleMidle = R.drawable.square_rect_shape_green;
            backgroundTitleRigth = R.drawable.square_rect_shape_black;
        } else {
            backgroundTitleRigth = R.drawable.square_rect_shape_rigth_green;
        }

        binding.tvTitleLeft.setTextColor(textTitleLeft);
        binding.tvTitleMiddle.setTextColor(textTitleMidle);
        binding.tvTitleRigth.setTextColor(textTitleRigth);

        setViewBackground(binding.flTitleLeft, backgroundTitleLeft);
        setViewBackground(binding.flTitleMidle, backgroundTitleMidle);
        setViewBackground(binding.flTitleRigth, backgroundTitleRigth);
        // Saving the index here lets onViewCreated restore the same tab the next time the view is
        // built.
        SessionBean.getInstance().saveTabDashboardSelected(index);
    }

    /**
     * Loads the drawable through ContextCompat so it works on every API level; it needs the
     * fragment to be attached to a context.
     */
    private void setViewBackground(View v, int drawable){
        v.setBackground(ContextCompat.getDrawable(getContext(), drawable));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        Timber.d("OnAttach DashboardFragment");
        try {
            // A host that doesn't implement the listener makes the cast fail, and attach then
            // throws a NullPointerException with this message.
            mOnDashboardFragmentListener = (OnDashboardFragmentListener) activity;
        } catch (Exception e) {
            throw new NullPointerException("implmente OnDashboardFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it has left.
        mOnDashboardFragmentListener = null;
    }

    /**
     * A flag of 1 shows the pause label in white with a still pause icon. Any other value shows
     * the resume label in yellow with a blinking play icon. It runs when the view is built and
     * after each on/off response.
     */
    private void changeDataState() {
        if (SessionBean.getInstance().getUserSession().getOnOffData() == 1) {
            binding.txtDashStatusPlan.setText(getResources().getString(R.string.pausar_datos));
            binding.txtDashStatusPlan.setTextColor(getResources().getColor(R.color.white));
            binding.imgDashStatusPlan.setImageResource(R.drawable.ico_pause);
          try {
                binding.imgDashStatusPlan.clearAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            binding.txtDashStatusPlan.setText(getResources().getString(R.string.reanudar_datos));
            binding.txtDashStatusPlan.setTextColor(getResources().getColor(R.color.yellow));
            binding.imgDashStatusPlan.setImageResource(R.drawable.ico_play);
            try {
                binding.imgDashStatusPlan.startAnimation(ResolutionUtils.getAnimationBlink());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens any micro-package sent by the launch intent, then sends the push token once. A
     * response with code 0 sets the first-time flag so later calls skip the request; any other
     * code or an error leaves it unset, so the request is sent again next time.
     */
    private void intentActions() {
        try {

            showMicropaquete();

            if (!SessionBean.getInstance().getTokenPNFirstTime()) {
                // Loads the default line by its stored ID; its number goes into the request, and a
                // missing row ends the method through the outer catch.
                Msisdn msisdn = msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());
                baseService.pushNotificationToken("PushNotificationToken",
                        msisdn.getNumber(),
                        SessionBean.getInstance().getTokenPN(),
                        SessionBean.getInstance().getAdvertisingId(),
                        "fcm",
                        "",
                        "",
                        "",
                        "Android",
                        String.valueOf(89))
                        .subscribeOn(Schedulers.newThread())
                        .subscribe(new Observer<Parameter>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Parameter response) {
                                // Only an error code of 0 counts as a successful registration.
                                if (response.getError().getCode() == 0)
                                    SessionBean.getInstance().setTokenPNFirstTime(true);

                            }

                            @Override
                            public void onError(Throwable error) {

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

    private void showMicropaquete() {
        // The ID comes from the activity's launch intent; the default 0 means no micro-package was
        // sent, so only positive IDs are handled.
        int idMP = getActivity().getIntent().getIntExtra("ID_MP", 0);
        if (idMP > 0) {
            Timber.d("DEBUG showMicropaquete ... idMicroPaquete: " + idMP);
            MicroPlanDao mpDao = new MicroPlanDao(SessionBean.getInstance());
            Microplan mPlan = mpDao.getMicroPlan(idMP);
            if (mPlan != null) {
                // Attaches the plan's bundles before the dialog is built, so the detail dialog can
                // list them.
                mPlan.setListaBundles(new BundlesDao(SessionBean.getContext()).getList(mPlan.getId()));
            }
            Timber.d("DEBUG showMicropaquete ... microplan: " + mPlan);
            // The analytics event needs the plan's name; when the plan wasn't found, getName
            // throws and the empty catch skips the event quietly.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("idMicroPaquete", "" + idMP);
                bundle.putString("microplan", mPlan.getName());
                AnalyticsUtils.trackEventFirebase(getActivity(), "opened_push_ctl", bundle);
            } catch (Exception e) {
            }
            // The dialog opens only when the stored plan exists.
            if (idMP > 0 && mPlan != null) {
                Log.d(getClass().getName(), "idMicropaquete: " + idMP);
                MicroPaqueteDialog dialog = new MicroPaqueteDialog(getActivity(), mPlan, this);
                dialog.show(getChildFragmentManager(), "MICROPACK_DETAIL");
            }
        }
    }

    /**
     * Shows the activity's progress and sends the user ID, social source, the default line's
     * identifier and the requested state, all as strings; callbackOnOff handles the reply
     * asynchronously.
     */
    public void onOffPlan(int onOff) {
        try {
            ((MainActivity) getActivity()).createProgress();
            baseService.onOffData(SessionBean.getInstance().getUid(),
                    SessionBean.getInstance().getSocialSrc(),
                    "" + msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getIdentified(),
                    "" + onOff,
                    "Android").enqueue(callbackOnOff);
        } catch (Exception e){

        }
    }

    /**
     * On a reply, the server's obj is parsed as an integer and stored for the user before the
     * status views are redrawn. Then the server's message is shown and the renewal views,
     * home-screen widgets and shortcuts are refreshed. A null body or non-numeric obj throws at
     * the start of that block, and none of the later steps run.
     */
    Callback<OnOffData> callbackOnOff = new retrofit2.Callback<OnOffData>() {
        @Override
        public void onResponse(Call<OnOffData> call, Response<OnOffData> response) {
            try {
                ((MainActivity) getActivity()).closeProgress((DialogInterface dialog) -> {
                    try {
                        OnOffData result = response.body();

                        UsuarioDao uDao = new UsuarioDao(getActivity().getApplicationContext());
                        uDao.actualizaOnOffData(SessionBean.getInstance().getIdUser(), Integer.parseInt(result.getObj()));

                        changeDataState();

                        CustomAlertDialog resultAlert = new CustomAlertDialog(getActivity());
                        resultAlert.setMensaje(result.getError().getMessage());
                        resultAlert.setOnClickListener(v -> resultAlert.dismiss());
                        resultAlert.show();
                        updateWidgetMbMinutes();
                        SessionBean.getInstance().reloadShortcuts();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<OnOffData> call, Throwable t) {
            try {
                ((MainActivity) getActivity()).closeProgress(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Replaces each lowercase accented vowel with its plain vowel in one pass per pair, e.g.
     * "canción" becomes "cancion". Uppercase accented letters and other characters stay unchanged.
     */
    public static String removerAcentos(String cadena) {
        String cadenaSinAcentos= cadena;
        for (int i=0; i<conAcentos.length(); i++) {
            cadenaSinAcentos=cadenaSinAcentos.replace(conAcentos.charAt(i), sinAcentos.charAt(i));
        }
        return cadenaSinAcentos;
    }

    private void updateWidgetMbMinutes() {
        try {
            // While placeholders still fill the slots, the casts fail and the catch skips both
            // updates; a failure on the megabytes slot also skips the minutes slot.
            RenovateMegasFragment renovateMegasFragment = (RenovateMegasFragment) getChildFragmentManager().findFragmentByTag(TAG_RENOVATE_MEGAS);
            renovateMegasFragment.updateUI();

            RenovateMinSmsFragment renovateMinSmsFragment = (RenovateMinSmsFragment) getChildFragmentManager().findFragmentByTag(TAG_RENOVATE_MIN_SMS);
            renovateMinSmsFragment.updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getActivity().getApplicationContext());
        // Home-screen widget instances are refreshed only when at least one exists, by calling the
        // widget provider's onUpdate directly with their IDs.
        int ids[] = appWidgetManager.getAppWidgetIds(new ComponentName(getContext(), WeexWidget.class));
        if (ids.length > 0) {
            WeexWidget weexWidget = new WeexWidget();
            weexWidget.onUpdate(getContext(), appWidgetManager, ids);
        }
    }

    /**
     * Raw Observer on the session bus; it keeps its Disposable so unSubscribeBus can end the
     * subscription. Only RefreshDashBoard events are handled.
     */
    private final Observer refreshDashBoardRxBus = new Observer<Object>() {

        @Override
        public void onSubscribe(Disposable d) {
            rxBusDisposable = d;
        }

        @Override
        public void onNext(Object event) {
            if (event instanceof RefreshDashBoard) {
                try {
                    Timber.d("On refresh dashboard through RXBus --> " + event.toString());
                    // A forced event does the full reload through the activity. Otherwise, once
                    // the pager has an adapter, only its pages are reloaded on the UI thread, and
                    // the spinner is turned off here only when reloadAll returns true.
                    if (((RefreshDashBoard) event).isForce()) {
                        onRefresh();
                    } else {
                        if (binding.myviewPager.getAdapter() != null) {
                            setSwipeRefreshEnable();
                            getActivity().runOnUiThread(() -> {
                                try {
                                    if (binding.myviewPager.getAdapter() instanceof  MicroPaquetesFragmentAdapter) {
                                        if(((MicroPaquetesFragmentAdapter) binding.myviewPager.getAdapter()).reloadAll()) {
                                            turnOffLoader();
                                        }
                                    }
                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            // With no adapter yet, a full reload is started only while the
                            // fragment is visible.
                            if(isVisible()){
                                onRefresh();
                            }
                        }
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }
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
     * The bus is shared through SessionBean; onSubscribe stores the Disposable that this
     * subscription produces.
     */
    private void subscribeBus() {
        Timber.i("DEBUG subscribeBus ...");
        SessionBean.rxBus.getEvents()
                .subscribe(refreshDashBoardRxBus);
    }

    /**
     * Disposes the subscription and clears it, so repeated calls do nothing.
     */
    private void unSubscribeBus() {
        Timber.i("DEBUG unSubscribeBus ...");
        try {
            if (rxBusDisposable != null) {
                rxBusDisposable.dispose();
                rxBusDisposable = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
