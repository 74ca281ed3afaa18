/*
 * Builds the card form entirely in code, checks it locally, sends it as one asynchronous request
 * and reports the reply in an alert. onCreateDialog gives a bare window without a title, and
 * onCreateView creates the five fields that agregarTarjeta later reads. The reply comes back
 * through onConexionCompleted, tagged with CONEXION_ADD. listenerDialog is optional, so every
 * notification checks it for null, and the dialog is always dismissed before the listener is told.
 */
package mx.solmera.ss.dialog;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;

import java.net.URLEncoder;
import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.CustomAlertDialog;
import mx.solmera.ss.ui.EditText;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * Form to add a payment card (number, holder, expiry month and year, CVV). It is sent to
 * AdminCardServlet ex=add, the same servlet that lists (consult), charges and deletes cards. The
 * server's message is always shown. On code 0 the listener gets closedialog(true) so the host
 * reloads its card list; on any other code the message offers the support chat, which reaches the
 * host through openchat(true).
 */
public class NuevaTarjetaDialog extends DialogFragment implements OnConexionComplete {

    public interface ListenerDialog {
        void closedialog(boolean action);

        void openchat(boolean action);
    }

    /**
     * Request code put on the add request, so that onConexionCompleted can ignore replies that
     * belong to other requests.
     */
    private static final int CONEXION_ADD = 1;

    private ListenerDialog listenerDialog;
    /**
     * Created in onCreateView and read in agregarTarjeta; the button that calls agregarTarjeta
     * exists only after these are set.
     */
    private EditText txtNumero, txtNombre, txtMes, txtAnio, txtCvv;

    public void setListenerDialog(ListenerDialog listenerDialog) {
        this.listenerDialog = listenerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.NoTitleDialog);
        // The title feature is requested here, before DialogFragment installs the view from
        // onCreateView, because a window feature cannot be requested once content is set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // dp converts to pixels for the current screen: at density 2.0, 16 dp becomes 32 px.
        int padding = dp(16);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(getResources().getColor(R.color.white));

        TextView title = new TextView(getActivity());
        title.setText("Agregar tarjeta");
        title.setTextColor(getResources().getColor(R.color.green));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        content.addView(title);

        // The length caps limit what can be typed (16 digits for the number, 2 for month and year,
        // 4 for the CVV), so the checks in agregarTarjeta only test lower bounds or exact size.
        txtNumero = addField(content, "Número de tarjeta", InputType.TYPE_CLASS_NUMBER, 16);
        txtNombre = addField(content, "Nombre del titular", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, 60);
        txtMes = addField(content, "Mes de vencimiento (MM)", InputType.TYPE_CLASS_NUMBER, 2);
        txtAnio = addField(content, "Año de vencimiento (AA)", InputType.TYPE_CLASS_NUMBER, 2);
        txtCvv = addField(content, "CVV", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, 4);

        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, padding, 0, 0);

        Button btnCancel = new Button(getActivity());
        btnCancel.setText(R.string.cancel);
        // Cancel reports closedialog(false), which tells the host that nothing was added.
        btnCancel.setOnClickListener(v -> {
            dismiss();
            if (listenerDialog != null)
                listenerDialog.closedialog(false);
        });
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button btnAgregar = new Button(getActivity());
        btnAgregar.setText("Agregar");
        btnAgregar.setOnClickListener(v -> agregarTarjeta());
        buttons.addView(btnAgregar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        // The form sits in a ScrollView so that all fields and both buttons can be reached on
        // short screens.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(content);
        return scrollView;
    }

    /**
     * Adds a full-width field below the previous one and returns it, so the caller can keep a
     * reference.
     */
    private EditText addField(LinearLayout parent, String hint, int inputType, int maxLength) {
        EditText editText = new EditText(getActivity());
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        parent.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    /**
     * Checks the form and sends it. A failed check marks its field and nothing is sent.
     */
    private void agregarTarjeta() {
        String numero = txtNumero.getText().toString().trim();
        String nombre = txtNombre.getText().toString().trim();
        String mes = txtMes.getText().toString().trim();
        String anio = txtAnio.getText().toString().trim();
        String cvv = txtCvv.getText().toString().trim();

        // Accepts 15 or 16 digits, since the field holds at most 16.
        if (numero.length() < 15) {
            txtNumero.setError("Número de tarjeta no válido");
            return;
        }
        if (nombre.isEmpty()) {
            txtNombre.setError("Campo requerido");
            return;
        }
        // An empty month becomes 0 and fails the range test; "7" gives 7 and passes, while "00"
        // gives 0 and is rejected.
        int month = mes.isEmpty() ? 0 : Integer.parseInt(mes);
        if (month < 1 || month > 12) {
            txtMes.setError("Mes no válido");
            return;
        }
        if (anio.length() != 2) {
            txtAnio.setError("Año no válido");
            return;
        }
        // With the 4-character cap, a CVV must have 3 or 4 digits.
        if (cvv.length() < 3) {
            txtCvv.setError("CVV no válido");
            return;
        }

        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("ex", "add");
            params.put("uid", SessionBean.getInstance().getUid());
            UIUtils.addSubscriber(params);
            params.put("cardNumber", numero);
            // ConexionAsincrona does not encode values, and the holder's name has spaces.
            params.put("holderName", URLEncoder.encode(nombre, "UTF-8"));
            // A one-digit month is padded, so "7" is sent as "07".
            params.put("expirationMonth", mes.length() == 1 ? "0" + mes : mes);
            params.put("expirationYear", anio);
            params.put("cvv", cvv);
            params.put("src", "Android");
            params.put("slsrc", SessionBean.getInstance().getSocialSrc());
            UIUtils.addAppVersionCode(params);

            ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/AdminCardServlet", params, getActivity(), this);
            conexionAsincrona.setRequestCode(CONEXION_ADD);
            conexionAsincrona.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Parameter.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConexionCompleted(int requestCode, Object responseObject) {
        // Replies for another request code are dropped, and so are replies that arrive after the
        // fragment has left its activity, because the alert needs the activity as its context.
        if (requestCode != CONEXION_ADD || getActivity() == null) {
            return;
        }
        try {
            // A null or non-Parameter reply throws inside the try block, and no alert appears.
            Parameter parameter = (Parameter) responseObject;
            Timber.d("DEBUG NuevaTarjetaDialog response: %s", parameter);
            final CustomAlertDialog alert = new CustomAlertDialog(getActivity());
            alert.setMensaje(parameter.getError().getMessage());
            // Code 0 means the card was added; only this path closes the form and asks the host to
            // reload its cards.
            if (parameter.getError().getCode() == 0) {
                alert.setOnClickListener(view -> {
                    alert.dismiss();
                    dismiss();
                    if (listenerDialog != null)
                        listenerDialog.closedialog(true);
                });
            } else {
                // On failure the alert shows two buttons: accept, and one labelled to open the
                // chat, which closes both dialogs before calling openchat(true).
                alert.setIsConfirm(true);
                alert.setTextButtonOk(getString(R.string.accept));
                alert.setTextButtonCancel(getString(R.string.go_to_chat));
                alert.setOnClickListenerCancel(view -> {
                    alert.dismiss();
                    dismiss();
                    if (listenerDialog != null)
                        listenerDialog.openchat(true);
                });
            }
            alert.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
