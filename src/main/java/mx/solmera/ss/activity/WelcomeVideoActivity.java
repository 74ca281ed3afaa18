/*
 * Shows a welcome video full screen by embedding a video player iframe in a WebView with
 * JavaScript enabled. Every way out (the close button, back, and the presenter's closeActivity)
 * goes through goFinalStep, which sets RESULT_OK and finishes only while enableAction is true. The
 * constructor starts enableAction as true, and checkInternet sets it to true again, enabling the
 * button, when no network is available.
 */
package mx.solmera.ss.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import mx.solmera.ss.R;
import mx.solmera.ss.databinding.ActivityWelcomevideoBinding;
import mx.solmera.ss.ui.Button;
import mx.solmera.ss.utils.UrlUtils;

import timber.log.Timber;

/**
 * Activity para mostrar el video de bienvenida a
 * los usuarios.
 */
public class WelcomeVideoActivity extends AppCompatActivity {
    /**
     * Orientación vertical para la revisión del video
     */
    private static final int PORTRAIT_ORIENTATION;

    /**
     * Orientación horizontal para la revisión del video
     */
    private static final int LANDSCAPE_ORIENTATION;

    /**
     * Código de petición del diálogo de recuperación
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Tiempo mínimo para ver el video
     */
    private static final int MIN_VIDEO_TIME = 15;

    static {
             PORTRAIT_ORIENTATION = 7;
             LANDSCAPE_ORIENTATION = 6;
    }

    //Componentes gráficos donde se muestra el video
    private WebView playerView;
    private Button btnClose;
    private final boolean mAutoRotation;

    private boolean enableAction;
    private ActivityWelcomevideoBinding binding;

    /**
     * enableAction starts true, so closing works from the start unless enableGotoFinalStep turns
     * it off.
     */
    public WelcomeVideoActivity() {
        this.mAutoRotation = false;
        enableAction = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the video uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcomevideo);
        binding.setPresenter(this);

        playerView      = (WebView) findViewById(R.id.player_view);
        btnClose        = (Button) findViewById(R.id.btn_close_welcome);

        // The iframe asks the player to autoplay and to enable its JavaScript API, and it fills
        // the whole WebView.
        playerView.loadData("<iframe id=\"player\" type=\"text/html\" width=\"100%\" height=\"100%\"\n" +
                "  src=\"https://www.youtube.com/embed/XoKbU6YE5QE?si=vrwNN4En2SUb-a6g&amp;enablejsapi=1&amp;autoplay=1\"\n" +
                "  frameborder=\"0\"></iframe>", "text/html", "utf-8");

        // JavaScript must be on for the embedded player to run, and a default WebChromeClient is
        // attached for the page's browser features.
        playerView.getSettings().setJavaScriptEnabled(true);
        playerView.setWebChromeClient(new WebChromeClient());

        btnClose.setOnClickListener(view -> goFinalStep());
        checkInternet();
    }

    @Override
    public void onBackPressed() {
        Timber.i("DEBUG onBackPressed... enableAction: " + enableAction);
        goFinalStep();
    }

    public void closeActivity() {
        goFinalStep();
    }

    private void goFinalStep(){
        // While enableAction is false, the button, back and closeActivity all do nothing.
        if(enableAction) {
            Timber.i("DEBUG trying to go final screen");
            setResult(RESULT_OK);
            finish();
        }
    }

    private void enableGotoFinalStep(boolean _enableAction){
        this.enableAction = _enableAction;
        // Keeps the close button's enabled state in step with the flag that goFinalStep checks.
        btnClose.setEnabled(_enableAction);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("DEBUG", " onConfigurationChanged newConfig: " + newConfig);
    }

    private void checkInternet() {
        Timber.i("DEBUG checkInternet---> " + UrlUtils.isNetworkAvailable(this));
        // When online only a log line is written. When offline the close action is enabled, so the
        // user can leave without the video.
        if(UrlUtils.isNetworkAvailable(this)) {
            Timber.i("DEBUG tenemos internet debemo poder ver el video...");
        } else {
            enableGotoFinalStep(true);
        }
    }
}
