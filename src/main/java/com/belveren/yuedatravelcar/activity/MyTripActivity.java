package com.belveren.yuedatravelcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.OrderPagerAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.fragment.DiscountHistoryFragment;
import com.belveren.yuedatravelcar.fragment.DiscountVehicleFragment;
import com.belveren.yuedatravelcar.fragment.MyTripFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的行程 (pushes disposeTrip and discountsRemind): the user's planned trips, the discounted trips open to take
 * (headed by the extra "cancelRemind") and those he took, as tabs; opens at the extra "position".
 */
public class MyTripActivity extends BaseActivity {

    private String[] tabTitles = {"我的行程", "优惠车", "抢单记录"};

    @Override
    protected void initViews() {
        setContentView(R.layout.act_new_order);
        initToolbar("我的行程");
        ViewPager viewPager = (ViewPager) findViewById(R.id.order_viewpager);
        TabLayout tabs = (TabLayout) findViewById(R.id.sliding_tabs);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyTripFragment());
        fragments.add(new DiscountVehicleFragment(getIntent().getStringExtra("cancelRemind")));
        fragments.add(new DiscountHistoryFragment());
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        tabs.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    @Override
    protected void initData() {
    }
}
