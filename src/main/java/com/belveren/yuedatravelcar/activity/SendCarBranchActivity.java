package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Door delivery or pick-up address of a long rent (extras use_car_type 1 send, 2 return; orderNo); shows its title.
 */
public class SendCarBranchActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar(getString(R.string.door_to_take_car_title));
    }

    @Override
    protected void initData() {
    }
}
