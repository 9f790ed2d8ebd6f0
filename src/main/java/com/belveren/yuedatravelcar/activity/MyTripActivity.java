package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * The user's trips (extras position, cancelRemind); shows its title.
 */
public class MyTripActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("我的行程");
    }

    @Override
    protected void initData() {
    }
}
