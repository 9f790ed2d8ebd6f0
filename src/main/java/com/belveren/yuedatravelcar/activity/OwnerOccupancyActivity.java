package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Owner sign-up (menu ll_owener, verified users only); shows its title.
 */
public class OwnerOccupancyActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("车主入驻");
    }

    @Override
    protected void initData() {
    }
}
