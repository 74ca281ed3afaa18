/*
 * Shows one account line's transaction history a week at a time, with six category checkboxes that
 * filter the rows. Each request goes through consultaHistorial to the ServiceLayer/Transaction
 * service. onConexionCompleted takes the reply, replaces the user's stored rows through
 * HistoricoFacturaDao, and rebinds the list adapter, passing it the calendars, date format and
 * user id it filters with. The back and next buttons move a seven-day window from the dates of the
 * last reply, and the end of that window is clamped to the last date of the first reply. Filter
 * changes go through filtrar, and two static flags stop the checkbox listeners from re-entering
 * each other while boxes are flipped in code.
 */
package mx.solmera.ss.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.adapters.CursorAHistory;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.HistoricoFactura;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.HistoricoFacturaDao;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.pojo.HistoricoFacturaPojo;
import mx.solmera.ss.tutorial.historico.FiltrosFragment;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

public class AccountHistoryFragment extends Fragment implements OnConexionComplete, View.OnTouchListener {
    /**
     * Packs the section number into the arguments Bundle under ARG_SECTION_NUMBER.
     */
    public static AccountHistoryFragment newInstance(int sectionNumber) {
        AccountHistoryFragment fragment = new AccountHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }
    private static final String ARG_SECTION_NUMBER = "historial";
    /**
     * Static, so every instance shares it. While it is false, filtrar ignores checkbox callbacks,
     * which lets seleccionaTodos set six boxes without each one refiltering.
     */
    private static boolean aplicar=true;
    /**
     * Request code given to the connection; onConexionCompleted checks it as the literal 1, so the
     * two must stay equal.
     */
    private final int CONEXION_EDO_C = 1;
    private TextView fecha_periodo,txt_legend;
    private ImageButton btn_atras, btn_siguiente,btn_primero;
    /**
     * fechaInicio and fechaFin hold the current window as dd/MM/yyyy text. fechaUltimaSistema and
     * fechaPrimeraSistema keep the range of the first reply: the first limits forward navigation
     * and the pair is the full range for the third button.
     */
    private String fechaInicio = "", fechaFin = "",fechaUltimaSistema="",fechaPrimeraSistema="";
    /**
     * Both calendars are reset from the window in onConexionCompleted and passed to the adapter
     * through setParamsFilter after each reply and each filter change.
     */
    private final Calendar calendarFin = new GregorianCalendar();
    private final Calendar calendarInicio = new GregorianCalendar();
    /**
     * One pattern used to parse and write the window fields and each row's system date.
     */
    private final SimpleDateFormat formatFecha = new SimpleDateFormat("dd/MM/yyyy");
    private CursorAHistory cursorAdapter;
    private ListView listaHistorico;
    /**
     * Set once a reply has been processed; the navigation buttons do nothing before that because
     * they need its dates.
     */
    private boolean cargadoDefault = false;
    /**
     * Stays true until a successful reply has switched every filter on; an error reply sets it
     * again, so the next success does it once more.
     */
    private boolean isCargadoPrimeraVez = true;
    /**
     * Static; filtrar clears it while it updates the all-filters box, so that box's listener does
     * not call seleccionaTodos and overwrite the category boxes.
     */
    private static boolean aplicarTodos = true;
    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public AccountHistoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_accounthistory,
                container, false);

        // The menu button opens the navigation drawer through the host activity, so the host must
        // be a MainActivity.
        ImageButton btn_back = (ImageButton) rootView.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).getmNavigationDrawerFragment().openMenu();
            }
        });

        btn_atras = (ImageButton) rootView.findViewById(R.id.atras);
        btn_siguiente = (ImageButton) rootView
                .findViewById(R.id.adelante);
        btn_primero=(ImageButton)rootView.findViewById(R.id.adelantar);
        fecha_periodo = (TextView) rootView.findViewById(R.id.txt_periodo);
        txt_legend=(TextView)rootView.findViewById(R.id.txt_legend);

        btn_atras.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                weexBack();


            }
        });

        btn_siguiente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                weexNext();
            }
        });

        btn_primero.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Requests the whole range of the first reply, from fechaPrimeraSistema to
                // fechaUltimaSistema.
                if(cargadoDefault)
                {
                    consultaHistorial(fechaPrimeraSistema, fechaUltimaSistema);
                }

            }
        });

        listaHistorico = (ListView) rootView.findViewById(R.id.listaHistorico);

        filtroRecarga = (CheckBox) rootView.findViewById(R.id.filtro_recarga);
        filtroPaquete = (CheckBox) rootView.findViewById(R.id.filtro_paquete);
        filtroMicropaque = (CheckBox) rootView.findViewById(R.id.filtro_micropaquete);
        filtroDatos = (CheckBox) rootView.findViewById(R.id.filtro_datos);
        filtroLlamada = (CheckBox) rootView.findViewById(R.id.filtro_llamada);
        filtroSms = (CheckBox) rootView.findViewById(R.id.filtro_sms);
        filtroTodos = (CheckBox) rootView.findViewById(R.id.filtro_todos);

        // On each scroll-state change the first visible row is compared with the one the adapter
        // recorded, and then stored for the next comparison.
        listaHistorico.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(cursorAdapter!=null) {
                    if (view.getId() == listaHistorico.getId()) {
                        final int currentFirstVisibleItem = listaHistorico.getFirstVisiblePosition();

                        if (currentFirstVisibleItem > cursorAdapter.getmLastFirstVisibleItem()) {
                            cursorAdapter.setmIsScrollingUp(true);
                        } else if (currentFirstVisibleItem < cursorAdapter.getmLastFirstVisibleItem()) {
                            cursorAdapter.setmIsScrollingUp(true);
                        }

                        cursorAdapter.setmLastFirstVisibleItem(currentFirstVisibleItem);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
        });

        // Shows the filter tutorial dialog.
        rootView.findViewById(R.id.btn_tuto_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FiltrosFragment filtrosFragment = new FiltrosFragment(getActivity());
                filtrosFragment.show();
            }
        });

        // Each category box passes its label string to filtrar; these labels are the entries kept
        // in the adapter's filter list.
        filtroRecarga.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filtrar(getResources().getString(R.string.filter_recarga), isChecked);
            }
        });

        filtroPaquete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filtrar(getResources().getString(R.string.filter_paquete), isChecked);
            }
        });

        filtroMicropaque.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filtrar(getResources().getString(R.string.filter_micropaquete), isChecked);
            }
        });

        filtroDatos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filtrar(getResources().getString(R.string.filter_datos), isChecked);
            }
        });

        filtroLlamada.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filtrar(getResources().getString(R.string.filter_llamada), isChecked);
            }
        });

        filtroSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                filtrar(getResources().getString(R.string.filter_sms), isChecked);
            }
        });

        filtroTodos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skipped while filtrar is syncing this box with the categories, so a change
                // caused by one category does not check or uncheck all the others.
                if(aplicarTodos) {

                    seleccionaTodos(isChecked);
                }
            }
        });


        // Null dates leave out both date parameters, so the service picks the first range; its
        // reply sets the window and the system bounds.
        consultaHistorial(null, null);
        isCargadoPrimeraVez=true;
        return rootView;
    }
    /**
     * Moves to the week after the current one. The start is the day after fechaFin and the end is
     * six days later, so a window ending on day 7 gives days 8 to 14. A date that fails to parse
     * leaves its calendar at the current time, because the exception is ignored.
     */
    private void weexNext() {
        if(cargadoDefault)
        {
            Calendar calendarIniciot2=new GregorianCalendar();
            Calendar calendarFinTemp=new GregorianCalendar();
            try {
                calendarFinTemp.setTime(formatFecha.parse(fechaFin));
            }catch (Exception e)
            {

            }

            calendarFinTemp.add(Calendar.DATE,1);
            calendarIniciot2.setTime(calendarFinTemp.getTime());
            calendarIniciot2.add(Calendar.DATE,6);

            Calendar caltemp2=new GregorianCalendar();
            try
            {
                caltemp2.setTime(formatFecha.parse(fechaUltimaSistema));
            }catch (Exception e)
            {

            }
            // Nothing is requested when the next week would start after the last system date.
            if(calendarFinTemp.getTime().getTime()>caltemp2.getTime().getTime())
            {
                return;
            }
            // The window fields change before the reply arrives; onConexionCompleted then
            // overwrites them with the dates the service returns.
            fechaInicio=formatFecha.format(calendarFinTemp.getTime());
            fechaFin =formatFecha.format(calendarIniciot2.getTime());
            // The end is clamped to the last system date. For example, days 8 to 14 with a last
            // date of day 10 requests days 8 to 10.
            if(calendarIniciot2.getTime().getTime()>caltemp2.getTime().getTime())
            {
                consultaHistorial(fechaInicio, fechaUltimaSistema);
            }
            else {
                consultaHistorial(fechaInicio, fechaFin);
            }
        }
    }

    /**
     * Moves to the week before: the start is seven days before fechaInicio and the end is six days
     * after that start, so a window starting on day 8 becomes days 1 to 7.
     */
    private void weexBack() {
        if(cargadoDefault)
        {
            Calendar calendarFinTemp=new GregorianCalendar();
            Calendar calendarIniciot2=new GregorianCalendar();
            try {
                calendarFinTemp.setTime(formatFecha.parse(fechaInicio));
            }catch (Exception e)
            {

            }
            calendarFinTemp.add(Calendar.DATE, -7);
            calendarIniciot2.setTime(calendarFinTemp.getTime());
            calendarIniciot2.add(Calendar.DATE, 6);
            fechaInicio = formatFecha.format(calendarFinTemp.getTime());
            fechaFin = formatFecha.format(calendarIniciot2.getTime());
            Calendar caltemp2=new GregorianCalendar();
            try
            {
                caltemp2.setTime(formatFecha.parse(fechaUltimaSistema));
            }catch (Exception e)
            {

            }
            // Same clamp against the last system date as in weexNext.
            if(calendarIniciot2.getTime().getTime()>caltemp2.getTime().getTime())
            {
                consultaHistorial(fechaInicio, fechaUltimaSistema);
            }
            else {
                consultaHistorial(fechaInicio, fechaFin);
            }
        }
    }

    /**
     * Sends an asynchronous history request for the default line held in SessionBean. Null bounds
     * are left out of the parameters. The reply returns through onConexionCompleted under
     * CONEXION_EDO_C.
     */
    private void consultaHistorial(String fi, String ff) {
        try {
            // The adapter's current cursor is closed before each new request, and any failure here
            // is ignored.
            if (cursorAdapter != null) {
                cursorAdapter.getCursor().close();
            }
        }catch (Exception e)
        {

        }
        try {

            MsisdnDao msisdnDao = new MsisdnDao(getActivity().getApplicationContext());
            // If the line lookup or any later step throws, the catch below swallows it and no
            // request is sent.
            Msisdn msisdn = (Msisdn) msisdnDao.getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());

            HashMap<String, String> params = new HashMap<>();
            params.put("ex", "AccountState");
            params.put("uid",SessionBean.getInstance().getUid());
            params.put("msisdn", "" +  msisdn.getNumber());
            params.put("subscriberId", "" + msisdn.getIdentified());

            if (fi != null)
                params.put("dateStartString", fi);
            if (ff != null)
                params.put("dateEndString", ff);
            // Every category is requested each time, so the checkboxes only change what is shown,
            // not what is fetched.
            params.put("filterTransaction", "1");
            params.put("filterPackageSlider", "1");
            params.put("filterMicroPackage", "1");
            params.put("filterData", "1");
            params.put("filterCall", "1");
            params.put("filterSMS", "1");

            params.put("src", "Android");
            params.put("slsrc", SessionBean.getInstance().getSocialSrc());
            UIUtils.addAppVersionCode(params);

            ConexionAsincrona conexionAsincronaHistorico=new ConexionAsincrona("ServiceLayer/Transaction", params, getActivity(), this);



            conexionAsincronaHistorico.setRequestCode(CONEXION_EDO_C);

            // Uses the shared thread-pool executor, so the task can run alongside other AsyncTasks
            // instead of queuing on the default serial executor.
            conexionAsincronaHistorico.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, HistoricoFacturaPojo.class);
        }catch (Exception e)
        {

        }
    }

    /**
     * Checks or unchecks all six category boxes, sets the adapter's filter list to match, and then
     * refilters once. Nothing happens, the boxes included, until an adapter exists.
     */
    public synchronized void seleccionaTodos(boolean isChecked) {
        if(cursorAdapter!=null) {
            // With aplicar false, each setChecked below reaches filtrar but changes nothing, so
            // the list is edited here once instead of six times through filtrar.
            aplicar=false;
            List<String> filtros = cursorAdapter.getFiltros();
            filtroRecarga.setChecked(isChecked);
            filtroPaquete.setChecked(isChecked);
            filtroMicropaque.setChecked(isChecked);
            filtroDatos.setChecked(isChecked);
            filtroLlamada.setChecked(isChecked);
            filtroSms.setChecked(isChecked);
            // A label is added only if it is missing, so this path never puts duplicates in the
            // list.
            if (isChecked) {
                if (!filtros.contains(getResources().getString(R.string.filter_recarga))) {
                    filtros.add(getResources().getString(R.string.filter_recarga));
                }
                if (!filtros.contains(getResources().getString(R.string.filter_paquete))) {
                    filtros.add(getResources().getString(R.string.filter_paquete));
                }
                if (!filtros.contains(getResources().getString(R.string.filter_micropaquete))) {
                    filtros.add(getResources().getString(R.string.filter_micropaquete));
                }
                if (!filtros.contains(getResources().getString(R.string.filter_datos))) {
                    filtros.add(getResources().getString(R.string.filter_datos));
                }
                if (!filtros.contains(getResources().getString(R.string.filter_llamada))) {
                    filtros.add(getResources().getString(R.string.filter_llamada));
                }
                if (!filtros.contains(getResources().getString(R.string.filter_sms))) {
                    filtros.add(getResources().getString(R.string.filter_sms));
                }
                aplicar=true;
                // Calling filtrar with All and true skips its list editing and only reapplies the
                // filter. aplicar must be true first, or filtrar would return at once.
                filtrar("All",true);
            } else {
                // Removing a label that is not in the list leaves the list unchanged.
                filtros.remove(getResources().getString(R.string.filter_recarga));
                filtros.remove(getResources().getString(R.string.filter_paquete));
                filtros.remove(getResources().getString(R.string.filter_micropaquete));
                filtros.remove(getResources().getString(R.string.filter_datos));
                filtros.remove(getResources().getString(R.string.filter_llamada));
                filtros.remove(getResources().getString(R.string.filter_sms));
                aplicar=true;
                filtrar("All", true);
            }
        }
    }

    private CheckBox filtroRecarga, filtroPaquete, filtroMicropaque, filtroDatos, filtroLlamada, filtroSms, filtroTodos;

    /**
     * Adds or removes one category label in the adapter's filter list, syncs the all-filters box,
     * and reapplies the adapter filter with the current window. Called with All and true, it only
     * reapplies.
     */
    public void filtrar(String filtro, boolean isChecked) {

        if(aplicar) {
            if (cursorAdapter != null) {
                // A change to any one category, or All with false, edits the list; All with true
                // is used only to refresh.
                if (!filtro.equals("All") || !isChecked) {
                    List<String> filtros = cursorAdapter.getFiltros();
                    if (isChecked) {
                        if (!filtros.contains(filtro)) {
                            filtros.add(filtro);
                        }
                    } else {
                        filtros.remove(filtro);
                    }
                    // aplicarTodos is cleared before the all-filters box is touched, so its
                    // listener skips seleccionaTodos. For example, unchecking SMS with all six on
                    // leaves five labels, unchecks the all box, and keeps the other five boxes
                    // checked.
                    aplicarTodos = false;
                    if (filtros != null) {
                        // Six is the number of category boxes, so the all box shows checked only
                        // when every category is in the list.
                        filtroTodos.setChecked(filtros.size() >= 6);
                    }
                }
                cursorAdapter.setmIsScrollingUp(false);
                cursorAdapter.setParamsFilter(formatFecha, calendarFin, calendarInicio, SessionBean.getInstance().getIdUser());
                // The constraint is empty; what gets filtered depends on the list and on the
                // parameters set just above.
                cursorAdapter.getFilter().filter("");

                cursorAdapter.notifyDataSetChanged();

                aplicarTodos = true;
            }
        }
    }

    /**
     * Handles the history reply for request code 1. On success it stores the rows and rebinds the
     * list; on a reply with an error code it keeps the dates for navigation and shows the service
     * message.
     */
    @Override
    public synchronized void onConexionCompleted(int idConexion, Object data) throws NullPointerException {

        if (idConexion == 1) {
            try {
                // The list is detached first, so it stays empty if the reply carries an error or
                // processing throws.
                listaHistorico.setAdapter(null);
                HistoricoFacturaPojo historicoFactura = (HistoricoFacturaPojo) data;
                HistoricoFacturaDao historicoFacturaDao = new HistoricoFacturaDao(getActivity().getApplicationContext());
                long idUser = SessionBean.getInstance().getIdUser();
                // An error code of zero is the success case.
                if (historicoFactura != null && historicoFactura.getError().getCode() == 0) {
                    if (historicoFactura != null && historicoFactura.getObj() != null) {
                        fechaInicio=historicoFactura.getObj().getDateConsult().getDateInitial();
                        fechaFin=historicoFactura.getObj().getDateConsult().getDateFinal();
                        // The system bounds are filled only while unset, so the first reply's
                        // range limits later navigation.
                        if(fechaUltimaSistema=="")
                        {
                            fechaUltimaSistema=historicoFactura.getObj().getDateConsult().getDateFinal();
                        }
                        if(fechaPrimeraSistema=="")
                        {
                            fechaPrimeraSistema=historicoFactura.getObj().getDateConsult().getDateInitial();
                        }
                        // The user's stored rows are deleted before the insert, so the table holds
                        // only the current reply's rows, even when that reply has none.
                        historicoFacturaDao.deleteAllFromUser(idUser);
                        ArrayList<HistoricoFactura> listaHistoricoF = new ArrayList<>(historicoFactura.getObj().getAccountStateData());

                        // Insertar datos en sqlite solo si son mayores a cero
                        if (!listaHistoricoF.isEmpty()) {
                            SimpleDateFormat formatoEntrada = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

                            for (HistoricoFactura history : listaHistoricoF) {
                                try {
                                    // Each row's date-time text is cut down to dd/MM/yyyy. A row
                                    // whose date fails to parse keeps its previous system date
                                    // value and is still stored.
                                    Date fecha = formatoEntrada.parse(history.getDateConsult());
                                    history.setFechaSistema(formatFecha.format(fecha));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // A row with no type gets the filter_recarga label.
                                if(history.getTypeFilter() == null) {
                                    history.setTypeFilter(getString(R.string.filter_recarga));
                                }
                                historicoFacturaDao.insertOrUpdate(history, idUser);
                            }
                        }
                    }
                    // Parsing the window into the calendars can throw on malformed dates; the
                    // outer catch then logs it and the list stays detached.
                    calendarFin.setTime(formatFecha.parse(fechaFin));
                    calendarInicio.setTime(formatFecha.parse(fechaInicio));
                    txt_legend.setVisibility(View.GONE);
                    try {

                        Locale localeSpain = new Locale("es", "ES");
                        SimpleDateFormat dia_semana = new SimpleDateFormat("EEE",localeSpain);
                        SimpleDateFormat dia_mes=new SimpleDateFormat("dd/MM",localeSpain);
                        // Each end of the label shows the first three characters of the Spanish
                        // short weekday plus day and month. A failure here only leaves the
                        // previous label in place.
                        String fecha1 = dia_semana.format(calendarInicio.getTime()).substring(0,3).concat(" " + dia_mes.format(calendarInicio.getTime()));
                        String fecha2 = dia_semana.format(calendarFin.getTime()).substring(0,3).concat(" " + dia_mes.format(calendarFin.getTime()));

                        fecha_periodo.setText(fecha1 + " - " + fecha2);
                    } catch (Exception ex) {
                    }
                    // The adapter is created once with no cursor. Later replies swap in a cursor
                    // from getHistorico after setParamsFilter has passed the new window.
                    if (cursorAdapter == null) {
                        cursorAdapter = new CursorAHistory(getActivity(), null);
                    } else {
                        cursorAdapter.setParamsFilter(formatFecha, calendarFin, calendarInicio, idUser);
                        cursorAdapter.changeCursor(cursorAdapter.getHistorico());
                    }
                    listaHistorico.setAdapter(cursorAdapter);
                    cargadoDefault = true;
                    // On the first successful load every filter is switched on, which runs filtrar
                    // and applies the adapter filter with the new window.
                    if (isCargadoPrimeraVez) {
                        isCargadoPrimeraVez = false;
                       // filtricos
                       // activados por defecto
                        filtroTodos.setChecked(true);
                        seleccionaTodos(true);
                    }
                } else {
                    // A reply with an error code still carries the window, so the dates, system
                    // bounds and period label are updated and navigation is enabled.
                    if (historicoFactura != null) {
                        try {
                            fechaInicio=historicoFactura.getObj().getDateConsult().getDateInitial();
                            fechaFin=historicoFactura.getObj().getDateConsult().getDateFinal();
                            if(fechaUltimaSistema=="")
                            {
                                fechaUltimaSistema=historicoFactura.getObj().getDateConsult().getDateFinal();
                            }
                            if(fechaPrimeraSistema=="")
                            {
                                fechaPrimeraSistema=historicoFactura.getObj().getDateConsult().getDateInitial();
                            }
                            cargadoDefault = true;
                            // If an adapter exists, unchecking the all box runs
                            // seleccionaTodos(false) and clears every category. The first-load
                            // flag is set again so the next successful reply switches them all
                            // back on.
                            filtroTodos.setChecked(false);
                            isCargadoPrimeraVez = true;
                            calendarFin.setTime(formatFecha.parse(historicoFactura.getObj().getDateConsult().getDateFinal()));
                            calendarInicio.setTime(formatFecha.parse(historicoFactura.getObj().getDateConsult().getDateInitial()));
                            Locale localeSpain = new Locale("es", "ES");
                            SimpleDateFormat dia_semana = new SimpleDateFormat("EEE",localeSpain);
                            SimpleDateFormat dia_mes=new SimpleDateFormat("dd/MM",localeSpain);
                            String fecha1 = dia_semana.format(calendarInicio.getTime()).substring(0,3).concat(" " + dia_mes.format(calendarInicio.getTime()));
                            String fecha2 = dia_semana.format(calendarFin.getTime()).substring(0,3).concat(" " + dia_mes.format(calendarFin.getTime()));


                            fecha_periodo.setText(fecha1 + " - " + fecha2);

                            // The service message, when present, is shown in the legend above the
                            // empty list.
                            if (!TextUtils.isEmpty(historicoFactura.getError().getMessage()))
                            {
                                txt_legend.setVisibility(View.VISIBLE);
                                txt_legend.setText(historicoFactura.getError().getMessage());
                            }
                            else {
                                txt_legend.setVisibility(View.GONE);
                            }
                        } catch (Exception ex) {
                        }

                    }

                }


            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Returns false so touches are not consumed and the view still handles them itself.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }


}
