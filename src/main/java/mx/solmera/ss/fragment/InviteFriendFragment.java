/*
 * Builds its screen in code, then runs a chain of requests that fill two shared strings. codigo
 * comes from the invitation-code reply, and mensaje from the message parameter, which is requested
 * only after a code arrives. The three share actions read mensaje; the e-mail action first fetches
 * its subject and composes the mail in the callback. Every reply returns through
 * onConexionCompleted, where the request code picks the branch.
 */
package mx.solmera.ss.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.dao.Msisdn;
import mx.solmera.ss.dao.impl.MsisdnDao;
import mx.solmera.ss.pojo.Error;
import mx.solmera.ss.pojo.Parameter;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;
import mx.solmera.ss.utils.ConexionAsincrona;
import mx.solmera.ss.utils.OnConexionComplete;
import mx.solmera.ss.utils.UIUtils;

import timber.log.Timber;

/**
 * "Saldo gratis" (router 104): shows the user's invitation code and shares the invitation text by
 * e-mail, SMS or any app. The code comes from User ex=GetCodeInviteFriend, the text from the
 * parameter messageInviteFriend (its "5x" is replaced by the code) and the e-mail subject from
 * subjectInviteFriend, as on the last page of the SIM order.
 */
public class InviteFriendFragment extends Fragment implements OnConexionComplete {

    /**
     * Request codes that route each reply to its branch in onConexionCompleted; they must stay
     * distinct from one another.
     */
    private final int CONEXION_CODE_INV = 103;
    private final int CONEXION_EMAIL_INV = 104;
    private final int CONEXION_MSG_INV = 105;

    private TextView txtCode;
    /**
     * Both start empty: codigo is set by a successful code reply and mensaje when the message
     * parameter arrives, so sharing before then sends empty text.
     */
    private String codigo = "", mensaje = "";

    /**
     * Reply of User ex=GetCodeInviteFriend: obj is the invitation code.
     */
    public static class INVITEFRIENDPOJO {
        private Error error;
        private String obj;

        public Error getError() {
            return error;
        }

        public String getObj() {
            return obj;
        }
    }

    public InviteFriendFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int padding = dp(24);
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));

        TextView title = new TextView(getActivity());
        title.setText("Invita a tus amigos y gana saldo");
        title.setTextColor(getResources().getColor(R.color.green));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setGravity(Gravity.CENTER);
        rootView.addView(title);

        txtCode = new TextView(getActivity());
        txtCode.setTextColor(getResources().getColor(R.color.black));
        txtCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        txtCode.setPadding(0, padding, 0, padding);
        rootView.addView(txtCode);

        addButton(rootView, "Correo", v -> shareEmail());
        addButton(rootView, "SMS", v -> shareSMS());
        addButton(rootView, "Compartir", v -> shareSocial());

        // The code request starts as soon as the view is built, and runs again each time the view
        // is recreated.
        obtenerCodigoPromocional();
        return rootView;
    }

    private void addButton(LinearLayout parent, String text, View.OnClickListener listener) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setOnClickListener(listener);
        // Buttons fill the width and are spaced 8 dp apart by their top margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(8);
        parent.addView(button, params);
    }

    private void obtenerCodigoPromocional() {
        try {
            // The subscriber is read from the local database by the session's default id; if none
            // is stored, subscriberId is sent empty.
            Msisdn currentSubscriber = new MsisdnDao(getActivity()).getMsisdnRuntimeExceptionDao().queryForId(SessionBean.getInstance().getIdMsisdnDefault());

            HashMap<String, String> map = new HashMap<>();
            map.put("ex", "GetCodeInviteFriend");
            map.put("uid", SessionBean.getInstance().getUid());
            map.put("subscriberId", currentSubscriber == null ? "" : String.valueOf(currentSubscriber.getIdentified()));
            map.put("email", "");
            map.put("lat", "");
            map.put("lon", "");
            map.put("src", "Android");
            map.put("slsrc", SessionBean.getInstance().getSocialSrc());
            UIUtils.addAppVersionCode(map);
            ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/User", map, getActivity(), this);
            conexionAsincrona.setRequestCode(CONEXION_CODE_INV);
            conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, INVITEFRIENDPOJO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One request shape serves both text parameters; requestCode tells the callback which one a
     * reply belongs to.
     */
    private void getParameter(String id, int requestCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("ex", "GetParameterId");
        map.put("id", id);
        map.put("src", "Android");
        UIUtils.addAppVersionCode(map);
        ConexionAsincrona conexionAsincrona = new ConexionAsincrona("ServiceLayer/Parameter", map, getActivity(), this);
        conexionAsincrona.setRequestCode(requestCode);
        conexionAsincrona.executeOnExecutor(ConexionAsincrona.THREAD_POOL_EXECUTOR, Parameter.class);
    }

    /**
     * The subject is fetched first; the mail is composed when it arrives.
     */
    public void shareEmail() {
        getParameter("subjectInviteFriend", CONEXION_EMAIL_INV);
    }

    public void shareSMS() {
        try {
            // ACTION_VIEW with the SMS MIME type opens a messaging app with mensaje as the body;
            // if no app can handle it, the exception is caught.
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.putExtra("sms_body", mensaje);
            sendIntent.setType("vnd.android-dir/mms-sms");
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void shareSocial() {
        try {
            // The chooser lets the user pick any app that accepts plain text.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, mensaje);
            startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConexionCompleted(int requestCode, Object responseObject) {
        // A reply can arrive after the fragment is removed, when getResources and startActivity
        // would fail.
        if (!isAdded()) {
            return;
        }
        try {
            switch (requestCode) {
                case CONEXION_CODE_INV:
                    INVITEFRIENDPOJO inviteFriend = (INVITEFRIENDPOJO) responseObject;
                    // On error, the server's message takes the place of the code on screen, and no
                    // message parameter is requested.
                    if (inviteFriend.getError().getCode() == 0) {
                        codigo = inviteFriend.getObj() != null ? inviteFriend.getObj() : "";
                        txtCode.setText(codigo);
                        getParameter("messageInviteFriend", CONEXION_MSG_INV);
                    } else {
                        txtCode.setText(inviteFriend.getError().getMessage());
                    }
                    break;
                case CONEXION_MSG_INV:
                    Parameter parameterMsg = (Parameter) responseObject;
                    String params = parameterMsg.getObj().getParameter();
                    // A null parameter falls back to the built-in string resource.
                    if (params == null)
                        params = getResources().getString(R.string.texto_comparte_code_ms);
                    // Every "5x" becomes the code: with code ABC, "Usa 5x" becomes "Usa ABC".
                    mensaje = params.replaceAll("5x", codigo);
                    break;
                case CONEXION_EMAIL_INV:
                    Parameter parameterSubject = (Parameter) responseObject;
                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    // The mailto: data limits the chooser to e-mail apps; the recipient list is
                    // empty, so the user fills it in.
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{});
                    email.putExtra(Intent.EXTRA_SUBJECT, parameterSubject.getObj().getParameter());
                    email.putExtra(Intent.EXTRA_TEXT, mensaje);
                    startActivity(Intent.createChooser(email, "Send Email"));
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as a reply of the wrong type, is logged, and the screen stays as
            // it was.
            Timber.e(e);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
