package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * The angel's current service order (extra angleServiceOrderNo); shows its title.
 */
public class WishAngelTaskActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("天使任务");
    }

    @Override
    protected void initData() {
    }
}
