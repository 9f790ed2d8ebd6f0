package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Waiting for a called car (extras startParam, endParam, orderId); shows its title.
 */
public class WaitCarActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("等待接驾");
    }

    @Override
    protected void initData() {
    }
}
