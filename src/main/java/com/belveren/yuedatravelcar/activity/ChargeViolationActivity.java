package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Charges after a return (extra orderNo); shows its title.
 */
public class ChargeViolationActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("违章扣费");
    }

    @Override
    protected void initData() {
    }
}
