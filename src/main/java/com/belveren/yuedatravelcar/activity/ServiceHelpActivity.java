/*
 * Shows the service help layout under a toolbar title; there is nothing to load, so initData stays
 * empty.
 */
package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

public class ServiceHelpActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_service_help);
        initToolbar("服务帮助");
    }

    @Override
    protected void initData() {

    }
}
