/*
 * Shows the user's wish figures and two ranking tabs. initViews sets up a ViewPager with the month
 * and all-time fragments and links the TabLayout to it. initData then makes one request for the
 * user's wish stats and writes four labeled values into the header texts.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.OrderPagerAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.fragment.MonthRankFragment;
import com.belveren.yuedatravelcar.fragment.TotalRankFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.BTCBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The user's wishes (menu, floating icon): his wish totals, and the wish ranking of the month and of all time as tabs.
 */
public class MyWishesActivity extends BaseActivity {
    /**
     * The order must match the fragments added in initViews: index 0 is the month ranking, index 1
     * the all-time ranking.
     */
    private String[] tabTitles = {"月榜", "总榜"};

    @Override
    protected void initViews() {
        setContentView(R.layout.act_my_wishes);
        initToolbar("我的心愿");
        // Fragments are added in tab order, so each title pairs with the fragment at the same
        // index.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MonthRankFragment());
        fragments.add(new TotalRankFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.order_viewpager);
        viewPager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(viewPager);
    }

    @Override
    protected void initData() {
        // Sent once from initData with the user id and token; this class does not refresh the
        // figures on resume.
        netManager.getData(ServerApi.Api.GET_WISH_BTC_URL, new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN), new JsonCallback<BTCBean>(BTCBean.class) {
            @Override
            public void onSuccess(BTCBean bean, Call call, Response response) {
                // A null body leaves the header texts as they are in the layout.
                if (bean == null) {
                    return;
                }
                ((TextView) findViewById(R.id.tv_wish_total)).setText("我的心愿 " + bean.getWishTotal());
                ((TextView) findViewById(R.id.tv_today_wish)).setText("今日心愿 " + bean.getTodayWish());
                ((TextView) findViewById(R.id.tv_btc)).setText("BTC " + bean.getBtc());
                ((TextView) findViewById(R.id.tv_wish_rank)).setText("心愿排名 " + bean.getWishRank());
            }

            @Override
            public void onErrors(String code, String message) {
                // Failures only show a toast; the tabs set up in initViews stay in place.
                ToastUtils.show(MyWishesActivity.this, message);
            }
        });
    }
}
