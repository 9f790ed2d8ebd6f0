package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Picks a called car's start or end on the map (extras locationCity, latitue, longitude, hint, isStart); shows the hint as its title and returns nothing.
 */
public class CallCarMapActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar(getIntent().getStringExtra("hint"));
    }

    @Override
    protected void initData() {
    }
}
