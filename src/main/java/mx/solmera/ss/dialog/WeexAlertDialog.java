/*
 * Shows a bottom-aligned dialog with two HTML-formatted instruction texts taken from string
 * resources and two action buttons. One button opens a fixed web page in a browser; the other logs
 * an Analytics event, copies an APN name to the clipboard with a toast about it, and opens the
 * system APN settings screen. Both buttons dismiss the dialog after starting their activity.
 */
package mx.solmera.ss.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import mx.solmera.ss.R;
import mx.solmera.ss.application.SessionBean;
import mx.solmera.ss.utils.Analytics;
import mx.solmera.ss.utils.ResolutionUtils;

import timber.log.Timber;

 public class WeexAlertDialog extends Dialog
{
    private TextView tvInstruction1, tvInstruction2;
    private ImageView ivInstruction1, ivInstruction2;
    private Button btnSettings, btnLink;

    private Intent myIntent = null;
    /**
     * Used to start the browser and settings activities, while the toast, clipboard and Analytics
     * use SessionBean.context instead.
     */
    private final Context context;

    public WeexAlertDialog (Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        setContentView(R.layout.dialog_weexalert);

        // Built once here and reused by the settings button.
        myIntent = new Intent(Settings.ACTION_APN_SETTINGS);
        tvInstruction1 = (TextView) findViewById(R.id.instructions1);
        tvInstruction2 = (TextView) findViewById(R.id.instructions2);
        ivInstruction1 = (ImageView) findViewById(R.id.ivInstructions1);
        ivInstruction2 = (ImageView) findViewById(R.id.ivInstructions2);
        btnSettings = (Button) findViewById(R.id.btnSettings);
        btnLink = (Button) findViewById(R.id.btnLink);

        Spanned text = getHtmlText(getContext().getString(R.string.apnsettings_instructions1));
        Spanned text2 = getHtmlText(getContext().getString(R.string.apnsettings_instructions2));
        tvInstruction1.setText(text);
        tvInstruction2.setText(text2);
        btnLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Timber.i("DEBUG goWebReferral....");
                Intent	browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("http://mobile.example/configurar.html"));
                context.startActivity(browserIntent);
                dismiss();
            }
        });
        btnSettings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Timber.i("DEBUG onclik!!");
                Analytics.sendEvent(SessionBean.context, "APN", "dialog-button");
                Toast.makeText(SessionBean.context, "Por cierto...\"internet.mobile.example\" se ha copiado al portapapeles.", Toast.LENGTH_LONG).show();
                // The APN name is placed on the clipboard before the settings screen opens, so it
                // can be pasted there.
                ClipboardManager clipboard = (ClipboardManager) SessionBean.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("APN copiado al clipboard", "internet.mobile.example");
                clipboard.setPrimaryClip(clip);
                context.startActivity(myIntent);
                dismiss();
            }
        });
        // Sized through ResolutionUtils with 95 and 90 after the content is set, then anchored to
        // the bottom of the screen.
        getWindow().setLayout(ResolutionUtils.getWidthScreen(95), ResolutionUtils.getHeightScreen(90));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @SuppressWarnings("deprecation")
    private Spanned getHtmlText(String htmlText){
        // API 24 and later need an explicit mode; FROM_HTML_MODE_LEGACY keeps the same parsing as
        // the one-argument call used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(htmlText);
        }
    }
}
