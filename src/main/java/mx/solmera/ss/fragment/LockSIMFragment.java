/*
 * Builds the SIM-blocking help screen in code, with no layout file: a vertical column holding a
 * title, a message and a full-width button. The button passes a fixed request text to
 * MainActivity.openChat, so this fragment only works when MainActivity hosts it. All spacing comes
 * from one 24dp value that dp() converts to pixels.
 */
package mx.solmera.ss.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import mx.solmera.ss.R;
import mx.solmera.ss.activity.MainActivity;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;

/**
 * "Bloqueo de SIM" (drawer Ayuda, router 501). The backend has no blocking operation for the app,
 * so a lost or stolen SIM is blocked by an agent: the screen explains this and opens the support
 * chat with the request.
 */
public class LockSIMFragment extends Fragment {

    /**
     * The framework needs this empty public constructor to recreate the fragment after a
     * configuration change or after the process is killed.
     */
    public LockSIMFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same padding is used on all four sides of the root and above and below the message.
        // At a screen density of 2.0 it is 48 px.
        int padding = dp(24);
        LinearLayout rootView = new LinearLayout(getActivity());
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        rootView.setPadding(padding, padding, padding, padding);
        rootView.setBackgroundColor(getResources().getColor(R.color.white));

        TextView title = new TextView(getActivity());
        title.setText(R.string.menu1_9);
        title.setTextColor(getResources().getColor(R.color.green));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        rootView.addView(title);

        TextView message = new TextView(getActivity());
        message.setText("Si perdiste tu teléfono o te lo robaron, podemos bloquear tu SIM para que nadie use tu línea ni tu saldo. Escríbenos por chat y un asesor hará el bloqueo.");
        message.setTextColor(getResources().getColor(R.color.black));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setPadding(0, padding, 0, padding);
        rootView.addView(message);

        Button chat = new Button(getActivity());
        chat.setText(R.string.go_to_chat);
        // The lambda calls getActivity() when the button is clicked, not when the view is built.
        chat.setOnClickListener(v -> ((MainActivity) getActivity()).openChat("Quiero bloquear mi SIM"));
        rootView.addView(chat, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return rootView;
    }

    /**
     * Converts dp to pixels for the current screen and truncates toward zero, so 24 dp at density
     * 1.5 gives 36.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
