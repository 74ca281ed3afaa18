/*
 * Shows the user's contracted packages in a list, and lets them switch automatic renewal of each
 * package on or off. The adapter gets the sorted micro plans, plus one entry built from each plan
 * that has megabytes or minutes. Toggling a switch sends updateRecurrent to the server on an IO
 * thread. The reply updates the adapter and shows the server's message on the main thread. Unit
 * prices come from cached labels, or, when a label is empty, from a ConexionAsincrona request
 * answered in onConexionCompleted. Any server reply to a renewal change sets somethingChanged,
 * which on detach forces a dashboard reload and navigates home through MainActivity.
 */
package mx.solmera.ss.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.ResumenPaquetesAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.MicroplanContracted;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dao.impl.LabelsDao;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

public class ResumenPaquetesDialog extends Dialog implements OnConexionComplete {

    /**
     * These request codes tell the two price lookups apart, since both report to the same
     * onConexionCompleted callback.
     */
    private final int CONEXION_PREC_MB = 2;
    private final int CONEXION_PREC_MIN = 3;
    private final List<MicroplanContracted> lista;
    private final List<Plan> listaPlan;
    private final Activity context;
    private RecyclerView mRecyclerView;
    private ResumenPaquetesAdapter adapter;
    private ClickOpenCompraTiempo clickOpenCompraTiempo;
    private ClickOpenCompraMegas clickOpenCompraMegas;
    private TextView etiqueta_mega, etiqueta_minuto;
    /**
     * Set by any renewal reply, success or error, and read when the dialog leaves the window.
     */
    private boolean somethingChanged = false;

    /**
     * The micro plan list is copied, so sorting it and appending plan entries leave the caller's
     * list untouched. listaPlan is kept as given and only read. context must be a MainActivity if
     * a renewal change may happen, because onDetachedFromWindow casts it.
     */
    public ResumenPaquetesDialog(Activity context, List<MicroplanContracted> lista, List<Plan> listaPlan) {
        super(context);
        this.context = context;
        this.lista = new ArrayList<>(lista);
        this.listaPlan = listaPlan;
    }

    public void setClickOpenCompraTiempo(ClickOpenCompraTiempo clickOpenCompraTiempo) {
        this.clickOpenCompraTiempo = clickOpenCompraTiempo;
    }

    public void setClickOpenCompraMegas(ClickOpenCompraMegas clickOpenCompraMegas) {
        this.clickOpenCompraMegas = clickOpenCompraMegas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        setContentView(R.layout.resumen_paquetes_dialog);

        findViewById(R.id.btn_back).setOnClickListener(v -> dismiss());

        // Sorting happens before plan entries are appended. The entries derived from listaPlan
        // therefore stay at the end, in listaPlan order.
        Collections.sort(lista, MicroplanContracted.MicroPlanComparator);

        etiqueta_mega = (TextView) findViewById(R.id.etiqueta_mega);
        etiqueta_minuto = (TextView) findViewById(R.id.etiqueta_minuto);
        // The adapter holds the same list instance, so entries added below are included when it is
        // attached to the RecyclerView.
        adapter = new ResumenPaquetesAdapter(getOwnerActivity(), lista, SessionBean.getInstance().getDateServer());

        findViewById(R.id.btn_comprar_tiempo).setOnClickListener(v -> {
            if (clickOpenCompraTiempo != null)
                clickOpenCompraTiempo.onClick();
        });

        findViewById(R.id.btn_comprar_megas).setOnClickListener(v -> {
            if (clickOpenCompraMegas != null)
                clickOpenCompraMegas.onClick();
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getOwnerActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        // Each plan maps to at most one entry. Minutes and megabytes both non-zero with a
        // non-empty name gives an entry with minute figures, and hides both purchase sections.
        // Only megabytes gives megabyte figures and hides the megabyte section. Only minutes gives
        // minute figures and hides the time section. Both zero adds nothing. Group id 0 and the
        // plan's price, converted to text, are set on every derived entry.
        if(!listaPlan.isEmpty()){
            for (Plan plan : listaPlan){
                if(plan.getPlanMb() != 0 && plan.getPlanMinutes() != 0){
                    if(plan.getPlanMb() != 0 && plan.getPlanMinutes() != 0 && !plan.getNamePlan().equals("") ){
                        findViewById(R.id.seccion_plan_megas).setVisibility(View.GONE);
                        findViewById(R.id.seccion_plan_tiempo).setVisibility(View.GONE);
                        MicroplanContracted planMB = new MicroplanContracted();
                        planMB.setDateExpiration(plan.getDateExpiration());
                        planMB.setContracted(plan.getContracted());
                        planMB.setIdGroup(0);
                        planMB.setIdPlan(plan.getIdPlan());
                        planMB.setNamePlan(plan.getNamePlan());
                        planMB.setRecurrent(plan.getRecurrent());
                        planMB.setTotalUnits(plan.getAvailableMinute());
                        planMB.setRemainingUnits(plan.getConsumptionMinute());
                        planMB.setTypeUnits(plan.getPlanMinutes());
                        planMB.setPrice(String.valueOf(plan.getPrice()));
                        planMB.setTypeRenovate(plan.getTypeRenovate());
                        planMB.setLabelUnits(plan.getLabelUnits());
                        lista.add(planMB);
                    }
                }else{
                    if(plan.getPlanMb() != 0){
                        findViewById(R.id.seccion_plan_megas).setVisibility(View.GONE);
                        MicroplanContracted planMB = new MicroplanContracted();
                        planMB.setDateExpiration(plan.getDateExpiration());
                        planMB.setContracted(plan.getContracted());
                        planMB.setIdGroup(0);
                        planMB.setIdPlan(plan.getIdPlan());
                        planMB.setNamePlan(plan.getNamePlan());
                        planMB.setRecurrent(plan.getRecurrent());
                        planMB.setTotalUnits(plan.getAvailableMb());
                        planMB.setRemainingUnits(plan.getConsumptionMb());
                        planMB.setTypeUnits(plan.getPlanMb());
                        planMB.setPrice(String.valueOf(plan.getPrice()));
                        planMB.setTypeRenovate(plan.getTypeRenovate());
                        planMB.setLabelUnits(plan.getLabelUnits());
                        lista.add(planMB);
                    }else{
                        if(plan.getPlanMinutes() != 0){
                            findViewById(R.id.seccion_plan_tiempo).setVisibility(View.GONE);
                            MicroplanContracted planMin = new MicroplanContracted();
                            planMin.setDateExpiration(plan.getDateExpiration());
                            planMin.setContracted(plan.getContracted());
                            planMin.setIdGroup(0);
                            planMin.setIdPlan(plan.getIdPlan());
                            planMin.setNamePlan(plan.getNamePlan());
                            planMin.setRecurrent(plan.getRecurrent());
                            planMin.setTotalUnits(plan.getAvailableMinute());
                            planMin.setRemainingUnits(plan.getConsumptionMinute());
                            planMin.setTypeUnits(plan.getPlanMinutes());
                            planMin.setPrice(String.valueOf(plan.getPrice()));
                            planMin.setTypeRenovate(plan.getTypeRenovate());
                            planMin.setLabelUnits(plan.getLabelUnits());
                            lista.add(planMin);
                        }
                    }
                }
            }
        }

        // The position is resolved against the adapter's current list. Checked sends 1 and
        // unchecked sends 0 for that entry's plan id.
        adapter.setListener((position, isChecked) -> {
            MicroplanContracted paquete = (MicroplanContracted) adapter.getLista().get(position);
            if(isChecked){
                updateRecurrent(paquete.getIdPlan(),1);
            }else{
                updateRecurrent(paquete.getIdPlan(),0);
            }
            return false;
        });

        mRecyclerView.setAdapter(adapter);

        // Cached labels avoid a network call. An empty or missing price label starts an
        // asynchronous parameter request, and the label text is filled in later by
        // onConexionCompleted.
        LabelsDao labelsDao = new LabelsDao(SessionBean.getContext());
        String costoMB = labelsDao.getValue("priceUnitsMb");
        if (!TextUtils.isEmpty(costoMB)) {
            etiqueta_mega.setText("Costo: $" + costoMB + " x " + context.getResources().getString(R.string.mb));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("ex", "GetParameterId");
            params.put("id", "priceUnitsMb");
            params.put("src", "Android");
            UIUtils.addAppVersionCode(params);

            ConexionAsincrona conexion = new ConexionAsincrona("ServiceLayer/Parameter", params, context, this);
            conexion.setRequestCode(CONEXION_PREC_MB);
            conexion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
        }

        String costoMinutos = labelsDao.getValue("priceUnitsSms");
        if (!TextUtils.isEmpty(costoMinutos)) {
            etiqueta_minuto.setText("Costo: $" + costoMinutos + " x " + context.getResources().getString(R.string.min_sms));
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("ex", "GetParameterId");
            params.put("id", "priceUnitsSms");
            params.put("src", "Android");
            UIUtils.addAppVersionCode(params);

            ConexionAsincrona conexion = new ConexionAsincrona("ServiceLayer/Parameter", params, context, this);
            conexion.setRequestCode(CONEXION_PREC_MIN);
            conexion.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplied on every start so the dialog always spans the full screen width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    public void updateRecurrent(String uidPlan, int isRecurrent) {
        try {
            // The request runs on the IO scheduler, and its result is delivered on the main
            // thread. This lets onNext touch the adapter and show a dialog.
            EndpointCatalog.updateRecurrent(uidPlan, isRecurrent).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Parameter>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Parameter parameter) {

                    try {
                        // Requesting 0 and receiving error code 0 sets the switch to 0. Any other
                        // code sets it to 1.
                        somethingChanged = true;

                        // On error the switch goes back to the opposite of the requested state
                        adapter.updateRecurrent(uidPlan, parameter.getError().getCode() == 0 ? isRecurrent : isRecurrent == 0 ? 1 : 0);

                        // The server's message is shown for both success and failure replies.
                        CustomAlertDialog dialog = new CustomAlertDialog(context);
                        dialog.setMensaje(parameter.getError().getMessage());
                        dialog.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }catch (Exception ignore){}
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The dashboard reload flag is set before navigating home, so the home screen reloads
        // after a renewal change.
        if (somethingChanged) {
            SessionBean.getInstance().setForceLoadDasboard(true);
            ((MainActivity) context).getmNavigationDrawerFragment().goToHome();
        }
    }

    @Override
    public void onConexionCompleted(int requestCode, Object object) throws NullPointerException {
        // The megabyte price is applied only when the reply's error code is 0, while the minute
        // price needs only a non-null reply. Any exception in either branch leaves the label
        // unchanged.
        switch (requestCode) {
            case CONEXION_PREC_MB:
                try {
                    Parameter parameter = (Parameter) object;
                    if (parameter != null && parameter.getError().getCode() == 0) {
                        etiqueta_mega.setText("Costo: $" + parameter.getObj().getParameter() + " x " + context.getResources().getString(R.string.mb));
                    }
                } catch (Exception ex) {
                }
                break;
            case CONEXION_PREC_MIN:
                try {
                    Parameter parameter = (Parameter) object;
                    if (parameter != null) {
                        etiqueta_minuto.setText("Costo: $" + parameter.getObj().getParameter() + " x " + context.getResources().getString(R.string.min_sms));
                    }
                } catch (Exception ex) {
                }
                break;
        }
    }

    /**
     * Set through setClickOpenCompraTiempo. When it is unset, the time purchase button does
     * nothing.
     */
    public interface ClickOpenCompraTiempo {
        void onClick();
    }

    /**
     * Set through setClickOpenCompraMegas. When it is unset, the megabyte purchase button does
     * nothing.
     */
    public interface ClickOpenCompraMegas {
        void onClick();
    }
}
