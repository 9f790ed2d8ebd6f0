/*
 * Hosts a WebView created in onCreateView and lets the caller check and step back through its
 * history.
 */
package com.belveren.yuedatravelcar.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 充电站 page: a web page whose history MainActivity's back key walks back through.
 */
public class NewChargeStationFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        return webView;
    }

    /**
     * Returns false until onCreateView has created the view; call it before goBack, which uses
     * webView without a check.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }
}
