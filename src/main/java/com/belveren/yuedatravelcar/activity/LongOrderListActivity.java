/*
 * Shows one of two order lists in two tabs, "renting" and "finished", choosing hourly or long-term
 * fragments from the "tag" intent extra. The ViewPager and TabLayout are linked so the tabs follow
 * the pages. Each tab gets a custom view whose indicator line is exactly as wide as its title
 * text. Page changes are reported to analytics. The toolbar's right image opens a popup with two
 * shortcuts to reimbursement and invoice screens.
 */
package com.belveren.yuedatravelcar.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.OrderPagerAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.fragment.LongOrderFinishedFragment;
import com.belveren.yuedatravelcar.fragment.LongOrderRentingFragment;
import com.belveren.yuedatravelcar.fragment.OrderFinishedFragment;
import com.belveren.yuedatravelcar.fragment.OrderRentingFragment;
import com.belveren.yuedatravelcar.view.ApplyInvoicePopupWindow;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class LongOrderListActivity extends BaseActivity {
    @BindView(R.id.order_viewpager)
    ViewPager order_viewpager;
    @BindView(R.id.sliding_tabs)
    TabLayout sliding_tabs;

    /**
     * Shared by both order kinds; its two entries line up with the two fragments added for either
     * tag.
     */
    private String[] tabTitles = {"租用中", "已完结"};
    private List<Fragment> fragments;

    /**
     * Index of the selected page; it is set at start and on every page change before being sent to
     * trackTabEvent.
     */
    private int currentPosition;
    private String tag;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_new_order);
        ButterKnife.bind(this);
        // The intent must carry extras with "tag"; without extras this line throws.
        tag = getIntent().getExtras().getString("tag");
        if (AppConstants.counter == 1) {
            setRightImage(R.mipmap.btn_more);
        }
        // Only "hour" and "long" create the fragment list; any other tag leaves fragments null
        // when it reaches the adapter.
        switch (tag) {
            case "hour":
                initToolbar(getString(R.string.fragment_order));
                fragments = new ArrayList<>();
                fragments.add(OrderRentingFragment.newInstance());
                fragments.add(OrderFinishedFragment.newInstance());
                break;
            case "long":
                initToolbar(getString(R.string.long_order));
                fragments = new ArrayList<>();
                fragments.add(LongOrderRentingFragment.newInstance());
                fragments.add(LongOrderFinishedFragment.newInstance());
                break;
        }
        order_viewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        order_viewpager.setCurrentItem(0);
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so it must run after
        // setAdapter and before the custom views are applied below.
        sliding_tabs.setupWithViewPager(order_viewpager);
        currentPosition = order_viewpager.getCurrentItem();
        // onPageSelected does not fire for the initial page, so the first tab is reported here by
        // hand.
        trackTabEvent(currentPosition);
        order_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                trackTabEvent(currentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        LayoutInflater inflater = LayoutInflater.from(this);
        int size = sliding_tabs.getTabCount();
        for (int i = 0; i < size; i++) {
            TabLayout.Tab tab = sliding_tabs.getTabAt(i);
            if (tab != null) {
                View layout = inflater.inflate(R.layout.item_order_tab_layout, sliding_tabs, false);
                TextView titleText = (TextView) layout.findViewById(R.id.item_order_title_tv);
                View divideLine = (View) layout.findViewById(R.id.item_order_indicator);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) divideLine.getLayoutParams();
                // Prefixing "" turns a null tab text into "null" rather than throwing before trim.
                String titleString = ("" + tab.getText()).trim();
                titleText.setText(titleString);

                // 指示线宽度与标题文字宽度一致
                Paint paint = titleText.getPaint();
                // The text is measured with the title view's own paint, so the width matches the
                // drawn text. A title 56 px wide gives a 56 px indicator line.
                int width = (int) paint.measureText(titleString);
                layoutParams.width = width;
                divideLine.setLayoutParams(layoutParams);
                tab.setCustomView(layout);
            }
        }
    }

    /**
     * Only indices 0 and 1 send an event; any other index is ignored.
     */
    private void trackTabEvent(int index) {
        switch (index) {
            case 0:
                MobclickAgent.onEvent(this, "btn_sidebar_order_rent");
                break;
            case 1:
                MobclickAgent.onEvent(this, "btn_sidebar_order_finished");
                break;
        }
    }

    @Override
    protected void initData() {
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleNetChange();
            }
        });
    }

    @SuppressLint("ResourceType")
    private void handleNetChange() {
        ApplyInvoicePopupWindow popup = new ApplyInvoicePopupWindow(this);
        // The popup opens just below the right image, shifted down by 5 dp converted to pixels.
        popup.showAsDropDown(rightImage, 0, UIUtil.dip2px(this, 5.0));
        // The listener is set after showAsDropDown, which is still before any tap can reach it.
        // Each option opens its screen and then dismisses the popup.
        popup.setListener(new ApplyInvoicePopupWindow.OnApplyInvoiceListener() {
            @Override
            public void onApply() {
                openActivity(HistoricalReimbursementActivity.class);
                popup.dismiss();
            }

            @Override
            public void onInvoice() {
                openActivity(NewInvoiceListActivity.class);
                popup.dismiss();
            }
        });
    }
}
