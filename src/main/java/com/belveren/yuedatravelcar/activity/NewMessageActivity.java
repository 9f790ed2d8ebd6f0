/*
 * Message centre screen that places either the action-message fragment or the system-message
 * fragment in its content area, chosen by the "type" intent extra. Views are bound through
 * ButterKnife. The activity registers with EventBus in initViews and unregisters in onDestroy.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.fragment.ActionMsgFragment;
import com.belveren.yuedatravelcar.fragment.SystemMsgFragment;
import com.belveren.yuedatravelcar.net.result.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewMessageActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.order_viewpager)
    ViewPager mViewPager;
    private String[] tabTitles = {"", ""};
    private int type;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.common_view_pager_layout);
        // Binding has to follow setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initToolbar(getString(R.string.message_center));
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808)); //21版本才有
        setToolbarColor(getResources().getColor(R.color.white));
        // Paired with unregister in onDestroy; EventBus requires the class to have a @Subscribe
        // method such as finisPageEvent below, or register throws.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("type", 0);
        // Type 1 loads ActionMsgFragment; any other value, including the default 0 when the extra
        // is missing, loads SystemMsgFragment.
        if (type == 1) {
            title.setText("");
            getSupportFragmentManager().beginTransaction().add(R.id.content, ActionMsgFragment.newInstance()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.content, SystemMsgFragment.newInstance()).commit();
        }
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * EventBus delivers these events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finisPageEvent(MessageEvent event) {
        switch (event.getTag()) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
