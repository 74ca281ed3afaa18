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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Plan;
import mx.solmera.ss.databinding.FragmentRenovateMegasBinding;
import mx.solmera.ss.fragment.DashboardFragment;
import mx.solmera.ss.fragment.DashboardViewModel;
import mx.solmera.ss.fragment.SliderFragment;
import mx.solmera.ss.utils.ResolutionUtils;

import timber.log.Timber;

/**
 * Class Fragment(Pantalla) que muestra las intormacion de renovar megas
 */

public class RenovateMegasFragment extends Fragment {

    /**
     * Threshold in MB. An active plan with fewer MB than this is shown as finished, and
     * isBuyAvailable counts it as open for purchase.
     */
    public static final int MIN_MARGIN = 10;

    /**
     * The server date is read once, when the fragment instance is created. Every countdown in
     * updateUI measures from this value rather than the device clock, so it does not advance
     * between refreshes of the same instance.
     */
    private final String dateConsult = SessionBean.getInstance().getDateServer();

    private FragmentRenovateMegasBinding binding;

    private DashboardViewModel dashboardViewModel;

    /**
     * Obtenemos lista de planes
     */
    public List<Plan> getPlans() {
        // This may return null, so updateUI checks for that before iterating.
        return SessionBean.getInstance().getCurrentPlans();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_renovate_megas,
                container, false);
        // All three squares open the same slider, so the visible square changes only what the user
        // sees, not where the tap goes.
        binding.squareInactive.setOnClickListener(openSliderFragment());
        binding.squareActive.setOnClickListener(openSliderFragment());
        binding.squareFinished.setOnClickListener(openSliderFragment());
        //Listener cuando actualizamos lista de planes
        dashboardViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. An
        // empty list is ignored, which keeps the last drawn state on screen.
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
        // The screen is redrawn on every resume because the session plans and the data on/off flag
        // can change while the fragment is in the background.
        updateUI();
    }

    /**
     * Metodo que nos ayuda abrir un slider fragment de tipo megas
     */
    private View.OnClickListener openSliderFragment() {
        return v -> {
            // isBuyAvailable is evaluated at tap time, from the state bound by the latest
            // updateUI.
            SliderFragment sliderFragment = SliderFragment.newInstance("MB", isBuyAvailable());
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.container, sliderFragment);
            //transición de apertura del fragmento
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The transaction goes on the back stack so Back pops the slider and restores the
            // previous content of the container.
            ft.addToBackStack(null);
            // Unlike commit(), this does not throw when the activity state has already been saved;
            // in that case the transaction can be lost on restore.
            ft.commitAllowingStateLoss();
        };
    }

    /**
     *  Metodo para actualizar los componentes graficos de acuerdo al estado del plan.
     *  **estado 0 (no tiene plan activo)*
     *  **estado 1 (tiene plan activo)*
     */
    public void updateUI() {
        boolean planActivo = false;
        Plan currentPlan = null;
        //Porcentaje de megas disponibles para la grafica
        int megasDisponibles = 0;
        try {
            Timber.d("This is the list of plans -> " + getPlans());
            if (getPlans()!=null) {
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                Plan selectedPlan = null;
                // Only plans with planMb > 0 or unlimited (-1) plans qualify. The first
                // qualifying plan is the default, and any later one with MB left replaces it, so
                // the last plan with MB left wins. Example: A(0 left), B(50 left), C(0 left)
                // selects B; if all have 0 left, A is kept.
                for (Plan plan : getPlans()) {
                    if (plan.getPlanMb() > 0 || isPlanIlimitado(plan)) {
                        //si no hay plan seleccionado el comprado es el actual
                        if (selectedPlan == null ) {
                            selectedPlan = plan;
                        }else if (plan.getAvailableMb() > 0){
                            selectedPlan = plan;
                        }
                    }
                }
                currentPlan = selectedPlan;
            }
            Timber.d("DEBUG EL plan de megas comprado " + currentPlan);
            if (currentPlan != null && !isPlanIlimitado(currentPlan)) {
                // planMb is positive here because of the filter above, so this cannot divide by
                // zero. Integer division truncates: 250 of 1000 MB gives 25, and 5 of 1000 gives
                // 0.
                megasDisponibles = (currentPlan.getAvailableMb() * 100) / currentPlan.getPlanMb();
                binding.donutChart.setShow(true);
                binding.txtDashMbDisponibles.setText(currentPlan.getAvailableMb() + "\nMB");
                planActivo = true;
            } else if (isPlanIlimitado(currentPlan)) {
                // Plan de megas ilimitados
                megasDisponibles = 100;
                binding.donutChart.setShow(true);
                binding.txtDashMbDisponibles.setText("Ilimitados\nMB");
                planActivo = true;
            } else {
                binding.donutChart.setShow(false);
                binding.setActivePlan(false);
            }
        } catch (Exception e) {
            // Any failure above is only logged; updateUI continues with whatever currentPlan and
            // planActivo were reached.
            e.printStackTrace();
        }

        try{
            if (currentPlan != null && currentPlan.getRecurrent() == 1){
                binding.checkAutoRenovateMB.setActiveRenovation(true);
            } else if (currentPlan != null) {
                binding.checkAutoRenovateMB.setActiveRenovation(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        //Listener que valida el estado del CheckBox
        binding.checkAutoRenovateMB.setOnCheckedChangeListener(isChecked -> {
            //Solo si el estado cambia respecto al plan
            if (dashboardCallBacks != null && isChecked != (binding.getPlan().getRecurrent()==1)) {
                //se le envia al callback el plan y el nuevo estado
                dashboardCallBacks.switchAutoRenovate(binding.getPlan(),isChecked);
            }
        });

        // planActivo implies currentPlan is non-null, which this branch relies on when reading the
        // plan's fields.
        if (planActivo) {
            showFrameLayout(binding.squareActive);
            //Caso de plan activo con datos encendidos
            if (SessionBean.getInstance().getUserSession().getOnOffData() == 1) {
                //* estado 4 (plan encendido con vigencia en texto verde)*
                //1. donut de color verde
                binding.donutChart.setProgressColor(getResources().getColor(R.color.green));
                //2. icono verde
                binding.imgDashMbDisponibles.setImageResource(R.drawable.ico_mb_verde);
                //3. El texto de la fecha de vigencia en verde.
                binding.tvDaysMB.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                //4. texto de megaDisponibles a verde
                binding.txtDashMbDisponibles.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                // Formato de vigencia: 32d 04:45
                SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                Date tempDate;
                try {
                    // Both dates must match dd/MM/yyyy HH:mm:ss. A parse failure skips the whole
                    // countdown and the finished-state handling below.
                    tempDate = format.parse(currentPlan.getDateExpiration());
                    Date hoy = format.parse(dateConsult);
                    // Milliseconds from the server date to expiry; this is negative once the plan
                    // has expired.
                    long millSegundos = tempDate.getTime() - hoy.getTime();
                    //Obtenemos los dias
                    long dias = millSegundos / (24 * 60 * 60 * 1000);
                    //Obtenemos las horas
                    millSegundos -= dias * 24 * 60 * 60 * 1000;
                    // Whole days are removed first, so for a positive remainder hours stay in
                    // 0..23 and minutes in 0..59.
                    long horas = millSegundos / (60 * 60 * 1000);
                    //Obtenemos los minutos
                    millSegundos -= horas * 60 * 60 * 1000;
                    long minutos = millSegundos / (60 * 1000);

                    // Hours and minutes are zero-padded but days are not. Example: 2 days, 4 h and
                    // 45 min left gives "2d 04:45"; 90 minutes gives "0d 01:30".
                    String diasCadu = ((dias ) + "d") + " " + ((horas < 10) ? "0"+horas : horas + "") + ":" + ((minutos < 10) ? "0"+minutos : minutos + "");

                    //*estado5 (plan encendido con menos de 10 megas cambia de pantalla)*
                    if (currentPlan.getAvailableMb() < MIN_MARGIN && !isPlanIlimitado(currentPlan)) {
                        // Below MIN_MARGIN the finished square replaces the active one, even
                        // though the data flag is on.
                        showFrameLayout(binding.squareFinished);
                        if (currentPlan.getRecurrent() == 1) {
                            showCheckbox(currentPlan, true);
                            // Texto de renovacion: la primera linea al 75% y la vigencia en verde
                            String mensaje = "o espera\n".concat(diasCadu).concat(" y tu plan renovará");
                            SpannableString spannableString = new SpannableString(mensaje);
                            // Indices 0 to 8 cover only "o espera"; the newline at index 8 falls
                            // outside the 75% span.
                            spannableString.setSpan(new RelativeSizeSpan(0.75f), 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            // The countdown starts at index 9, right after the newline, and the
                            // end of 10 plus its length also takes the following space. Example:
                            // "2d 04:45" (8 chars) is green from 9 to 18.
                            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.green)), 9, 10 + diasCadu.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            binding.tvActionBottom.setText(spannableString);
                            // This clears the "Ahora no, gracias." handler that an earlier refresh
                            // may have set on the same view.
                            binding.tvActionBottom.setOnClickListener(null);
                        } else {
                            showCheckbox(currentPlan, true);
                            binding.tvActionBottom.setText("Ahora no, gracias.");
                            // This only swaps the visible square; no plan state is changed.
                            binding.tvActionBottom.setOnClickListener(v -> showFrameLayout(binding.squareInactive));
                        }
                    } else {
                        //la vigencia se muestra en formato numérico: 32d 04:45
                        binding.tvDaysMB.setText(diasCadu);
                        showCheckbox(currentPlan, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try{
                    // This stops the blink started in the data-off branch, since the same view
                    // survives across refreshes.
                    binding.donutMegas.clearAnimation();
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                //* estado 2 ( plan apagado )*
                //1. donut se mostrara de color amarillo
                binding.donutChart.setProgressColor(getResources().getColor(R.color.yellow));
                //2. cambiar el color del icono a amarillo
                binding.imgDashMbDisponibles.setImageResource(R.drawable.ico_mb_amarillo);
                //3. texto de la fecha de vigencia en amarillo
                binding.tvDaysMB.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow));
                //4 Texto megaDisponibles a amarillo
                binding.txtDashMbDisponibles.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow));
                //La fecha de vigencia se actualiza con el nuevo formato
                // ejem: 32d 04:45
                if(currentPlan !=null){
                    try{
                        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                        Date tempDate = format.parse(currentPlan.getDateExpiration());
                        Date hoy = format.parse(dateConsult);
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

                        //Solo se muestra la vigencia si quedan megas suficientes o el plan es ilimitado
                        if (currentPlan.getAvailableMb() >= MIN_MARGIN || isPlanIlimitado(currentPlan)) {
                            binding.tvDaysMB.setText(diasCadu);
                            showCheckbox(currentPlan, true);
                        }
                    }catch (Exception e ){
                        e.printStackTrace();
                    }
                }
                try{
                    // The blink marks the data-off state. The finally block applies the checkbox
                    // visibility even if the animation cannot start.
                    binding.donutMegas.startAnimation(ResolutionUtils.getAnimationBlink());
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    showCheckbox(currentPlan, true);
                }
            }
        } else {
            //*estado 0 (no tiene plan activo)*
            binding.checkAutoRenovateMB.setVisibility(View.GONE);
            showFrameLayout(binding.squareInactive);
        }
        // Both bindings must be set before isBuyAvailable runs below, since it reads them.
        // currentPlan may be null here.
        binding.setActivePlan(planActivo);
        binding.setPlan(currentPlan);

        // Guardamos el plan seleccionado
        SessionBean.getInstance().saveCurentPlan(currentPlan, "mb");
        // Bandera de plan activo para el dashboard
        SharedPreferences pref = getActivity().getSharedPreferences("DashboardFragment",0);
        SharedPreferences.Editor editor = pref.edit();
        // This is true only for an active plan with at least MIN_MARGIN MB left.
        editor.putBoolean("planActivoMb", !isBuyAvailable());
        editor.apply();

        // A zero percentage is not sent, so in that case the chart keeps its previous value.
        if(megasDisponibles > 0){
            binding.donutChart.setPercentage(megasDisponibles);
        }
    }

    /**
     * currentPlan must be non-null. The control is shown only when typeRenovate is 1 and b is
     * true; any other typeRenovate hides it.
     */
    private void showCheckbox(Plan currentPlan, boolean b) {
        Timber.i("DEBUG showCheckbox---> " +b);
        if(currentPlan.getTypeRenovate() == 1) {
            if (b) {
                binding.checkAutoRenovateMB.setVisibility(View.VISIBLE);
            } else {
                binding.checkAutoRenovateMB.setVisibility(View.GONE);
            }
        }else{
            binding.checkAutoRenovateMB.setVisibility(View.GONE);
        }
    }

    /**
     * After this call, exactly one of the three squares is visible.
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
        // This reads the bound state, so it reflects the last setActivePlan/setPlan, not the
        // locals of an updateUI still in progress.
        boolean activePlan = binding.getActivePlan();
        if (!activePlan){
            return true;
        }
        // Whenever the active flag is bound true, the bound plan is non-null, so this dereference
        // holds.
        return binding.getPlan().getAvailableMb() < MIN_MARGIN ;
    }

    /**
     * Method for validate if the plan is unlimited
     */
    private boolean isPlanIlimitado(Plan planTemp){
        if(planTemp != null){
            // A planMb of -1 marks an unlimited data plan.
            return planTemp.getPlanMb() == -1;
        }
        return false;
    }

    private DashboardFragment.DashboardCallBacks dashboardCallBacks;
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement DashboardCallBacks, or this cast throws
        // ClassCastException on attach.
        dashboardCallBacks = (DashboardFragment.DashboardCallBacks) getActivity();
    }
}
