/*
 * Shows a purchase screen for either a minutes/SMS package or a megabytes package, where a
 * circular slider picks an amount from a catalog list and three buttons pick a 7, 15 or 30 day
 * duration. onCreateView sends requests for the unit price text, the plan price table and the
 * active plan check. The active plan callback, on any response or failure, downloads six catalog
 * lists into hashMapMin and hashMapMb keyed by duration. Slider events move the indexes
 * previousProgress and minProgress, and updateAmountText clamps them, builds a plan id and looks
 * its price up in catalogo_precios. Buying reads the shown amounts back, compares the cost with
 * the locally stored balance, fetches the saved cards, then opens PagoDialog or shows a server
 * message.
 */
package mx.solmera.ss.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.security.InvalidParameterException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Tarjeta;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.dao.impl.UsuarioDao;
import mx.solmera.ss.databinding.FragmentSliderBinding;
import mx.solmera.ss.dialog.PagoDialog;
import mx.solmera.ss.networking.ApiConfig;
import mx.solmera.ss.networking.BaseService;
import mx.solmera.ss.networking.Builder;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Catalog;
import mx.solmera.ss.pojo.CostoPlanPojo;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.pojo.PlanPojo;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.LayoutSlider;
import mx.solmera.ss.ui.SeekBarRapporteur;
import mx.solmera.ss.utils.UIUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Listens to the circular slider and to PagoDialog; closeDialog and clickTopUps are the dialog's
 * way back into this screen.
 */
public class SliderFragment extends Fragment implements LayoutSlider.OnCircularSeekBarChangeListener,
        PagoDialog.CallActionsPagoDialog {

    /**
     * Bundle key whose value becomes tipoPaquete, so its value is "MB" or "MIN_SMS" rather than a
     * section name.
     */
    public static final String ARG_SECTION_NAME = "slider";
    public static final String ARG_BUY_AVAILABLE_ACTIVO = "ARG_BUY_AVAILABLE_ACTIVO";
    /**
     * Catalog entry meaning unlimited minutes; it is moved to the end of the minutes list and
     * shown with the paquete_ilimitados text instead of a number.
     */
    private static final String UNLIMITED= "-1";

    /**
     * These fields keep their values across views. merece is static and shared by all instances.
     */
    private boolean cambiaMegas = true;
    /**
     * Counts slider events from 0 to 5 between index steps; reset when a drag starts or stops.
     */
    private static int merece = 0;
    /**
     * Holds "7", "15" or "30"; used both as the key into the catalog maps and as the last part of
     * the plan id.
     */
    private String duracionPlan = "7";

    private FragmentSliderBinding binding;
    /**
     * Duration string to amounts list, filled asynchronously by the GetMb responses; a duration
     * whose response has not arrived or failed has no key, and findListByDuration then returns
     * null.
     */
    private HashMap<String, List<Integer>> hashMapMb;
    /**
     * Duration string to minutes list, filled by the GetMin responses, with the unlimited entry
     * last when present.
     */
    private HashMap<String, List<Integer>> hashMapMin;
    private AppEventsLogger logger;
    /**
     * Set in openCompra and read later in callbackAdminCard to decide between the payment dialog
     * and the no-funds message.
     */
    private boolean tieneSaldo;

    private final BaseService baseService;

    /**
     * Package type from the arguments; only "MB" and "MIN_SMS" reach a branch, and any other value
     * leaves the screen without a price request or a hidden slider.
     */
    private String tipoPaquete = "MIN_SMS";
    /**
     * previousProgress indexes arrayMb and minProgress indexes arrayMin; both may drift out of
     * range in onProgressChanged and are pulled back into range by updateAmountText.
     */
    private int previousProgress = 0, minProgress = 0;

    /**
     * Price of the current plan parsed from catalogo_precios, or 0 when the plan id has no price.
     */
    private double costo = 0D;
    /**
     * The list for the current duration; points at a list stored in hashMapMb once the catalogs
     * arrive or a duration button is pressed.
     */
    private List<Integer> arrayMb = new ArrayList<>();
    private List<Integer> arrayMin= new ArrayList<>();
    /**
     * Last plan id built by updateAmountText, passed to PagoDialog.setPlan.
     */
    private String plan = "";
    /**
     * Whether purchase is allowed by the caller; combined with the active plan error code to
     * enable the buy button.
     */
    private boolean buyAvailable = false;

    /**
     * Tags passed to downloadSMSAndMBCatalog so its shared callbacks know which duration a
     * response belongs to; the MIN and MB values are never compared against each other.
     */
    private final int CONEXION_CAT_MIN_7_DIAS = 1;
    private final int CONEXION_CAT_MB_7_DIAS = 2;
    private final int CONEXION_CAT_MIN_15_DIAS = 20;
    private final int CONEXION_CAT_MB_15_DIAS = 21;
    private final int CONEXION_CAT_MIN_30_DIAS = 22;
    private final int CONEXION_CAT_MB_30_DIAS = 23;

    /**
     * Saved cards from the last admin card response; cleared at each purchase attempt and replaced
     * with an empty list when the response has none.
     */
    private List<Tarjeta> tarjetaList = new ArrayList<>();
    /**
     * Plan id to price string, for example "P-100-500-7" to a numeric string; filled by the
     * getPricesPlan stream on a background thread.
     */
    private final HashMap<String, String> catalogo_precios;

    /**
     * Builds the network service once per instance; arguments arrive through newInstance and the
     * Bundle rather than through constructor parameters.
     */
    public SliderFragment() {
        catalogo_precios = new HashMap<>();

        baseService = Builder.create()
                .withApiConfig(new ApiConfig())
                .buildBaseService();
    }

    /**
     * Stores the package type under ARG_SECTION_NAME and the purchase flag, so both survive
     * fragment recreation through the arguments Bundle.
     */
    public static SliderFragment newInstance(String sectionFakeNumber, boolean buyAvailable) {
        SliderFragment fragment = new SliderFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NAME, sectionFakeNumber);
        args.putBoolean(ARG_BUY_AVAILABLE_ACTIVO, buyAvailable);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the defaults stay: minutes package and purchase disabled.
        if(getArguments() != null) {
            tipoPaquete = getArguments().getString(ARG_SECTION_NAME);
            buyAvailable = getArguments().getBoolean(ARG_BUY_AVAILABLE_ACTIVO);
        }

        // Created here, before onCreateView starts any request whose callbacks write into them.
        hashMapMin = new HashMap<>();
        hashMapMb = new HashMap<>();
    }

    /**
     * Logs the 7-day purchase analytics event and starts the purchase; logger is assigned in
     * onCreateView, so this only works after the view exists, and any failure, including the local
     * database read in openCompra, is printed and dropped.
     */
    public void doPurchase() {
        try {
            Log.d(this.getClass().getName(), "Evento: " + SliderFragment.this.getResources().getString(R.string.compra_plan_7_dias_event));
            logger.logEvent(SliderFragment.this.getResources().getString(R.string.compra_plan_7_dias_event));
            logger.flush();

            openCompra();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_slider, container, false);
        // Hands this fragment to the layout's data binding as its presenter.
        binding.setPresenter(this);

        // Every new view resets duracionPlan to the 7-day default.
        duracionPlan = "7";

        // Logs the 7-day plan view event each time a view is created.
        logger = AppEventsLogger.newLogger(SliderFragment.this.getContext());
        logger.logEvent(SliderFragment.this.getResources().getString(R.string.plan_7_dias_event));
        logger.flush();

        binding.mycustomseek.setOnSeekBarChangeListener(this);

        // Initial state from the argument; callbackActivePlan may enable or disable the button
        // later.
        binding.btnOpenCompra.setEnabled(buyAvailable);
        // Switches to the 7-day lists; the listener consumes every touch event, and the
        // duracionPlan guard makes only the first event of a touch do the switch. If the 7-day
        // list has not been downloaded, a snackbar is shown and nothing changes. Otherwise the
        // indexes reset to 0, the bar is restored, the amounts are redrawn, the per-unit price
        // label is cleared, including anything updateAmountText just wrote there, and the button
        // title is rebuilt.
        binding.button7dias.setOnTouchListener((v, event) -> {
            if(!duracionPlan.equals("7")) {
                List<Integer> nuevaLista;
                if(tipoPaquete.equals("MIN_SMS")) {
                    nuevaLista = findListByDuration("MIN_SMS", "7");
                    if(nuevaLista == null) {
                        showToast(getResources().getString(R.string.slider_dias_no_disponibles));
                        return true;
                    }

                    arrayMin = nuevaLista;
                } else {
                    nuevaLista = findListByDuration("MB", "7");
                    if(nuevaLista == null) {
                        showToast(getResources().getString(R.string.slider_dias_no_disponibles));
                        return true;
                    }

                    arrayMb = nuevaLista;
                }

                duracionPlan = "7";
                binding.button7dias.setPressed(true);
                binding.button15dias.setPressed(false);
                binding.button30dias.setPressed(false);

                previousProgress = 0;
                minProgress = 0;

                binding.mycustomseek.getSeekBarRapporteur().restoreBar();
                updateAmountText();

                binding.lblCostoPor.setText("");

                setBtnCompraTitle();
            }

            return true;
        });
        // Same steps as the 7-day button, for the 15-day lists.
        binding.button15dias.setOnTouchListener((v, event) -> {
            if(!duracionPlan.equals("15")) {
                List<Integer> nuevaLista;
                if(tipoPaquete.equals("MIN_SMS")) {
                    nuevaLista = findListByDuration("MIN_SMS", "15");
                    if(nuevaLista == null) {
                        showToast(getResources().getString(R.string.slider_dias_no_disponibles));
                        return true;
                    }

                    arrayMin = nuevaLista;
                } else {
                    nuevaLista = findListByDuration("MB", "15");
                    if(nuevaLista == null) {
                        showToast(getResources().getString(R.string.slider_dias_no_disponibles));
                        return true;
                    }

                    arrayMb = nuevaLista;
                }

                duracionPlan = "15";
                binding.button15dias.setPressed(true);
                binding.button7dias.setPressed(false);
                binding.button30dias.setPressed(false);

                previousProgress = 0;
                minProgress = 0;

                binding.mycustomseek.getSeekBarRapporteur().restoreBar();
                updateAmountText();

                binding.lblCostoPor.setText("");

                setBtnCompraTitle();
            }

            return true;
        });
        // Same steps as the 7-day button, for the 30-day lists.
        binding.button30dias.setOnTouchListener((v, event) -> {
            if(!duracionPlan.equals("30")) {
                List<Integer> nuevaLista;
                if(tipoPaquete.equals("MIN_SMS")) {
                    nuevaLista = findListByDuration("MIN_SMS", "30");
                    if(nuevaLista == null) {
                        showToast(getResources().getString(R.string.slider_dias_no_disponibles));
                        return true;
                    }
                    arrayMin = nuevaLista;
                } else {
                    nuevaLista = findListByDuration("MB", "30");
                    if(nuevaLista == null) {
                        showToast(getResources().getString(R.string.slider_dias_no_disponibles));
                        return true;
                    }

                    arrayMb = nuevaLista;
                }

                duracionPlan = "30";
                binding.button30dias.setPressed(true);
                binding.button7dias.setPressed(false);
                binding.button15dias.setPressed(false);

                previousProgress = 0;
                minProgress = 0;

                binding.mycustomseek.getSeekBarRapporteur().restoreBar();
                updateAmountText();

                binding.lblCostoPor.setText("");

                setBtnCompraTitle();
            }

            return true;
        });

        // Asks for the unit price text of the selected package type, keeps only that type's slider
        // visible and shows a zero-amount title until the catalogs arrive.
        try {
            if (tipoPaquete.equals("MB")) {
                baseService.getPriceUnits("priceUnitsMb", "Android")
                        .enqueue(callbackTarifa);

                setMegasSelected();
                hideMinutos();

                binding.btnOpenCompra.setTitle(getString(R.string.paquete_mb_button_lbl, "0", duracionPlan));
            } else if (tipoPaquete.equals("MIN_SMS")) {
                baseService.getPriceUnits("priceUnitsCalls", "Android")
                        .enqueue(callbackTarifa);

                setMinutosSelected();
                hideMegas();

                binding.btnOpenCompra.setTitle(getString(R.string.paquete_min_sms_button_lbl, "0", duracionPlan));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetches the plan price table; it is subscribed on the io scheduler with no observeOn, so
        // onNext runs off the main thread. Errors are ignored, and with an empty table every plan
        // shows $0.
        EndpointCatalog.getPricesPlan(
                SessionBean.getInstance().getUid(),
                "1",
                "Android"
        ).subscribeOn(Schedulers.io())
        .subscribe(new Observer<GetPricePlan>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetPricePlan getPricePlan) {
                try {
                    // Each entry maps plan id to price; a repeated id keeps the last price.
                    for (CostoPlanPojo entry : getPricePlan.getObj()) {
                        catalogo_precios.put(entry.getIdPlan(), entry.getPrice());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // Moves slider control to the megabytes index and re-allows both slider directions; both
        // labels stay white.
        binding.txtMegas.setOnClickListener(v -> {
            cambiaMegas = true;
            SeekBarRapporteur.allow_up = true;
            SeekBarRapporteur.allow_down = true;

            binding.txtMegas.setTextColor(getResources().getColor(R.color.white));
            binding.lblMegas.setTextColor(getResources().getColor(R.color.white));

            binding.txtMinutos.setTextColor(getResources().getColor(R.color.white));
            binding.lblMinutos.setTextColor(getResources().getColor(R.color.white));
        });

        // Moves slider control to the minutes index, mirroring the megabytes click handler.
        binding.txtMinutos.setOnClickListener(v -> {
            cambiaMegas = false;
            SeekBarRapporteur.allow_up = true;
            SeekBarRapporteur.allow_down = true;

            binding.txtMegas.setTextColor(getResources().getColor(R.color.white));
            binding.lblMegas.setTextColor(getResources().getColor(R.color.white));

            binding.txtMinutos.setTextColor(getResources().getColor(R.color.white));
            binding.lblMinutos.setTextColor(getResources().getColor(R.color.white));
        });

        // Shows the loader that the 30-day catalog callbacks close later.
        try {
            ((MainActivity) getActivity()).createProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default line's identified value, read from the local database, is sent as a string;
        // if this lookup throws, the active plan request is not sent and the catalogs are not
        // downloaded from this path.
        try {
            MsisdnDao msisdnDao = new MsisdnDao(getActivity().getApplicationContext());

            // Debug logging only; a SQLException here is printed and the request below still runs.
            try {
                Timber.d("DEBUG msisdnDao: " + msisdnDao);
                Timber.d("DEBUG msisdnDao getIdentified: " + msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getIdentified());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            baseService.getActivatePlan(
                    SessionBean.getInstance().getUid(),
                    SessionBean.getInstance().getSocialSrc(),
                    msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault()).getIdentified() + "",
                    "Android"
            ).enqueue(callbackActivePlan);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Empties the current lists so no amounts from an earlier view show until the 7-day
        // catalogs are assigned.
        arrayMb.clear();
        arrayMin.clear();
        return binding.getRoot();
    }

    /**
     * Shows a short Snackbar anchored to the content section; needs the view binding to exist.
     */
    public void showToast(String msg) {
        Snackbar.make(binding.contentSection, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Opens the drawer owned by MainActivity; assumes the host activity is MainActivity.
     */
    public void openMenu() {
        ((MainActivity) getActivity()).getmNavigationDrawerFragment().openMenu();
    }

    /**
     * Error code 2 enables the buy button regardless of buyAvailable, code 0 enables it only when
     * buyAvailable is set, and any other code shows the server message and disables the button
     * when the dialog is dismissed. The finally block downloads the catalogs on every response,
     * including a null body, because the early return inside try still runs it.
     */
    Callback callbackActivePlan = new Callback<PlanPojo>() {
        @Override
        public void onResponse(Call<PlanPojo> call, Response<PlanPojo> response) {
            try {
                PlanPojo planPojo = response.body();

                if (planPojo == null) return;

                binding.button7dias.setPressed(true);
                if (planPojo.getError().getCode() == 2) {
                    binding.btnOpenCompra.setEnabled(true);
                }else if(planPojo.getError().getCode() == 0) {
                    if(buyAvailable)
                        binding.btnOpenCompra.setEnabled(true);
                }else {
                    final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                    dialog.setMensaje(planPojo.getError().getMessage());
                    dialog.setOnClickListener(v -> {
                        dialog.dismiss();
                        binding.btnOpenCompra.setEnabled(false);
                    });
                    dialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                downloadAllSMSAndMBCatalogs();
            }
        }

        @Override
        public void onFailure(Call<PlanPojo> call, Throwable t) {
            // A failed active plan check still loads the catalogs so the slider can work.
            downloadAllSMSAndMBCatalogs();
        }
    };

    /**
     * Clears both maps, then requests the minutes and megabytes lists for each duration; only the
     * 30-day pair passes cerrar as true and closes the loader.
     */
    private synchronized void downloadAllSMSAndMBCatalogs() {
        hashMapMin.clear();
        hashMapMb.clear();

        downloadSMSAndMBCatalog(CONEXION_CAT_MIN_7_DIAS, CONEXION_CAT_MB_7_DIAS, "7", false);
        downloadSMSAndMBCatalog(CONEXION_CAT_MIN_15_DIAS, CONEXION_CAT_MB_15_DIAS, "15", false);
        downloadSMSAndMBCatalog(CONEXION_CAT_MIN_30_DIAS, CONEXION_CAT_MB_30_DIAS, "30", true);
    }

    /**
     * Sends two independent requests, GetMin and GetMb, for one duration. Responses may arrive in
     * any order, so the 30-day pair can close the loader before the 7 or 15 day lists are in, and
     * with cerrar set closeProgress is called once by each of the two responses.
     */
    private void downloadSMSAndMBCatalog(final int tagMin, final int tagMb, String dias,  final boolean cerrar) {

        baseService.getMinMb(
                "GetMin",
                SessionBean.getInstance().getUid(),
                "1",
                dias,
                "Android"
        ).enqueue(new Callback<Catalog>() {
            @Override
            public void onResponse(Call<Catalog> call, Response<Catalog> response) {
                try {
                    List<String> arrayString = response.body().getObj().getDatos();
                    // Moves the unlimited entry to the end so it becomes the slider's last stop,
                    // for example ["-1","50","100"] becomes ["50","100","-1"]; remove drops only
                    // the first "-1".
                    if(arrayString.contains(UNLIMITED)) {
                        arrayString.remove(UNLIMITED);
                        arrayString.add(UNLIMITED);
                    }

                    // A null body or a non-numeric entry throws here, is printed, and leaves this
                    // duration without a key, so its button later shows the not-available
                    // snackbar.
                    List<Integer> arrayInt = new ArrayList<>();
                    int i = 0;
                    for(String item : arrayString) {
                        arrayInt.add(i, Integer.parseInt(item));
                        i++;
                    }

                    switch (tagMin) {
                        case CONEXION_CAT_MIN_7_DIAS:
                            hashMapMin.put("7", arrayInt);
                            break;
                        case CONEXION_CAT_MIN_15_DIAS:
                            hashMapMin.put("15", arrayInt);
                            break;
                        case CONEXION_CAT_MIN_30_DIAS:
                            hashMapMin.put("30", arrayInt);
                            break;
                    }

                    // The 7-day list becomes the current list to match the default duration.
                    if(tagMin == CONEXION_CAT_MIN_7_DIAS) {
                        arrayMin = hashMapMin.get("7");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Closes the loader whether or not the parsing above succeeded.
                if(cerrar) {
                    try {
                        ((MainActivity) getActivity()).closeProgress(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Catalog> call, Throwable t) {
                // A failed request with cerrar also closes the loader, so a network error does not
                // leave it open.
                if(cerrar) {
                    try {
                        ((MainActivity) getActivity()).closeProgress(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        baseService.getMinMb(
                "GetMb",
                SessionBean.getInstance().getUid(),
                "1",
                dias,
                "Android"
        ).enqueue(new Callback<Catalog>() {
            @Override
            public void onResponse(Call<Catalog> call, Response<Catalog> response) {
                try {
                    // Megabyte lists get no unlimited handling; entries are parsed in order and
                    // any non-numeric one aborts this duration.
                    List<String> arrayString = response.body().getObj().getDatos();

                    List<Integer> arrayInt = new ArrayList<>();
                    int i = 0;
                    for(String item : arrayString) {
                        arrayInt.add(i, Integer.parseInt(item));
                        i++;
                    }

                    switch (tagMb) {
                        case CONEXION_CAT_MB_7_DIAS:
                            hashMapMb.put("7", arrayInt);
                            break;
                        case CONEXION_CAT_MB_15_DIAS:
                            hashMapMb.put("15", arrayInt);
                            break;
                        case CONEXION_CAT_MB_30_DIAS:
                            hashMapMb.put("30", arrayInt);
                            break;
                    }
                    // 2 is the CONEXION_CAT_MB_7_DIAS tag, so the 7-day megabyte list becomes
                    // current.
                    if(tagMb == 2) {
                        arrayMb = hashMapMb.get("7");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(cerrar) {
                    try {
                        ((MainActivity) getActivity()).closeProgress(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<Catalog> call, Throwable t) {
                // Mirrors the minutes failure path so the loader closes on a 30-day network error.
                if(cerrar) {
                    try {
                        ((MainActivity) getActivity()).closeProgress(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A user event moves the active index up one step and a non-user event moves it down. Example:
     * starting from merece 0, five events raise it to 5, and the sixth resets it to 0 and changes
     * the index by one. cambiaMegas picks which index moves.
     */
    @Override
    public void onProgressChanged(SeekBarRapporteur seekBar, boolean fromUser) {
        // Only every sixth change moves the selected index
        if (fromUser) {
            if (cambiaMegas) {
                if (merece >= 5) {
                    merece = 0;

                    previousProgress = previousProgress + 1;
                } else
                    merece = merece + 1;
            } else {
                if (merece >= 5) {
                    merece = 0;

                    minProgress = minProgress + 1;
                } else
                    merece = merece + 1;
            }
        } else {
            if (cambiaMegas) {
                if (merece >= 5) {
                    merece = 0;

                    previousProgress = previousProgress - 1;
                } else
                    merece = merece + 1;
            } else {
                if (merece >= 5) {
                    merece = 0;

                    minProgress = minProgress - 1;
                } else
                    merece = merece + 1;
            }
        }

        // The display is redrawn only on the event that moved an index.
        if (merece == 0) {
            try {
                updateAmountText();
            } catch (IndexOutOfBoundsException ie) {

            }
        }
    }

    /**
     * Resets the event count so a partial count does not carry into the next drag.
     */
    @Override
    public void onStopTrackingTouch(SeekBarRapporteur seekBar) {
        merece = 0;
    }

    /**
     * Starts each drag with a fresh count.
     */
    @Override
    public void onStartTrackingTouch(SeekBarRapporteur seekBar) {
        merece = 0;
    }

    /**
     * Clamps each index to the range of its list, for example size 4 and index 6 gives 3, and a
     * negative index gives 0. With an empty list the index becomes -1 or 0, the get calls throw,
     * and the catch blocks leave the display unchanged.
     */
    private void updateAmountText() throws IndexOutOfBoundsException {
        previousProgress = (previousProgress <= 0) ? 0 :
                ((previousProgress < arrayMb.size()) ? previousProgress : arrayMb.size() - 1);
        minProgress = (minProgress <= 0) ? 0 : ((minProgress < arrayMin.size()) ? minProgress : arrayMin.size() - 1);

        try {
            int minutos = this.arrayMin.get(minProgress);
            int mb = this.arrayMb.get(previousProgress);
            // Compares the number as text with "-1" to decide between the unlimited label and the
            // plain number.
            String minutosTxt = String.valueOf(minutos).equals(UNLIMITED)
                    ? getString(R.string.paquete_ilimitados) : String.valueOf(this.arrayMin.get(minProgress));
            binding.txtMegas.setText(mb + "");
            binding.txtMinutos.setText(minutosTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The static allow_up and allow_down flags on SeekBarRapporteur stop the slider at the
        // ends of the active list; an index at the last element blocks up, and an index at 0
        // blocks down.
        if (cambiaMegas) {
            SeekBarRapporteur.allow_up = !(previousProgress == arrayMb.size() - 1);

            SeekBarRapporteur.allow_down = !(previousProgress == 0);
        } else {
            SeekBarRapporteur.allow_up = !(minProgress == arrayMin.size() - 1);

            SeekBarRapporteur.allow_down = !(minProgress == 0);
        }

        try {
            // Both lists feed the id even though only one slider is visible, for example 100
            // minutes, 500 MB and 15 days give "P-100-500-15"; if either list is empty the get
            // throws and the price is left unchanged.
            plan = "P-" + String.valueOf(arrayMin.get(minProgress)) + "-" + String.valueOf(arrayMb.get(previousProgress)) + "-" + duracionPlan;

            // A plan with no listed price shows $0 and a zero cost, which openCompra then compares
            // with the balance.
            if(catalogo_precios.get(plan) == null) {
                costo = 0.0D;
                binding.txtCosto.setText("$0");

                setBtnCompraTitle();

                binding.lblCostoPor.setText("");
            } else {
                // The shown price is truncated to an int, so 49.9 shows as $49 while costo keeps
                // 49.9.
                costo = Double.parseDouble(catalogo_precios.get(plan));
                binding.txtCosto.setText("$" + ((int) costo));

                if (tipoPaquete.equals("MB")) {
                    // Per-megabyte price, for example 50 / 500 gives "0.10"; Locale.ENGLISH forces
                    // a dot separator. The span colors characters 6 to 11 of the formatted text,
                    // so the resource must keep the number at that position.
                    double txt = costo / arrayMb.get(previousProgress);

                    String costoPorMb = getString(R.string.paquete_costo_mb_lbl,
                            String.format(Locale.ENGLISH, "%.2f", txt));
                    SpannableString strCostoPorMb = new SpannableString(costoPorMb);
                    ForegroundColorSpan foreCostoPorMb = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green));
                    strCostoPorMb.setSpan(foreCostoPorMb, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.lblCostoPor.setText(strCostoPorMb);

                    binding.btnOpenCompra.setTitle(getString(R.string.paquete_mb_button_lbl, arrayMb.get(previousProgress), duracionPlan));
                } else if (tipoPaquete.equals("MIN_SMS")) {
                    // Unlimited skips the per-unit division, which would otherwise divide by -1,
                    // and uses the one-argument title without a duration.
                    boolean ilimitado = String.valueOf(arrayMin.get(minProgress)).equals(UNLIMITED);

                    if (!ilimitado) {
                        double txt = costo / arrayMin.get(minProgress);

                        String costoPorMinSms = getString(R.string.paquete_costo_min_sms_lbl,
                                String.format(Locale.ENGLISH, "%.2f", txt));
                        SpannableString strCostoPorMinSms = new SpannableString(costoPorMinSms);
                        ForegroundColorSpan foreCostoPorMinSms = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green));
                        strCostoPorMinSms.setSpan(foreCostoPorMinSms, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.lblCostoPor.setText(strCostoPorMinSms);
                    } else {
                        binding.lblCostoPor.setText("");
                    }

                    String minutos = (ilimitado) ? getString(R.string.paquete_ilimitados) : String.valueOf(arrayMin.get(minProgress));
                    if (ilimitado)
                        binding.btnOpenCompra.setTitle(getString(R.string.paquete_min_sms_button_lbl_one, minutos));
                    else
                        binding.btnOpenCompra.setTitle(getString(R.string.paquete_min_sms_button_lbl, minutos, duracionPlan));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reapplies the pressed state of the duration buttons from duracionPlan, then refreshes the
     * balance view; a balance error is printed and ignored.
     */
    @Override
    public void onResume() {
        super.onResume();

        setDuracionBtn();

        try {
            binding.contentSaldo.actualizarSaldo(getActivity());
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeDialog() {
        // Called by PagoDialog when it closes; restores the duration buttons' pressed state.
        setDuracionBtn();
    }

    @Override
    public void clickTopUps() {
        ((MainActivity) getActivity()).gotoTopUps();
    }

    /**
     * Reads the amounts back from the text views rather than from the lists. Unlimited minutes
     * text becomes -1 and any other non-numeric text becomes 0. When both are 0 a snackbar is
     * shown and no request is made. Otherwise the balance comes from the local user row, and the
     * card request's callback continues the purchase.
     */
    public void openCompra() throws Exception {
        tarjetaList.clear();

        int minutos = 0;
        int megas = 0;

        try {
            minutos = Integer.parseInt(binding.txtMinutos.getText().toString());
        } catch (Exception e) {
            minutos = (binding.txtMinutos.getText().toString()
                    .equals(getString(R.string.paquete_ilimitados))) ? -1 : 0;
        }

        try {
            megas = Integer.parseInt(binding.txtMegas.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (minutos == 0 && megas == 0) {
            showToast(getResources().getString(R.string.combo_vacio));
            return;
        }

        UsuarioDao usuarioDao = new UsuarioDao(getActivity().getApplicationContext());
        Usuario temporalUser = usuarioDao.getUsuarioRuntimeExceptionDao().queryForId(
                SessionBean.getInstance().getIdUser()
        );

        // Example: costo 50 and a balance of "40.5" give false; a null or non-numeric balance
        // throws out of this method.
        tieneSaldo = costo <= Double.parseDouble(temporalUser.getBalance());

        ((MainActivity) getActivity()).createProgress();
        baseService.getAdminCardServlet(
                SessionBean.getInstance().getUid(),
                UIUtils.getSubscriberId(),
                SessionBean.getInstance().getSocialSrc(),
                "Android"
        ).enqueue(callbackAdminCard);
    }

    /**
     * Returns null when that duration's list has not been stored; a package name other than the
     * two handled throws InvalidParameterException.
     */
    private List<Integer> findListByDuration(String paquete, String duration) {
        switch (paquete) {
            case "MIN_SMS":
                return hashMapMin.get(duration);
            case "MB":
                return hashMapMb.get(duration);
            default:
                throw new InvalidParameterException("Debes elegir entre EXTRA_MIN_SMS y EXTRA_MB");
        }
    }

    /**
     * Hides the megabytes icon, value, label and slider for a minutes package.
     */
    private void hideMegas() {
        binding.iconMegas.setVisibility(View.GONE);
        binding.txtMegas.setVisibility(View.GONE);
        binding.lblMegas.setVisibility(View.GONE);

        binding.custom.setVisibility(View.GONE);
    }

    /**
     * Hides the minutes icon, value, label and slider for a megabytes package.
     */
    private void hideMinutos() {
        binding.iconMinutos.setVisibility(View.GONE);
        binding.txtMinutos.setVisibility(View.GONE);
        binding.lblMinutos.setVisibility(View.GONE);

        binding.customMinutos.setVisibility(View.GONE);
    }

    /**
     * Same state as tapping the megabytes value: slider controls the megabytes index with both
     * directions allowed.
     */
    private void setMegasSelected() {
        cambiaMegas = true;
        SeekBarRapporteur.allow_up = true;
        SeekBarRapporteur.allow_down = true;

        binding.txtMegas.setTextColor(getResources().getColor(R.color.white));
        binding.lblMegas.setTextColor(getResources().getColor(R.color.white));

        binding.txtMinutos.setTextColor(getResources().getColor(R.color.white));
        binding.lblMinutos.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Same state as tapping the minutes value: slider controls the minutes index with both
     * directions allowed.
     */
    private void setMinutosSelected() {
        cambiaMegas = false;
        SeekBarRapporteur.allow_up = true;
        SeekBarRapporteur.allow_down = true;

        binding.txtMegas.setTextColor(getResources().getColor(R.color.white));
        binding.lblMegas.setTextColor(getResources().getColor(R.color.white));

        binding.txtMinutos.setTextColor(getResources().getColor(R.color.white));
        binding.lblMinutos.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Requires the current list to contain the current index; unlike updateAmountText it neither
     * clamps nor catches, so an empty list throws IndexOutOfBoundsException here.
     */
    private void setBtnCompraTitle() {
        if (tipoPaquete.equals("MB")) {
            binding.btnOpenCompra.setTitle(getString(R.string.paquete_mb_button_lbl,
                    arrayMb.get(previousProgress), duracionPlan));
        } else if (tipoPaquete.equals("MIN_SMS")) {
            binding.btnOpenCompra.setTitle(getString(R.string.paquete_min_sms_button_lbl,
                    arrayMin.get(minProgress), duracionPlan));
        }
    }

    /**
     * Marks exactly the button matching duracionPlan as pressed and the other two as released.
     */
    public void setDuracionBtn() {
        binding.button7dias.setPressed(duracionPlan.equals("7"));
        binding.button15dias.setPressed(duracionPlan.equals("15"));
        binding.button30dias.setPressed(duracionPlan.equals("30"));
    }

    /** CALLBACKS **/

    Callback callbackTarifa = new Callback<Parameter>() {
        @Override
        public void onResponse(Call<Parameter> call, Response<Parameter> response) {
            try {
                Parameter tarifa = response.body();

                if (tarifa == null) {
                    return;
                }

                binding.infoDialog.getImagen().setVisibility(View.GONE);
                binding.infoDialog.getText2().setVisibility(View.GONE);

                if (tipoPaquete.equals("MB")) {
                    try {
                        String titulo = getString(R.string.paquete_mb_price, tarifa.getObj().getParameter());
                        SpannableString str = new SpannableString(titulo);
                        ForegroundColorSpan fore = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green));
                        str.setSpan(fore, 26, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.infoDialog.setTitulo(str);
                    } catch (Exception e) {

                    }
                } else if (tipoPaquete.equals("MIN_SMS")) {
                    try {
                        String titulo = getString(R.string.paquete_min_sms_price, tarifa.getObj().getParameter());
                        SpannableString str = new SpannableString(titulo);
                        ForegroundColorSpan fore = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.green));
                        str.setSpan(fore, 26, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.infoDialog.setTitulo(str);
                    } catch (Exception e) {

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Call<Parameter> call, Throwable t) {

        }
    };

    /**
     * On a successful response, hands closeProgress a callback that builds PagoDialog with the
     * product id, current plan and saved cards. If there is no balance and no card, it requests a
     * server message instead of showing the dialog. On an unsuccessful response or a failure it
     * only closes the loader.
     */
    Callback callbackAdminCard = new Callback<AdminCardServlet>() {
        @Override
        public void onResponse(Call<AdminCardServlet> call, Response<AdminCardServlet> response) {
            if (response.isSuccessful()) {
                try {
                    ((MainActivity) getActivity()).closeProgress(alertLoaderDialog -> {
                        // Rebuilt from the current indexes in the same format as plan, for example
                        // "P-100-500-7".
                        final String producto = "P" + "-" +
                                String.valueOf(arrayMin.get(minProgress)) + "-" + String.valueOf(arrayMb.get(previousProgress)) + "-" + duracionPlan;

                        // Uses the activity when attached and falls back to getContext only when
                        // the activity is null.
                        final Context context = (getActivity() == null && getContext() != null) ?
                                getContext() : getActivity();

                        final PagoDialog dialog = new PagoDialog(
                                context,
                                getActivity(),
                                getFragmentManager(),
                                tipoPaquete,
                                producto
                        );
                        dialog.setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.dialog_animation);

                        dialog.setPlan(plan);
                        dialog.setCallActionsPagoDialog(SliderFragment.this);

                        try {
                            AdminCardServlet adminCardServlet = response.body();
                            if (adminCardServlet != null) {
                                // A body with a null list replaces tarjetaList with null, which
                                // the finally block turns back into an empty list.
                                tarjetaList = adminCardServlet.getObj();

                                dialog.setListaTarjetas(tarjetaList);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (tarjetaList == null) tarjetaList = new ArrayList<>();
                        }

                        // No balance and no saved card means the payment dialog cannot complete,
                        // so the server's failure message is fetched instead.
                        if (tieneSaldo == false && tarjetaList.isEmpty()) {
                            baseService.getLabel(
                                    "messageBuyMicroPlanFaildeProcessA",
                                    "Android"
                            ).enqueue(callbackMessageBuyMicro);
                        } else {
                            dialog.setTieneSaldo(tieneSaldo);
                            // The dialog gets the displayed texts, including the truncated "$"
                            // price, not the raw numbers.
                            dialog.setValues(
                                    binding.txtMegas.getText().toString(),
                                    binding.txtMinutos.getText().toString(),
                                    binding.txtCosto.getText().toString()
                            );
                            dialog.show(getActivity().getSupportFragmentManager(), "PagoDialog");

                            setDuracionBtn();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    ((MainActivity) getActivity()).closeProgress(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFailure(Call<AdminCardServlet> call, Throwable t) {
            try {
                ((MainActivity) getActivity()).closeProgress(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Shows the server-provided no-funds message in an alert; a null body, an error building the
     * dialog, or a failed request shows nothing.
     */
    Callback callbackMessageBuyMicro = new Callback<Parameter>() {
        @Override
        public void onResponse(Call<Parameter> call, Response<Parameter> response) {
            Parameter messageBuyMicroPlan = response.body();

            if (messageBuyMicroPlan != null) {
                try {
                    final CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
                    dialog.setMensaje(messageBuyMicroPlan.getObj().getParameter());
                    dialog.show();
                } catch (Exception e) {

                }
            }
        }

        @Override
        public void onFailure(Call<Parameter> call, Throwable t) {

        }
    };

    /**
     * Response body of the price table request: a list of plan id and price pairs.
     */
    public class GetPricePlan {
        private List<CostoPlanPojo> obj;

        public List<CostoPlanPojo> getObj() {
            return obj;
        }

        public void setObj(List<CostoPlanPojo> obj) {
            this.obj = obj;
        }

        /**
         * Linear search by plan id; returns an empty string when no entry matches, and throws if
         * obj is null.
         */
        public String getPrice(String idPlan) {
            for(CostoPlanPojo item : obj) {
                if(item.getIdPlan().equals(idPlan))
                    return item.getPrice();
            }

            return "";
        }

        @Override
        public String toString() {
            return "GetPricePlan{" +
                    "obj=" + obj +
                    '}';
        }
    }

    /**
     * Response body of the saved cards request; only obj, the card list, is read by
     * callbackAdminCard, and error is not checked.
     */
    public class AdminCardServlet {
        private mx.solmera.ss.pojo.Error error;
        private List<Tarjeta> obj;

        public mx.solmera.ss.pojo.Error getError() {
            return error;
        }

        public void setError(mx.solmera.ss.pojo.Error error) {
            this.error = error;
        }

        public List<Tarjeta> getObj() {
            return obj;
        }

        public void setObj(List<Tarjeta> obj) {
            this.obj = obj;
        }

        @Override
        public String toString() {
            return "AdminCardServlet{" +
                    "error=" + error +
                    ", obj=" + obj +
                    '}';
        }
    }
}
