/*
 * Shows the fourth step of a portability form: it copies name, number, CURP and NIP from the
 * hosting PortabilityActivity's PortabilityData into the layout, computes one delivery date for a
 * spinner, and on button press sends the registration through EndpointCatalog. The date list is
 * rebuilt in both onCreateView and onResume, so the spinner follows the current clock and the
 * data's 24-hour SIM flag each time the fragment comes back. The request's Disposable is kept so
 * onDestroyView can cancel it and hide the activity's progress indicator. A reply with error code
 * 0 writes the chosen date back into the activity's data and asks the activity to show its final
 * step.
 */
package mx.solmera.ss.portability;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.PortabilityActivity;
import mx.solmera.ss.adapters.PortabilityAdapter;
import mx.solmera.ss.databinding.FragmentPortabilityFourBinding;
import mx.solmera.ss.networking.EndpointCatalog;
import mx.solmera.ss.pojo.PortabilityPojo;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.utils.Analytics;

import timber.log.Timber;

public class PortabilityFragment4 extends Fragment {
    /**
     * Key under which newInstance stores the section number; nothing in this class reads it back.
     */
    private static final String ARG_SECTION_NUMBER = "step_four";
    private FragmentPortabilityFourBinding binding;
    private PortabilityAdapter portabilityAdapter;
    private Disposable portabilityDisposable;
    private final Date fechaRegistro = new Date();
    /**
     * Spanish long-date pattern used only for spinner labels; the dd/MM/yyyy form sent to the
     * server is built separately in registerPortability.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("EEEE dd 'de' MMMM 'del' yyyy", new Locale("es", "ES"));
    public PortabilityData data = null;
    /**
     * fechasString and fechas are parallel lists: entry i of the labels describes entry i of the
     * dates, so one spinner position indexes both, and calcularFechasEntrega always clears and
     * refills them together.
     */
    private final ArrayList<String> fechasString = new ArrayList<>();
    private final ArrayList<Date> fechas = new ArrayList<>();

    public static PortabilityFragment4 newInstance(int sectionNumber) {
        PortabilityFragment4 fragment = new PortabilityFragment4();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume and before calcularFechasEntrega, which reads data for the
        // 24-hour SIM flag.
        data = ((PortabilityActivity)getActivity()).getData();
        binding.portabilityStep4Nombre.setText(data.getName());
        binding.portabilityStep4Numero.setText(data.getNumber());
        binding.portabilityStep4Curp.setText(data.getCURP());
        binding.portabilityStep4Nip.setText(data.getNIP());
        calcularFechasEntrega();
        // A new adapter is set after the list is rebuilt, so the spinner goes back to its first
        // and only entry.
        ArrayAdapter<String> adapter = new ArrayAdapter<>( getActivity() , R.layout.spinner_item, fechasString );
        binding.portabilitySpinnerFecha.setAdapter( adapter );
    }

    public void setPortabilityAdapter(PortabilityAdapter portabilityAdapter) {
        this.portabilityAdapter = portabilityAdapter;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_portability_four, container, false);
        binding.setPresenter(this);
        // data has to be loaded here too, because calcularFechasEntrega runs below before the
        // first onResume.
        data = ((PortabilityActivity)getActivity()).getData();
        this.fechaRegistro.setDate( fechaRegistro.getDate() + 1 );
        calcularFechasEntrega();
        ArrayAdapter<String> adapter = new ArrayAdapter<>( getActivity() , R.layout.spinner_item, fechasString );
        binding.portabilitySpinnerFecha.setAdapter( adapter );
        binding.portabilityBtnPasenmeAWeex.setOnClickListener(v -> {
            registerPortability();
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Only acts while a request is still running: disposing stops callbacks from reaching the
        // destroyed view, and since onComplete and onError will no longer arrive, the progress
        // shown in onSubscribe is hidden here instead.
        if (portabilityDisposable != null && !portabilityDisposable.isDisposed()) {
            portabilityDisposable.dispose();
            if (getActivity() != null) {
                ((PortabilityActivity)getActivity()).hideProgress();
            }
        }
        super.onDestroyView();
    }

    private void registerPortability(){
        try {
            // The server receives the date as dd/MM/yyyy in the default locale.
            final SimpleDateFormat simpleDateFormat =
                    new SimpleDateFormat("dd/MM/yyyy");
            Date d = new Date();
            // The selected spinner position indexes fechas directly; with no selection the
            // position is -1, get throws, and the outer catch only prints it, so no request is
            // sent.
            String fecha = simpleDateFormat.format( fechas.get(binding.portabilitySpinnerFecha.getSelectedItemPosition()) );
            Observable<PortabilityPojo> portabilityPojoObservable = EndpointCatalog.registerPortability(
                    data.getName(),
                    data.getCURP(),
                    data.getNIP(),
                    data.getNumber(),
                    fecha
            );
            // subscribeOn runs the call on the io scheduler and observeOn delivers every callback
            // on the main thread, which lets the callbacks touch views and the activity.
            portabilityPojoObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<PortabilityPojo>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Stored first so onDestroyView can cancel; the progress shown here is hidden
                    // by onComplete or onError.
                    portabilityDisposable = d;
                    ((PortabilityActivity)getActivity()).showProgress();
                }

                @Override
                public void onNext(PortabilityPojo portabilityPojo) {
                    try {
                        CustomAlertDialog customAlertDialog = new CustomAlertDialog(getActivity());
                        // Code -63 adds a link to the dialog; tapping it logs an analytics event
                        // and finishes the activity, leaving the portability flow.
                        if(portabilityPojo.getError().getCode() ==
                                -63){
                            //Mostrar la liga para cancelar todo y pasre a la activity para hacer portabilidad
                            customAlertDialog.setMensaje(
                                    portabilityPojo.getError().getMessage());
                            customAlertDialog.setLink(getResources().getString(R.string.menu1_7)+"");

                            customAlertDialog.setOnClickListenerLink(v->{
                                Timber.i("DEBUG link click!!");
                                try {
                                    Analytics.sendEvent( getActivity() , "PORTABILITY", "msisdn" , "goLinkNumber");
                                    getActivity().finish();
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            });
                        }

                        // Runs for every code, including -63, so the dialog always shows the
                        // server message; its main button only advances the flow when the code is
                        // 0.
                        customAlertDialog.setMensaje(portabilityPojo.getError().getMessage());
                        customAlertDialog.setOnClickListener(view -> {
                            customAlertDialog.dismiss();
                            if(portabilityPojo.getError().getCode() == 0){//La app a llego correctamente

                                // Reads the activity's data afresh, shadowing the field, and
                                // stores both the label and the Date at the selected position
                                // before mostrarPasoFinal.
                                PortabilityData data = ((PortabilityActivity)getActivity()).getData();
                                data.setDateString(binding.portabilitySpinnerFecha.getItemAtPosition(binding.portabilitySpinnerFecha.getSelectedItemPosition()).toString());
                                data.setDate(fechas.get(binding.portabilitySpinnerFecha.getSelectedItemPosition()));
                                ((PortabilityActivity)getActivity()).mostrarPasoFinal();

                            }
                        });
                        customAlertDialog.show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ((PortabilityActivity)getActivity()).hideProgress();
                    // The form stays on this step after the toast, so the button can be pressed
                    // again.
                    Toast.makeText(getActivity(), R.string.error_gral_trans, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {
                    ((PortabilityActivity)getActivity()).hideProgress();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Computes one delivery date from the current time: the base day moves past weekends and late
     * requests, one more day is added for the 24-hour flag, then one or two further days are added
     * so the result never falls on a Saturday.
     */
    private void calcularFechasEntrega(){
        Timber.d("DEBUG_CHECK calcularFechasEntrega fechasString: "+fechasString+" , fechas: "+fechas);
        fechas.clear();
        fechasString.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int diaSemana = calendar.get(Calendar.DAY_OF_WEEK);
        int dayOfYear;
        // From 17:00 on a Friday the base day already moves forward by one.
        if (calendar.get(Calendar.HOUR_OF_DAY) > 16 && diaSemana == Calendar.FRIDAY) {
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR) + 1;
        } else {
            dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        }
        Timber.d("DEBUG_CHECK no usado, dayOfYear: "+dayOfYear);

        boolean isWeeKend = false;
        if (diaSemana == Calendar.SATURDAY || diaSemana == Calendar.SUNDAY) {
            isWeeKend = true;
        } else if (calendar.get(Calendar.HOUR_OF_DAY) > 16 && diaSemana == Calendar.FRIDAY) {
            isWeeKend = true;
        }
        Timber.d("DEBUG_CHECK isWeeKend: "+isWeeKend);

        // Sunday needs one day to reach Monday; Saturday and the Friday-evening case add two; only
        // applied when isWeeKend is true.
        int sumFinDeSemana = (diaSemana == Calendar.SUNDAY) ? 1 : 2;
        Timber.d("DEBUG_CHECK sumaFinDeSemana: "+sumFinDeSemana);

        int sumaHora = 0;
        if (isWeeKend) {
            sumaHora = 0;
        } else {
            // On weekdays a request from 17:00 onward pushes the date by one day.
            sumaHora = (calendar.get(Calendar.HOUR_OF_DAY) > 16) ? 1 : 0;
        }
        Timber.d("DEBUG_CHECK sumaHora: "+sumaHora);

        int suma24H = (data != null && data.isSimActivo24H()) ? 1 : 0;
        Timber.d("DEBUG_CHECK suma24H: "+suma24H);

        // Traces without the flag: Friday 17:30 gives base Saturday plus 2, so Monday; Wednesday
        // 10:00 stays Wednesday. Thursday 18:00 with the flag adds 1 for the hour and 1 for the
        // flag, giving Saturday.
        dayOfYear += (isWeeKend ? sumFinDeSemana : 0) + sumaHora + suma24H;
        // Calendar.getInstance is lenient by default, so a day of year past the end of the year
        // rolls into the next year; the time of day is kept.
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear);
        Timber.d("DEBUG_CHECK dayOfYear: "+dayOfYear);

        Calendar dos = Calendar.getInstance();
        dos.setTime(calendar.getTime());
        Timber.d("DEBUG_CHECK es sabado y pasan de las 4???? ---> "+( ( ( dos.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ) && dos.get(Calendar.HOUR_OF_DAY) > 16 )));
        // Continuing the traces: Monday becomes Tuesday, Wednesday becomes Thursday, and the
        // Saturday result skips to Monday.
        if ( (dos.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY ) ) {
            dos.add(Calendar.DAY_OF_YEAR, 2);
        } else {
            dos.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Exactly one entry is added on each call, so the spinner always offers a single date.
        fechas.add(dos.getTime());
        fechasString.add(format.format(dos.getTime()));
        Timber.i("DEBUG_CHECK add: "+format.format(dos.getTime()));
        Log.d(getClass().getName(), format.format(dos.getTime()));
    }
}
