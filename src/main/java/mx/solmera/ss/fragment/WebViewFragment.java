/*
 * Hosts a single WebView that fills the container and loads the url given to newInstance. The
 * section number and the url are both stored in the argument bundle, so they survive recreation.
 * Only the url is read back here.
 */
package mx.solmera.ss.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import timber.log.Timber;

/**
 * Shows one web page (FAQs, legal texts, SIM logistics, family plans...) inside the main
 * container. The section number is kept with the url in the arguments.
 */
public class WebViewFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "webview";
    private static final String ARG_URL = "url";
    /**
     * Use this factory instead of the constructor, because the framework restores the arguments
     * set here when it rebuilds the fragment.
     */
    public static WebViewFragment newInstance(int sectionNumber, String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public WebViewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // Links stay inside the app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        // If there are no arguments, or the url is missing, the WebView is returned blank and
        // nothing is loaded.
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        Timber.d("DEBUG WebViewFragment url: %s", url);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }
}
