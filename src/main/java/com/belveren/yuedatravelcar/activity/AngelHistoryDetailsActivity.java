package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * A wish-angel service order (extra ServiceOrderNo or id); shows its title.
 */
public class AngelHistoryDetailsActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("服务详情");
    }

    @Override
    protected void initData() {
    }
}
