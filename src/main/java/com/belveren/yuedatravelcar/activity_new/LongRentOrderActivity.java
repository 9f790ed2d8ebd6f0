/*
 * Shows the user's long-rent orders in a paged, pull-to-refresh list and closes on the back
 * button. initViews sets the status bar, inflates the layout, binds the views and wires the list's
 * refresh and load-more listeners. Both listeners call loadOrders and share pageIndex as the page
 * number. onResume forces a refresh, so page 0 is fetched again each time the screen comes to the
 * front. loadOrders posts the request, and its callback replaces or appends adapter data, toggles
 * the empty view and ends paging.
 */
package com.belveren.yuedatravelcar.activity_new;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.OrderAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NewOrderListBean;
import com.belveren.yuedatravelcar.net.request.OrderListRequest;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.Response;

public class LongRentOrderActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView ivBack;
    @BindView(R.id.rv_long_rent)
    LRecyclerView rvLongRent;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private OrderAdapter orderAdapter;

    /**
     * 当前页数
     */
    private int pageIndex = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

        Window window = getWindow();
        // The translucent flag is cleared and system-bar drawing is enabled because
        // setStatusBarColor only takes effect with that flag combination.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_long_rent_order);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; rvLongRent is null before this call.
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rvLongRent.setLayoutManager(linearLayoutManager);
        orderAdapter = new OrderAdapter(this);
        LRecyclerViewAdapter mLRecyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
        rvLongRent.setAdapter(mLRecyclerViewAdapter);

        rvLongRent.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        rvLongRent.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);

        rvLongRent.setFooterViewHint(getString(R.string.lrv_loading),
                getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        // Outline clipping exists only from API 21, so older devices skip rounding the list's
        // corners to 12dp.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.LOLLIPOP) {
            RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(UIUtil.dip2px(this,12));
            rvLongRent.setOutlineProvider(roundOutlineProvider);
            rvLongRent.setClipToOutline(true);
        }
        rvLongRent.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 0, dropping the page count that load-more built up.
                pageIndex = 0;
                loadOrders(pageIndex);
            }
        });

        rvLongRent.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The index moves forward before the request is sent and steps back if the
                // request fails.
                pageIndex = pageIndex + 1;
                loadOrders(pageIndex);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // forceToRefresh starts the list's refresh, which runs the listener set in initViews and
        // reloads page 0.
        rvLongRent.forceToRefresh();
    }

    @OnClick({R.id.back_iv})
    public void setOnClick(View view){
        switch(view.getId()){
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * page is final, so the callback sees the page this request was for rather than whatever
     * pageIndex holds when the response arrives.
     */
    public void loadOrders(final int page){
        OrderListRequest orderListRequest = new OrderListRequest(ServerApi.USER_ID, String.valueOf(page),"1");
        netManager.getPostData(ServerApi.Api.NEW_ORDER_NEW_LIST, orderListRequest, new JsonCallback<NewOrderListBean>(NewOrderListBean.class) {
            @Override
            public void onSuccess(NewOrderListBean result, Call call, Response response) {
                // A null result or a null list counts as the end of the data: paging stops and the
                // shown list is left as it was.
                if(result != null && result.getResultList() != null){
                    if(page == 0){
                        // An empty first page shows the no-data view and empties the adapter. An
                        // empty later page ends paging.
                        if(result.getResultList().size() > 0){
                            // setData replaces the whole list, so a refresh drops any pages that
                            // load-more had appended.
                            orderAdapter.setData(result.getResultList());
                            llNoData.setVisibility(View.GONE);
                        }else {
                            orderAdapter.setData(result.getResultList());
                            llNoData.setVisibility(View.VISIBLE);
                        }
                    }else{
                        if(result.getResultList().size() > 0){
                            orderAdapter.addData(result.getResultList());
                        }else{
                            rvLongRent.setNoMore(true);
                        }
                    }
                    // A page with fewer than 10 items is taken as the last one. For example, a
                    // first page of 7 orders shows them and disables load-more at once.
                    if(result.getResultList().size() < 10){
                        rvLongRent.setNoMore(true);
                    }
                }else{
                    rvLongRent.setNoMore(true);
                }
                // Every success branch reaches refreshComplete, which ends the header or footer
                // loading state whether data came back or not.
                rvLongRent.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String msg) {
                // The step back happens only for a load-more page that no newer request has
                // overtaken. For example, a failed page 3 sets pageIndex back to 2, but if a
                // refresh has meanwhile reset it to 0, it stays 0.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                rvLongRent.refreshComplete(10);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
            }
        });
    }
}
