/*
 * Builds its whole view in code in onCreate, with no layout file: a white vertical panel, one row
 * per FILTROS entry, then an accept button that dismisses the dialog. Each row pairs a 40 dp icon
 * with the filter name in 16 sp black text. All sizes go through dp so they scale with screen
 * density. Adding a filter only needs one more pair in FILTROS.
 */
package mx.solmera.ss.tutorial.historico;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import mx.solmera.ss.R;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.ui.TextView;

/**
 * Help for the account-history filters: one row per filter with the icon the history list shows
 * for it (see CursorAHistory) and the filter's name. Opened by the filter help button of
 * AccountHistoryFragment.
 */
public class FiltrosFragment extends Dialog {

    /**
     * Icon and name of each filter, in the order of the filter checkboxes.
     */
    private static final int[][] FILTROS = {
            {R.drawable.f_ico_recarga, R.string.filter_recarga},
            {R.drawable.f_ico_paquete, R.string.filter_paquete},
            {R.drawable.f_ico_micro, R.string.filter_micropaquete},
            {R.drawable.f_ico_datos, R.string.filter_datos},
            {R.drawable.f_ico_llamada_out, R.string.filter_llamada},
            {R.drawable.f_ico_sms, R.string.filter_sms}
    };

    public FiltrosFragment(FragmentActivity activity) {
        // Passing the style to the Dialog constructor themes the window from the moment it is
        // created.
        super(activity, R.style.NoTitleDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the window is shown, so the first show already uses this
        // animation.
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        // 16 dp is used for the panel border, the gap between icon and name, and the space above
        // the button. On a screen with density 2.0 it is 32 px.
        int padding = dp(16);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(getContext().getResources().getColor(R.color.white));

        for (int[] filtro : FILTROS) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(4), 0, dp(4));

            ImageView icon = new ImageView(getContext());
            // filtro[0] is the drawable and filtro[1] the string resource. Swapping their order in
            // FILTROS would pass a string id as an image.
            icon.setImageResource(filtro[0]);
            row.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));

            TextView name = new TextView(getContext());
            name.setText(filtro[1]);
            name.setTextColor(getContext().getResources().getColor(R.color.black));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            name.setPadding(padding, 0, 0, 0);
            row.addView(name);

            content.addView(row);
        }

        Button close = new Button(getContext());
        close.setText(R.string.accept);
        close.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.topMargin = padding;
        content.addView(close, closeParams);

        setContentView(content);
    }

    private int dp(int value) {
        // applyDimension returns a float, and the cast truncates it: 4 dp at density 2.625 gives
        // 10.5, which becomes 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
