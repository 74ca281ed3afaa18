/*
 * Sets up automatic recharge. The user picks one card from the static list held by
 * RechargeFragment and fills two amounts, and a RechargeAutomatic request then goes to
 * ServiceLayer/User. Row taps keep a single selection through the static index anterior and the
 * last tapped view. cambiaConfiguracion checks the selection and the fields and starts
 * ConexionAsincrona, whose result returns in onConexionCompleted. That callback shows the server
 * message and, once it is acknowledged, calls buscarRecarga on the parent, which it casts to
 * SeccionRecargasFragment.
 */
package mx.solmera.ss.dialog;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.adapters.TarjetasAdapter;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.fragment.RechargeFragment;
import mx.solmera.ss.fragment.SeccionRecargasFragment;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.ResolutionUtils;
import mx.solmera.ss.utils.UIUtils;

public class RecargaAutomaticaDialog extends DialogFragment implements AdapterView.OnItemClickListener, OnConexionComplete {

    private ListView listView;
    private Button btnCambiarRA;
    private View oldSelection;
    /**
     * Static, so it outlives this dialog. It is reset to -1 each time the view is created.
     */
    private static int anterior = -1;
    private EditText txtde, txtCuando;
    /**
     * Lets onConexionCompleted ignore results tagged with any other request code.
     */
    private final int CONEXION_CAMBIA_CONF = 12;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.recarga_automatica_dialog,
                container);
        listView = (ListView) rootView.findViewById(R.id.listaTC);
        btnCambiarRA = (Button) rootView.findViewById(R.id.btnCambiarRA);
        txtde = (EditText) rootView.findViewById(R.id.monto);
        txtCuando = (EditText) rootView.findViewById(R.id.cantidad);
        listView.setOnItemClickListener(this);
        // Clears any selection left over from a previous instance of this dialog, because the
        // static value outlives it.
        anterior = -1;

        btnCambiarRA.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    cambiaConfiguracion();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Hubo un error", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With a null list no adapter is set, so there are no rows to pick and a tap only produces
        // the no-card toast. An empty list disables the button outright.
        if (RechargeFragment.tarjetaList != null) {
            TarjetasAdapter tarjetasAdapter = new TarjetasAdapter(getActivity(), RechargeFragment.tarjetaList);
            listView.setAdapter(tarjetasAdapter);

            if (RechargeFragment.tarjetaList.isEmpty()) {
                btnCambiarRA.setEnabled(false);
            }
        }

        rootView.findViewById(R.id.btn_back).setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // Window features have to be requested before the content is set, which is why this
        // happens while the view is still being built.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.dialog_animation;


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() == null)
            return;

        // Layout and gravity are applied once the dialog window exists. The null check covers a
        // fragment that has no Dialog.
        getDialog().getWindow().setLayout(ResolutionUtils.getWidthScreen(95), ResolutionUtils.getHeightScreen(90));
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * With no selection it only shows a toast, and with a null card list it does nothing. Both
     * amount fields must be non-empty: minAmmount comes from txtde and chargeAmmount from
     * txtCuando.
     */
    public void cambiaConfiguracion() throws Exception {

        if (anterior == -1) {
            Toast.makeText(getActivity(), getResources().getString(R.string.tarjeta_no_selec),
                    Toast.LENGTH_SHORT).show();
        } else if (RechargeFragment.tarjetaList != null) {
            if (!txtde.isEmpty() && !txtCuando.isEmpty()) {
                MsisdnDao smdao = new MsisdnDao(getActivity());
                Msisdn sm = (Msisdn) smdao.getMsisdnDao().queryForId(
                        SessionBean.getInstance().getIdMsisdnDefault());
                HashMap<String, String> parametros = new HashMap<>();
                parametros.put("ex", "RechargeAutomatic");
                parametros.put("uid", SessionBean.getInstance().getUid());
                parametros.put("minAmmount", txtde.getText().toString());
                parametros.put("status", "1");
                parametros.put("src", "Android");
                parametros.put("chargeAmmount", txtCuando.getText().toString());
                // anterior indexes the same list the adapter displays, so the selected row maps to
                // its card.
                parametros.put("idCard", RechargeFragment.tarjetaList.get(anterior).getId());
                parametros.put("msisdn", sm.getNumber().trim());
                parametros.put("slsrc", SessionBean.getInstance().getSocialSrc());

                UIUtils.addAppVersionCode(parametros);

                ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/User",
                        parametros, getActivity(), this);
                conexionAsincrona.setRequestCode(CONEXION_CAMBIA_CONF);
                // Runs on the shared thread pool. The result comes back through
                // onConexionCompleted carrying CONEXION_CAMBIA_CONF.
                conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Class[]{Parameter.class});
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.debes_agregar_monto), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
                            long row) {
        if (view != null) {
            quitaAnterior(adapterview);
            CheckBox check = (CheckBox) view.findViewById(R.id.check);
            boolean estado = !check.isChecked();
            check.setChecked(estado);
            anterior = position;
            oldSelection = view;

        }
    }

    /**
     * Toggles rather than clears, which assumes the previous row is still checked.
     */
    public void quitaAnterior(AdapterView<?> adapterview) {
        if (anterior != -1 && oldSelection != null) {
            CheckBox check = (CheckBox) oldSelection.findViewById(R.id.check);

            boolean estado = !check.isChecked();
            check.setChecked(estado);
        }
    }

    @Override
    public void onConexionCompleted(int requestCode, Object result) throws NullPointerException {
        if (requestCode == CONEXION_CAMBIA_CONF) {
            try {
                Parameter serializaParameters = (Parameter) result;
                if (serializaParameters != null) {
                    final SeccionRecargasFragment parent = (SeccionRecargasFragment) getParentFragment();
                    final CustomAlertDialog ad = new CustomAlertDialog(getActivity());
                    ad.setMensaje(serializaParameters.getError().getMessage());
                    ad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ad.dismiss();
                            parent.buscarRecarga();
                        }

                    });
                    ad.show();
                    dismiss();
                }
            } catch (Exception ignored) {

            }
        }
    }
}
