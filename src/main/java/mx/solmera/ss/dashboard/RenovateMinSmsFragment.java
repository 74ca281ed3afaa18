/*
 * Shows the dashboard card for the minutes/SMS plan. updateUI picks a current plan from the
 * session's plan list, fills the donut chart and the time left until expiry, and shows exactly one
 * of three squares: active, finished or inactive. It runs on every resume and whenever the
 * activity-scoped DashboardViewModel publishes a non-empty slider plan list. It then saves the
 * chosen plan back to SessionBean and stores a flag in SharedPreferences. Tapping any square opens
 * a SliderFragment, and auto-renew toggles are forwarded to the host activity, which onAttach
 * stores as DashboardCallBacks.
 */
package mx.solmera.ss.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.dao.impl.LabelsDao;
import mx.solmera.ss.databinding.FragmentRenovateMinSmsBinding;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.DashboardViewModel;
import mx.solmera.ss.fragment.SliderFragment;

import timber.log.Timber;

/**
 * Class Fragment(Pantalla) que muestra las intormacion de renovar min/sms
 */

public class RenovateMinSmsFragment extends Fragment {

    /**
     * Server date read once, when this fragment instance is created. It serves as "now" for the
     * expiry countdown, so it must use the same "dd/MM/yyyy HH:mm:ss" pattern as the plan's
     * expiration date.
     */
    private final String dateConsult = SessionBean.getInstance().getDateServer();

    private FragmentRenovateMinSmsBinding binding;

    private DashboardViewModel dashboardViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_renovate_min_sms,
                container, false);
        // Exposes this fragment to the layout as its presenter variable, so binding expressions
        // can call its public methods.
        binding.setPresenter(this);
        binding.squareInactive.setOnClickListener(openSliderFragment());
        binding.squareActive.setOnClickListener(openSliderFragment());
        binding.squareFinished.setOnClickListener(openSliderFragment());

        // The label text is written only when the binding already holds a plan; updateUI later
        // overwrites txtDashMinDisponibles whenever it finds a current plan.
        LabelsDao labelsDao = new LabelsDao(getActivity());
        final String priceUnits = labelsDao.getValue("priceUnitsCalls");
        if(binding.getPlan() != null) {
            binding.txtDashMinDisponibles.setText("$" + priceUnits + "\nmin/SMS");
        }

        //Listener cuando actualizamos lista de planes
        dashboardViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. An
        // empty list leaves the screen as it was.
        dashboardViewModel.getSliderPlans().observe(getViewLifecycleOwner(), category -> {
            if(!category.isEmpty()) {
                updateUI();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    /**
     * Metodo que nos ayuda abrir un slider fragment de tipo minutos o sms
     */
    private View.OnClickListener openSliderFragment() {
        return v -> {
            // isBuyAvailable is evaluated at click time, so the slider receives the buy state from
            // the binding as it stands after the last updateUI.
            SliderFragment sliderFragment = SliderFragment.newInstance("MIN_SMS", isBuyAvailable());
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, sliderFragment);
            //transición de apertura del fragmento
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state; in that case the transaction can be lost on restore instead of
            // throwing.
            ft.commitAllowingStateLoss();
        };
    }

    /**
     * Obtenemos la lista de planes
     */
    public List<Plan> getPlanList() {
        return SessionBean.getInstance().getCurrentPlans();
    }


    /**
     * Actualiza los componentes graficos de acuerdo al estado del plan de min/sms
     */
    public void updateUI() {
        // Holding this fragment's monitor means that one updateUI run finishes before another
        // starts on the same instance.
        synchronized (this) {
            boolean planActivo = false;
            //Porcentaje de minutos disponibles para la grafica
            int minutosDisponibles = 0;
            Plan currentPlan = null;
            try {
                // A null plan list throws here. The catch below then leaves currentPlan null and
                // planActivo false, so the inactive square is shown.
                if (!getPlanList().isEmpty()) {
                    Plan selectedPlan = null;
                    for (Plan plan : getPlanList()) {
                        // Qualifying plans are those with a positive minute quota, or unlimited
                        // minutes (-1) with no MB quota. The first one is the default, and any
                        // later one with minutes left replaces it. Example: A(0 left), B(30 left),
                        // C(20 left) selects C; if every plan has 0 left, A is kept.
                        if (plan.getPlanMinutes() > 0 || (plan.getPlanMinutes() == -1 &&  plan.getPlanMb() == 0)) { //planes de MIN_SMS
                            //si no hay plan seleccionado el comprado es el actual
                            if (selectedPlan == null) {
                                selectedPlan = plan;
                            } else if (plan.getAvailableMinute() > 0) {
                                selectedPlan = plan;
                            }
                        }
                    }
                    currentPlan = selectedPlan;
                }
                if (currentPlan == null) {
                    binding.donutChart.setShow(false);
                } else if(isPlanIlimitado(currentPlan)){
                    // Unlimited plans always draw a full donut and show no number.
                    minutosDisponibles = 100;
                    binding.txtDashMinDisponibles.setText("min/SMS");
                    binding.donutChart.setShow(true);
                    planActivo = true;
                    // When the limit is exceeded, Picasso loads the plan's image, and the green
                    // icon appears while loading or if loading fails.
                    if (currentPlan.getLimitExceeded() == 1) {
                        //Si se excedio el limite se cambia la imagen del plan
                        Picasso.get().load(currentPlan.getLimitExceededURL()).placeholder(R.drawable.ico_min_sms_verde).error(R.drawable.ico_min_sms_verde).into(binding.imgDashMinSmsDisponibles);
                    }
                } else{
                    //porcentaje actual de minutos disponibles
                    minutosDisponibles = (currentPlan.getAvailableMinute() * 100) / currentPlan.getPlanMinutes();
                    binding.donutChart.setShow(true);
                    binding.txtDashMinDisponibles.setText(currentPlan.getAvailableMinute() + "\nmin/SMS");
                    // The percentage uses integer division. Example: 30 of 120 minutes gives 3000
                    // / 120 = 25.
                    planActivo = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{

                // The checkbox mirrors the plan's recurrent flag. With no plan, its previous state
                // is left untouched.
                if (currentPlan != null && currentPlan.getRecurrent() == 1){
                    binding.checkAutoRenovateMinSms.setActiveRenovation(true);
                } else if (currentPlan != null) {
                    binding.checkAutoRenovateMinSms.setActiveRenovation(false);
                }
            }catch (Exception e){

            }

            // This listener is reinstalled on every updateUI. Because the check compares against
            // the recurrent flag of binding.getPlan(), a programmatic update that matches the plan
            // triggers no callback.
            binding.checkAutoRenovateMinSms.setOnCheckedChangeListener(isChecked -> {
                //Solo si el estado cambia respecto al plan
                if (dashboardCallBacks != null && isChecked != (binding.getPlan().getRecurrent()==1)) {
                    //se le envia al callback el plan y el nuevo estado
                    dashboardCallBacks.switchAutoRenovate(binding.getPlan(),isChecked);
                }
            });

            if (planActivo) {
                 // Starts from the active square; the branches below may switch it to the finished
                 // square.
                 showFrameLayout(binding.squareActive);
                //Caso de plan activo
                // Formato de vigencia: 32d 04:45
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                Date tempDate;
                try {
                    tempDate = format.parse(currentPlan.getDateExpiration());
                    Date hoy = format.parse(dateConsult);
                    // Example: a difference of 2,781,900,000 ms gives dias = 32, leaving
                    // 17,100,000 ms. That gives horas = 4, leaving 2,700,000 ms, so minutos = 45,
                    // and the text is "32d 04:45". dias is a long, so the subtraction is done in
                    // long arithmetic.
                    long millSegundos = tempDate.getTime() - hoy.getTime();
                    //Obtenemos los dias
                    long dias = millSegundos / (24 * 60 * 60 * 1000);
                    //Obtenemos las horas
                    millSegundos -= dias * 24 * 60 * 60 * 1000;
                    long horas = millSegundos / (60 * 60 * 1000);
                    //Obtenemos los minutos
                    millSegundos -= horas * 60 * 60 * 1000;
                    long minutos = millSegundos / (60 * 1000);

                    String diasCadu = ((dias ) + "d") + " " + ((horas < 10) ? "0"+horas : horas + "") + ":" + ((minutos < 10) ? "0"+minutos : minutos + "");
                    // Sin minutos disponibles cambia de pantalla; sin renovacion el checkbox se oculta
                    if (currentPlan.getAvailableMinute() <= 0 && !isPlanIlimitado(currentPlan)) {
                        // With no minutes left on a limited plan, the finished square replaces the
                        // active one.
                        showFrameLayout(binding.squareFinished);
                        if (currentPlan.getRecurrent() == 1) {
                            showCheckbox(currentPlan, true);
                            // Texto de renovacion: la primera linea al 75% y la vigencia en verde
                            String mensaje = "o espera\n".concat(diasCadu).concat(" y tu plan renovará");
                            SpannableString spannableString = new SpannableString(mensaje);
                            // "o espera\n" is 9 characters long, so indices 0 to 8 cover only "o
                            // espera", which is shown at 75% size.
                            spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The green span starts at index 9, right after the newline, and ends
                            // at 10 + length, so it covers the countdown and the space that
                            // follows it.
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green)), 9, 10 + diasCadu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvActionBottom.setText(spannableString);
                            binding.tvActionBottom.setOnClickListener(null);
                        } else {
                            // Without recurrent renewal, the auto-renew checkbox is hidden on the
                            // finished square.
                            showCheckbox(currentPlan, false);
                            binding.tvActionBottom.setText("Ahora no, gracias.");
                            // Tapping "Ahora no, gracias." only switches the card to the inactive
                            // square; the plan and the preferences stay unchanged.
                            binding.tvActionBottom.setOnClickListener(v -> showFrameLayout(binding.squareInactive));
                        }
                    } else {
                        //la vigencia se muestra en formato numérico: 32d 04:45
                        binding.tvDaysMinSms.setText(diasCadu);
                        showCheckbox(currentPlan, true);
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }
            } else {
                //*estado 0 (no tiene plan activo)*
                binding.checkAutoRenovateMinSms.setVisibility(View.GONE);
                showFrameLayout(binding.squareInactive);
            }
            // With no current plan, the binding keeps its previous plan and the session is not
            // updated.
            if(currentPlan!=null) {
                binding.setPlan(currentPlan);
                // Guardamos el plan seleccionado
                SessionBean.getInstance().saveCurentPlan(currentPlan, "min");
            }
            // Must run before isBuyAvailable below, which reads activePlan and the plan from the
            // binding.
            binding.setActivePlan(planActivo);
            // Bandera de plan activo para el dashboard
            SharedPreferences pref = getActivity().getSharedPreferences("DashboardFragment",0);
            SharedPreferences.Editor editor = pref.edit();
            // Stores the opposite of isBuyAvailable. It is true only for an active plan that still
            // has minutes left.
            editor.putBoolean("planActivoMinSms", !isBuyAvailable());
            editor.apply();

            // Skipped when the percentage is 0, e.g. 1 of 150 minutes gives 100 / 150 = 0, so the
            // donut keeps its earlier percentage.
            if(minutosDisponibles > 0){
                try{
                    binding.donutChart.setPercentage(minutosDisponibles);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    private void showCheckbox(Plan currentPlan, boolean b) {
        Timber.i("DEBUG showCheckbox---> " +b);
        // The checkbox is visible only when typeRenovate is 1 and b is true. Every other
        // combination hides it.
        if(currentPlan.getTypeRenovate() == 1) {
            if (b) {
                binding.checkAutoRenovateMinSms.setVisibility(View.VISIBLE);
            } else {
                binding.checkAutoRenovateMinSms.setVisibility(View.GONE);
            }
        }else{
            binding.checkAutoRenovateMinSms.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all three squares first, so after the call only the given frame is visible.
     */
    private void showFrameLayout(View frame) {
        binding.squareActive.setVisibility(View.GONE);
        binding.squareInactive.setVisibility(View.GONE);
        binding.squareFinished.setVisibility(View.GONE);
        frame.setVisibility(View.VISIBLE);
    }

    /**
     * Method for validate if the image button should be displayed or not
     * @return true or false, if true... we should display the button if not we should not
     */
    private boolean isBuyAvailable(){
        // Buying is allowed when no plan is active, or when the active plan has 0 or fewer minutes
        // left. Example: 5 minutes left gives false; 0 left gives true.
        boolean activePlan = binding.getActivePlan();
        if (!activePlan){
            return true;
        }
        Plan plan = binding.getPlan();
        return plan.getAvailableMinute() <= 0;
    }

    /**
     * A null plan counts as limited; only a minute quota of -1 means unlimited.
     */
    private boolean isPlanIlimitado(Plan planTemp){
        if(planTemp != null){
            return planTemp.getPlanMinutes() == -1;
        }
        return false;
    }

    private DashboardFragment.DashboardCallBacks dashboardCallBacks;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement DashboardCallBacks, otherwise this cast throws a
        // ClassCastException.
        dashboardCallBacks = (DashboardFragment.DashboardCallBacks) getActivity();
    }
}
