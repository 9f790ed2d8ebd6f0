/*
 * Hosts car-selection fragments in a ViewPager with tabs. initViews reads the type, city, branch
 * and address extras and builds the fragment list, which initData then hands to OrderPagerAdapter,
 * so the list must exist before initData runs. Type 2 places SelectCarFragment ahead of
 * SelectCarTypeFragment and keeps the tabs visible. Any other type gets only SelectCarTypeFragment
 * and hides the tab bar.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.OrderPagerAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.fragment.SelectCarFragment;
import com.belveren.yuedatravelcar.fragment.SelectCarTypeFragment;

import java.util.ArrayList;
import java.util.List;

public class SelectCarActivity extends BaseActivity {

    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;
    @BindView(R.id.order_viewpager)
    ViewPager order_viewpager;

    private String[] tabTitles = new String[]{"", ""};
    private int type = 1;
    private String cityId;
    private String branchId;
    private int extraId;
    private String sendCarAddress;
    private List<Fragment> fragments;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_select_car);
        ButterKnife.bind(this);
        handleNetChange();
        initToolbar("");
    }

    private void handleNetChange() {
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type", 1);
        cityId = extras.getString("cityId", "");
        branchId = extras.getString("branchId", "");
        extraId = extras.getInt("", 0);
        sendCarAddress = extras.getString("sendCarAddress", "");

        fragments = new ArrayList<>();
        // Type 2 yields two pages; every other type yields one.
        if (type == 2) {
            fragments.add(new SelectCarFragment(type, branchId, extraId, sendCarAddress, cityId));
        }
        fragments.add(new SelectCarTypeFragment(type, branchId, extraId, sendCarAddress, cityId));
    }

    @Override
    protected void initData() {
        order_viewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        order_viewpager.setCurrentItem(0);
        sliding_tabs.setupWithViewPager(order_viewpager);
        // With a single page the tab bar is hidden; both entries of tabTitles are only seen when
        // type is 2.
        if (type != 2) {
            sliding_tabs.setVisibility(View.GONE);
        }
    }
}
