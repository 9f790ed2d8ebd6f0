package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * The full car type list of a called car (result position); shows its title and returns nothing.
 */
public class SelectCarTypeActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("选择车型");
    }

    @Override
    protected void initData() {
    }
}
