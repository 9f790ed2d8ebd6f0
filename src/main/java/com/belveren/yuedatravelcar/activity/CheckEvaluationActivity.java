package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * The credit evaluation of an order (extra orderNo); shows its title.
 */
public class CheckEvaluationActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("评价详情");
    }

    @Override
    protected void initData() {
    }
}
