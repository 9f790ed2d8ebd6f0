package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * A car owner putting a vehicle in (menu ll_carOwner); shows its title.
 */
public class CarOwnerOccupancyActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("车辆入驻");
    }

    @Override
    protected void initData() {
    }
}
