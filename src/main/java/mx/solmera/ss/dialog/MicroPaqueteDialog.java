/*
 * Shows a full-screen dialog for one microplan: its bundles in a list, its icon, description and
 * included apps, with actions to buy a bundle from the user's balance or to turn automatic renewal
 * of an already contracted bundle on or off. onViewCreated picks the first selection: the
 * contracted bundle when the plan is unavailable and one was passed in, otherwise the first bundle
 * in the list. Each selection goes through showRenovateViewIfAvailable, which sets the renewal
 * radios, and validateBalance, which chooses between the pay button and the top-up legend.
 * Purchases go through generaPago and renewal changes through updateRecurrent; both run on an
 * RxJava IO thread and deliver results on the main thread into a CustomAlertDialog. With the
 * argument-free constructor, microplan stays null and onViewCreated dismisses the dialog at once.
 */
package mx.solmera.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.appevents.AppEventsLogger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.BundlesAdapter2;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.AplicacionesMicropaquetes;
import mx.solmera.ss.dao.Bundle;
import mx.solmera.ss.dao.Microplan;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.Usuario;
import mx.solmera.ss.dao.impl.AplicacionesMicropaquetesDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.databinding.MicropaquetesDialogBinding;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.utils.AnalyticsUtils;
import mx.solmera.ss.utils.PlanUtils;
import mx.solmera.ss.utils.ResolutionUtils;

import timber.log.Timber;

/**
 * Implements the adapter's click listener, so a tap on a bundle row arrives in onItemBundleClick.
 */
public class MicroPaqueteDialog extends DialogFragment implements BundlesAdapter2.OnItemClickListener {

    /**
     * A new logger is created in the success branch of the payment alert each time it is used, so
     * this field holds only the most recent one.
     */
    private AppEventsLogger logger;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * Created only when the microplan has a bundle list, so it stays null otherwise;
     * onItemBundleClick and the pay click handler check for that.
     */
    private BundlesAdapter2 adapterBundles;

    private MicropaquetesDialogBinding binding;

    /**
     * The activity passed to the constructor, used for intent extras, toasts, resources and the
     * Msisdn lookup; it is kept separately from getActivity().
     */
    private Activity context;
    private Microplan microplan;
    private DashboardFragment dashboardFragment;
    /**
     * Server time string in dd/MM/yyyy HH:mm:ss, read once when the dialog object is built; if it
     * is null or empty, the expiration checks replace it with device time and keep that value for
     * later calls.
     */
    private String dateServer = SessionBean.getInstance().getDateServer();
    /**
     * Reads the apps attached to a microplan id, shown in the apps list.
     */
    private final AplicacionesMicropaquetesDao aplicacionesMicropaquetesDao;
    /**
     * Shared by every parse and format here, both for the server time and for bundle expiration
     * dates, so both strings must follow this pattern.
     */
    private final SimpleDateFormat simpleDateFormat;
    /**
     * The bundle the user already holds under this plan, or null; it drives the renewal radios,
     * the remaining-time legend and the repurchase button, and is bound to the layout at the end
     * of onViewCreated.
     */
    private Bundle mpContracted = null;

    /**
     * Argument-free constructor as Android needs for recreating fragments; only the DAO and date
     * format are set, so context, microplan and the image loader stay null.
     */
    public MicroPaqueteDialog() {
        Context context = SessionBean.getContext();
        aplicacionesMicropaquetesDao = new AplicacionesMicropaquetesDao(context);
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    }

    /**
     * Used when the user holds no bundle of this plan; mpContracted stays null, so onViewCreated
     * preselects the first bundle.
     */
    public MicroPaqueteDialog(Activity context, Microplan microplan, DashboardFragment fragment) {
        Context context1 = SessionBean.getContext();
        aplicacionesMicropaquetesDao = new AplicacionesMicropaquetesDao(context1);
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        this.context = context;
        this.microplan = microplan;
        this.dashboardFragment = fragment;

        // The placeholder icon is shown while loading, for an empty URI and on failure; images are
        // cached in memory only and drawn with rounded corners of radius 50.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_demo)
                .showImageForEmptyUri(R.drawable.ico_demo)
                .showImageOnFail(R.drawable.ico_demo)
                .cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(50)).build();
        // ImageLoader is a process-wide singleton; init runs only if nothing has configured it
        // yet, so an existing configuration is kept.
        imageLoader = ImageLoader.getInstance();
        if(!imageLoader.isInited()){
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    /**
     * Same setup as the three-argument constructor, plus the bundle already contracted, which
     * switches onViewCreated to the contracted view when the plan is unavailable.
     */
    public MicroPaqueteDialog(Activity context, Microplan microplan, DashboardFragment fragment, Bundle mpContracted) {
        Context context1 = SessionBean.getContext();
        aplicacionesMicropaquetesDao = new AplicacionesMicropaquetesDao(context1);
        simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        this.context = context;
        this.microplan = microplan;
        this.dashboardFragment = fragment;

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ico_demo)
                .showImageForEmptyUri(R.drawable.ico_demo)
                .showImageOnFail(R.drawable.ico_demo)
                .cacheInMemory(true)
                .cacheOnDisk(false).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(50)).build();
        imageLoader = ImageLoader.getInstance();
        if(!imageLoader.isInited()){
            imageLoader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }

        this.mpContracted = mpContracted;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable android.os.Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.micropaquetes_dialog, container, false);
        // Hands this dialog to the layout's data binding, so its public methods, such as gotoTopup
        // and onRePurchase, can be referenced from the layout.
        binding.setPresenter(this);
        try {
            // When the activity was opened with an ID_MP_RENOVAR extra, a charge for that id
            // starts at once with source "1", before the view is shown. The extra is removed only
            // when the user taps the payment alert. Any exception, including a null context, is
            // printed and ignored.
            if(context.getIntent().hasExtra("ID_MP_RENOVAR")){
                String id = context.getIntent().getStringExtra("ID_MP_RENOVAR");
                Log.d(this.getClass().getName(), "PUSH ID RENOVAR: "+id);
                generaPago(id, "1");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        binding.getRoot().setMinimumHeight(ResolutionUtils.getHeightScreen(90));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts with the renewal section hidden and the "no renewal" radio checked; the call also
        // installs the radio click listeners.
        showRenovateViewIfAvailable(false);
        // Without a microplan nothing can be shown; an exception thrown by dismiss is printed
        // instead of crashing.
        if (microplan == null) {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // An additional service turns the button into a link to the page in description2 (see the
        // click handler below) instead of a payment.
        if (microplan.getAdditionalService() == 1) {// Otro servicio que no es mp
            binding.btnPago.setText("Más detalles");
            binding.legend3.setVisibility(View.GONE);
        } else {
            binding.btnPago.setText(getText(R.string.confirmar_micropaquete));
            binding.legend3.setVisibility(View.VISIBLE);
        }

        // The radios disabled here can be enabled again by the later showRenovateViewIfAvailable
        // calls, because that method sets their enabled state itself.
        if (!microplan.isAvaliable()) {
            binding.btnPago.setEnabled(false);
            binding.include.radioLeft.setEnabled(false);
            binding.include.radioRight.setEnabled(false);
        }
        // With no bundle list there is no adapter and no click handler, and the pay button stays
        // disabled.
        if (microplan.getListaBundles() != null) {
            adapterBundles = new BundlesAdapter2(context, microplan.getListaBundles(), null);
            binding.recyclerView.setHasFixedSize(true);
            LinearLayoutManager llm = new LinearLayoutManager(this.getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            binding.recyclerView.setLayoutManager(llm);
            if (adapterBundles != null) {
                binding.recyclerView.setAdapter(adapterBundles);
                adapterBundles.setOnItemClickListener(this);
                List<Bundle> bundleList = microplan.getListaBundles();
                if (bundleList != null && !bundleList.isEmpty()) {
                    if (!microplan.isAvaliable() && mpContracted != null) {
                        if (mpContracted == null) {
                            binding.legendRemaining.setVisibility(View.GONE);
                            adapterBundles.seleccionarBundle(microplan.getListaBundles().get(0).getIdPlan(), true);
                            showRenovateViewIfAvailable(microplan.getListaBundles().get(0).getTypeRenovate() == 1);
                            try {
                                validateBalance(microplan.getListaBundles().get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The contracted bundle is shown as selected, but with false as the
                            // second argument to seleccionarBundle, unlike a fresh pick.
                            // checkRadioGroup runs after showRenovateViewIfAvailable because that
                            // call ticks "renew" whenever the section is shown, and the bundle's
                            // real recurrent flag must win. Paying is hidden and the expiration
                            // time is shown instead.
                            adapterBundles.seleccionarBundle(mpContracted.getIdPlan(), false);
                            showRenovateViewIfAvailable(mpContracted.getTypeRenovate() == 1);
                            checkRadioGroup(mpContracted.getRecurrent() == 1);
                            binding.btnPago.setVisibility(View.GONE);
                            binding.legendRemaining.setVisibility(View.VISIBLE);
                            binding.timeRemaining.setText(getString(R.string.time_remaining, mpContracted.getDateExpiration()));
                            verifyCouldRepurchase(mpContracted);
                        }

                    } else {
                        // Default path: the first bundle is preselected as a new purchase.
                        // validateBalance throws if the user or the balance string is missing or
                        // not numeric; that is printed here, and the button keeps its visibility
                        // from the layout.
                        adapterBundles.seleccionarBundle(microplan.getListaBundles().get(0).getIdPlan(), true);
                        showRenovateViewIfAvailable(microplan.getListaBundles().get(0).getTypeRenovate() == 1);
                        try {
                            validateBalance(microplan.getListaBundles().get(0));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
            binding.btnPago.setOnClickListener(v -> {
                if (microplan.getAdditionalService() == 1) {// Otro servicio que no es mp
                    try {
                        // An empty description2 makes the click do nothing. A failed cast or a
                        // null activity is logged through Timber after the dialog is already
                        // dismissed.
                        if (!TextUtils.isEmpty(microplan.getDescription2())) {
                            dismiss();
                            ((MainActivity) dashboardFragment.getActivity()).openWebView(microplan.getDescription2());
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                    }
                } else {
                    if (adapterBundles != null) {
                        Bundle bundleSeleccionado = adapterBundles.getBundleSeleccionado();
                        if (adapterBundles.getSeleccionado() != "-1"
                                && bundleSeleccionado != null) {
                            // The selected bundle's plan id is charged with source "0"; the
                            // ID_MP_RENOVAR path in onCreateView uses "1", and the source also
                            // becomes part of the analytics transaction id.
                            generaPago(bundleSeleccionado.getIdPlan(), "0");

                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.selecciona_monto),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            });
        } else {
            binding.btnPago.setEnabled(false);
        }
        // Title, icon, back button, apps and description are filled in for every plan that is not
        // null, whether or not it has bundles.
        binding.txtDashTitulo.setText(microplan.getName());
        try {
            // The icon loads asynchronously; a bad URL shows the placeholder from options, and an
            // exception thrown here is printed.
            imageLoader.displayImage(microplan.getUrlIconNotActive(), binding.icoMicroPaquete,
                    options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.btnBack.setOnClickListener(v -> dismiss());
        // App names are sorted in plain String order, which is case-sensitive, so "Zeta" comes
        // before "alfa". With no apps, the list and legend2 keep their layout defaults.
        List<AplicacionesMicropaquetes> aplicacionesMicros = aplicacionesMicropaquetesDao.getList(microplan.getId());
        if (!aplicacionesMicros.isEmpty()) {
            List<String> listNameApps = new ArrayList<>();
            for (AplicacionesMicropaquetes item : aplicacionesMicros) {
                listNameApps.add(item.getName());
            }
            Collections.sort(listNameApps);
            binding.listApps.setAdapter(new ArrayAdapter<String>(context, R.layout.simple_list_item_weex, listNameApps));
            binding.legend2.setText(context.getResources().getString(R.string.apps_incluye).concat(" ").
                    concat(microplan.getName()));
        }
        binding.legend.setText(microplan.getDescription1());
        // Binds the contracted bundle, possibly null, to the layout's bundle variable.
        binding.setBundle(mpContracted);
    }

    @Override
    public Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.MyDialogPercent100);
        // Window features must be requested before any content is set, so this is done as soon as
        // the Dialog exists.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside touches do not close the dialog; it closes only through dismiss
        // calls in this class.
        dialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Existing window attributes are copied first, so only width and height change and the
        // rest of the style's values survive.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);

        dialog.getWindow().setGravity(Gravity.BOTTOM);


        return dialog;
    }


    /**
     * The button and cancelling are disabled before the request, so a second tap cannot start
     * another charge while one is running. The left radio sets recurrente to "1", otherwise "0".
     * Any exception before subscribing, such as a missing Msisdn row, is only printed, and the
     * button stays disabled.
     */
    public void generaPago(String montoSeleccionado, String fuente) {
        try {
            binding.btnPago.setEnabled(false);
            setCancelable(false);
            String recurrente = binding.include.radioLeft.isChecked() ? "1" : "0";


            // The subscriber is the identifier of the default Msisdn row, looked up by the id
            // stored in the session.
            String subcriber = String.valueOf(((Msisdn) new MsisdnDao(context).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault())).getIdentified());
            // Only uid, subscriber, the selected id, recurrente, fuente and the social source vary
            // between calls; the other arguments are sent as the constants shown.
            EndpointCatalog.chargePlan(SessionBean.getInstance().getUid(), subcriber, "2", "0", montoSeleccionado, "",
                    "", "", "", recurrente, fuente,
                       "1", SessionBean.getInstance().getSocialSrc())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Parameter>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Starts the button's progress animation as soon as the request is
                                // subscribed; onError and onComplete stop it.
                                binding.btnPago.startAnimation();
                            }

                            @Override
                            public void onNext(Parameter parameter) {

                                try {
                                    android.os.Bundle params = new android.os.Bundle();
                                    // Example: subscriber 1234 and source "0" give the transaction
                                    // id "1234_0"; value holds the selected plan id and items the
                                    // source. An analytics failure is printed and does not stop
                                    // the alert below.
                                    params.putString("transaction_id", subcriber + "_" + fuente);
                                    params.putString("value", montoSeleccionado);
                                    params.putString("currency", "2");
                                    params.putString("tax", "0");
                                    params.putString("shipping", "0");
                                    params.putString("items", fuente);
                                    params.putString("coupon", "");
                                    AnalyticsUtils.trackEventFirebase(SessionBean.getContext(), "purchase", params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Runs for both success and error codes from the server; the alert
                                // itself tells them apart by error code.
                                showResponsePaymentMessage(parameter);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A transport error shows a generic toast and re-enables the
                                // button and both radios, so the user can try again in the same
                                // dialog.
                                Toast.makeText(getActivity(), getString(R.string.error_gral_trans), Toast.LENGTH_SHORT).show();
                                binding.btnPago.setEnabled(true);
                                binding.include.radioLeft.setEnabled(true);
                                binding.include.radioRight.setEnabled(true);
                                binding.btnPago.stopAnimation();
                            }

                            @Override
                            public void onComplete() {
                                // After a server response the button stays disabled; the dialog is
                                // expected to close through the payment alert.
                                binding.btnPago.stopAnimation();
                            }
                        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rules are checked in this order: a recurrent bundle is refused first, then a price of 1 or
     * less, and only a bundle with unit type 2 and no remaining units switches to purchase mode.
     * Example: recurrent 0, price 50, type 2, remaining 0 reaches the last branch; any other
     * combination does nothing.
     */
    public void onRePurchase(Bundle bundle) {
        if (bundle != null) {
            if (bundle.getRecurrent() == 1) {
                Toast.makeText(getActivity(), "Primero apaga la renovacion automática y vuelve a intentarlo," +
                        " después puedes volver a activarla si lo deseas", Toast.LENGTH_SHORT).show();
                return;
            } else if (bundle.getPrice() <= 1) {
                Toast.makeText(getActivity(), "Este paquete no se puede volver a comprar", Toast.LENGTH_SHORT).show();
                return;
            }else if(bundle.getTypeUnits() == 2 &&
                    bundle.getRemainingUnits() == 0){
                // Switches the contracted view back to purchase mode: the repurchase button and
                // remaining legend are hidden, pay is enabled, and the bundle is selected as a
                // fresh pick, after which validateBalance may hide pay again when the price
                // exceeds the balance.
                binding.repurchaseBtn.setVisibility(View.GONE);
                binding.legendRemaining.setVisibility(View.GONE);
                binding.btnPago.setEnabled(true);

                adapterBundles.seleccionarBundle(bundle.getIdPlan(), true);
                showRenovateViewIfAvailable(bundle.getTypeRenovate() == 1);
                try {
                    validateBalance(bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * Hides the repurchase button first and shows it again only if every check passes. A parse
     * error in either date is printed, and the button stays hidden.
     */
    private void verifyCouldRepurchase(Bundle bundle) {
        if (bundle != null) {
            binding.repurchaseBtn.setVisibility(View.GONE);

            try {
                // verificar si cumple con alguna de las opciones para mostrar el boton de recompra
                if (dateServer == null || dateServer.equals("")) {
                    dateServer = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                }
                Calendar from = new GregorianCalendar();
                // A parse failure here throws ParseException, caught below.
                from.setTime(new Date(simpleDateFormat.parse(dateServer).getTime()));

                Calendar to = new GregorianCalendar();
                to.setTime(new Date(simpleDateFormat.parse(bundle.getDateExpiration()).getTime()));
                // solo si faltan mas de 3 min para que expire
                if(totalMinutesRemaining(from, to)>3){
                    // Por tiempo
                    int basePlanType = PlanUtils.getPlanType(bundle.getLabelUnits());
                    // Reached only when expiration is more than 3 whole minutes after server time,
                    // for example 12:00:00 against 12:05:30 gives 5; against 12:03:30 it gives 3,
                    // which fails. All six bundle conditions must also hold, including a plan type
                    // of 2 from PlanUtils and a price of at least 1.
                    if (bundle.getTypeUnits() == 2 &&
                            bundle.getTypeRenovate() == 1 &&
                            basePlanType == 2 &&
                            bundle.getRemainingUnits() == 0 &&
                            bundle.getContracted() == 1
                            && bundle.getPrice() >= 1) {
                        binding.repurchaseBtn.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shows the server's message for a renewal change. On code 0 the dialog closes, a dashboard
     * reload is forced and the app goes home; on any other code only the alert closes, and
     * mpContracted keeps its old recurrent value. Navigation errors are swallowed.
     */
    private void showParameterUpdateRecurrentMessage(Parameter parameter) {
        try {
            CustomAlertDialog alert = new CustomAlertDialog(getActivity());
            alert.setMensaje(parameter.getError().getMessage());
            alert.setOnClickListener(v -> {
                alert.dismiss();
                if (parameter.getError().getCode() == 0) {
                    try {
                        dismiss();

                        SessionBean.getInstance().setForceLoadDasboard(true);
                        ((MainActivity) dashboardFragment.getActivity()).getmNavigationDrawerFragment().goToHome();
                    } catch (Exception e) {

                    }
                }
            });
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only code 0 gets the success animation, the Facebook event and the forced dashboard reload.
     * Any code then clears the intent extras, goes home and dismisses this dialog, and the finally
     * block always closes the alert.
     */
    private void showResponsePaymentMessage(Parameter parameter) {
        try {
            final CustomAlertDialog alert = new CustomAlertDialog(getActivity());
            if (parameter.getError().getCode() == 0) {
                alert.showSuccessAnim(true);
            }
            alert.setMensaje(parameter.getError().getMessage());
            alert.setOnClickListener(v -> {
                if (parameter.getError().getCode() == 0) {
                    SessionBean.getInstance().setForceLoadDasboard(true);

                    // The event name comes from a string resource that takes the plan name; it is
                    // shortened when it reaches 39 characters, and accents are removed before
                    // logging.
                    String eventoClick = getContext().getResources().getString(R.string.click_micropaquete_event, microplan.getName());
                    StringBuilder stringBuilderEvent = new StringBuilder(eventoClick);
                    if (stringBuilderEvent.length() >= 39) {
                        try {
                            stringBuilderEvent.delete(39, stringBuilderEvent.length() - 1);
                        } catch (StringIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                    logger = AppEventsLogger.newLogger(getContext());
                    logger.logEvent(DashboardFragment.removerAcentos(stringBuilderEvent.toString()));
                    // flush asks the SDK to send queued events now instead of waiting for its own
                    // batching.
                    logger.flush();
                }

                try {

                    /*Borra ids para que no abra micropaquetes ni notificaciones previas*/
                    dashboardFragment.getActivity().getIntent().removeExtra("ID_PANTALLA");
                    dashboardFragment.getActivity().getIntent().removeExtra("ID_MP");
                    dashboardFragment.getActivity().getIntent().removeExtra("ID_NOTIFICATION");
                    // Removing ID_MP_RENOVAR stops onCreateView from charging again if the dialog
                    // is built again from the same intent.
                    dashboardFragment.getActivity().getIntent().removeExtra("ID_MP_RENOVAR");

                    ((MainActivity) dashboardFragment.getActivity()).getmNavigationDrawerFragment().goToHome();
                    dismiss();
                } catch (Exception e) {

                }finally {
                    alert.dismiss();
                }
            });
            alert.show();

        } catch (Exception e) {
            // Any failure while building or showing the alert falls back to a generic toast; the
            // dialog stays open.
            Toast.makeText(context, "Hubo un error comprando tu pack intenta de después",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemBundleClick(Bundle bundle) {
        if(adapterBundles !=null) {
            adapterBundles.seleccionarBundle(bundle.getIdPlan(), true);
            showRenovateViewIfAvailable(bundle.getTypeRenovate() == 1);
            try {
                validateBalance(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Compares the price with the session balance parsed as a float. Example: price 30 against
     * balance "25.50" hides pay and shows the top-up legend; a price equal to the balance keeps
     * pay visible. A null user or a non-numeric balance throws, which every caller catches.
     */
    private void validateBalance(Bundle bundle) throws Exception {
        if (bundle != null) {
            Usuario usuario = SessionBean.getInstance().getUserSession();
            if (bundle.getPrice() > Float.parseFloat(usuario.getBalance())) {
                binding.btnPago.setVisibility(View.GONE);
                binding.legendTopup.setVisibility(View.VISIBLE);
                binding.timeRemaining.setVisibility(View.GONE);
            } else {
                binding.btnPago.setVisibility(View.VISIBLE);
                binding.legendTopup.setVisibility(View.GONE);
                binding.timeRemaining.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always sets the radios' enabled state, overwriting earlier disabling, and installs fresh
     * click listeners that replace any set before.
     */
    private void showRenovateViewIfAvailable(boolean show){
        if (show) {
            //Deshabilita el cambio de renovacion cuando faltan menos de 10 min para que expire
            long totalMinutesReamaining = -1;
            try {
                if(mpContracted!=null){
                    if (dateServer == null || dateServer.equals("")) {
                        dateServer = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                    }
                    Calendar from = new GregorianCalendar();
                    from.setTime(new Date(simpleDateFormat.parse(dateServer).getTime()));

                    Calendar to = new GregorianCalendar();
                    to.setTime(new Date(simpleDateFormat.parse(mpContracted.getDateExpiration()).getTime()));

                    totalMinutesReamaining = totalMinutesRemaining(from, to);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: 7 minutes left disables both radios; exactly 10, zero, negative (already
            // expired) or -1 keeps them enabled.
            if (totalMinutesReamaining > 0 && totalMinutesReamaining < 10) {
                binding.include.radioLeft.setEnabled(false);
                binding.include.radioRight.setEnabled(false);
            } else {
                binding.include.radioLeft.setEnabled(true);
                binding.include.radioRight.setEnabled(true);
            }
        }else{
            binding.include.radioLeft.setEnabled(true);
            binding.include.radioRight.setEnabled(true);
        }
        // Ticks "renew" whenever the section is shown, regardless of the contracted bundle's
        // recurrent flag; onViewCreated corrects that afterwards for a contracted bundle.
        checkRadioGroup(show);
        binding.rlRenovacionAutomatica.setVisibility(show?View.VISIBLE:View.GONE);
        //Desplaza hasta el final para mostrar la vista de renovacion
        binding.rlRenovacionAutomatica.post(new Runnable() {
            @Override
            public void run() {
                binding.nestedScroll.smoothScrollTo(0, binding.nestedScroll.getBottom());

            }
        });
        // A request is sent only when the tapped choice differs from mpContracted's current flag:
        // the left radio asks for 1 and the right one for 0. With no contracted bundle, taps only
        // change the checked state.
        binding.include.radioLeft.setOnClickListener(view -> {
            if (mpContracted != null && mpContracted.getRecurrent() == 0) {//no renovar
                updateRecurrent(mpContracted.getIdPlan(), 1);
            }
        });
        binding.include.radioRight.setOnClickListener(view -> {
            if (mpContracted != null && mpContracted.getRecurrent() == 1) {//Si renovar
                updateRecurrent(mpContracted.getIdPlan(), 0);
            }
        });
    }

    /**
     * Left checked means renewal on, right means off; they are set as a complementary pair.
     */
    private void checkRadioGroup(boolean show) {
        binding.include.radioLeft.setChecked(show);
        binding.include.radioRight.setChecked(!show);
    }

    /**
     * Integer division truncates the milliseconds toward zero. Example: a difference of 125000 ms
     * gives 125 s and then 2 minutes; an expiration in the past gives a negative count.
     */
    public static long totalMinutesRemaining(Calendar date1,
                                             Calendar date2) {
        return (date2.getTimeInMillis() - date1.getTimeInMillis()) / 1000/60;
    }

    /**
     * Shows MainActivity's progress on subscribe and closes it on error or completion. An error
     * shows no message, and every cast failure is swallowed.
     */
    public void updateRecurrent(String idPlan, int recurrent) {
        try {
            EndpointCatalog.updateRecurrent(idPlan, recurrent)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Parameter>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            try {
                                ((MainActivity)getActivity()).createProgress();
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onNext(Parameter parameter) {
                            // The result alert decides whether the dialog closes, based on the
                            // error code.
                            showParameterUpdateRecurrentMessage(parameter);
                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                ((MainActivity)getActivity()).closeProgress(null);
                            } catch (Exception e1) {
                            }
                        }

                        @Override
                        public void onComplete() {
                            try {
                                ((MainActivity)getActivity()).closeProgress(null);
                            } catch (Exception e) {
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this dialog, then asks MainActivity to open the top-up screen; getActivity() is read
     * after dismiss, and the cast assumes the host is a MainActivity.
     */
    public void gotoTopup(){
        dismiss();
        ((MainActivity)getActivity()).gotoTopUps();

    }
}
