package com.belveren.yuedatravelcar.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * 网页：extras "title" 标题，"url" 地址
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_web_view);
        initToolbar(getIntent().getStringExtra("title"));
        webView = (WebView) findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
