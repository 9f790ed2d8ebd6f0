/*
 * Shows a web page: the toolbar takes the "title" extra, and a WebView with JavaScript enabled
 * loads the "url" extra.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * A web page (banners, activity messages, push links): the "url" and "title" extras.
 */
public class WebViewNewActivity extends BaseActivity {

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_view_new);
        initToolbar(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData() {
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, links open inside this WebView and are not handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
