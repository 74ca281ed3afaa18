/*
 * Shows a URL from the launching intent in a WebView that fills the screen, with JavaScript on.
 * When the intent carries no URL, the activity closes itself at once.
 */
package mx.solmera.ss.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import timber.log.Timber;

/**
 * Opens the page given in the extra "m_url" in a full-screen WebView. Started by the referral link
 * of RequireSIMActivity and by type-3 pushes.
 */
public class CustomWebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in code, with no layout resource; the WebView is the whole content view.
        WebView webView = new WebView(this);
        setContentView(webView);

        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // A missing extra and an empty string are treated alike and end the activity.
        String url = getIntent().getStringExtra("m_url");
        Timber.d("DEBUG CustomWebviewActivity m_url: %s", url);
        // Without a url there is nothing to show.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }
}
