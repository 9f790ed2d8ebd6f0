package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * The user's wishes (menu, floating icon); shows its title.
 */
public class MyWishesActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("我的心愿");
    }

    @Override
    protected void initData() {
    }
}
