/*
 * Reads the target URL from the intent, builds a JavaScript-enabled WebView in populateViews, and
 * then loads the URL. Subclasses can reach the protected webView and url fields or override load.
 */
package com.belravel.nba.mobile.web;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.steelers.R;

/**
 * A web page inside the app: the URL of its extra, loaded once the screen is built.
 */
public class WebActivity extends YinzMenuActivity {
    public static final String EXTRA_URL = "Web activity extra url";

    protected WebView webView;
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(EXTRA_URL);
        super.onCreate(savedInstanceState);
        // load uses webView, which only populateViews assigns, so load must not run before
        // populateViews has.
        load();
    }

    @Override
    protected void populateViews() {
        setContentView(R.layout.web_activity);
        webView = findViewById(R.id.web_view);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing URLs to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    protected void load() {
        // Without a URL extra the page stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
