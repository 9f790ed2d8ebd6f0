package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Car models of the home tab's rent type (extra Rent_Type: time_rent, day_rent, month_rent); shows
 * its title.
 */
public class CarListActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("车型列表");
    }

    @Override
    protected void initData() {
    }
}
