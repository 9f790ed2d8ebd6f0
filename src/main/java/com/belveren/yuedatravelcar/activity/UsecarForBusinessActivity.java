package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * The owner using their own vehicle for business (extra vehId3); shows its title.
 */
public class UsecarForBusinessActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("自用车辆");
    }

    @Override
    protected void initData() {
    }
}
