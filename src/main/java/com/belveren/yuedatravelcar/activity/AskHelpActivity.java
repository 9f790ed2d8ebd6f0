package com.belveren.yuedatravelcar.activity;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * Asking the wish angels for help (home btn_user with no open request); shows its title.
 */
public class AskHelpActivity extends BaseActivity {
    @Override
    protected void initViews() {
        setContentView(R.layout.act_plain);
        initToolbar("心愿求助");
    }

    @Override
    protected void initData() {
    }
}
