package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Address search of the door delivery; shows its title.
 */
public class SendCarSearchActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("搜索地址");
    }

    @Override
    protected void initData() {
    }
}
