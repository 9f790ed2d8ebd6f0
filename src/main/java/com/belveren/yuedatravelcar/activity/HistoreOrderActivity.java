/*
 * Lists the past orders of one vehicle whose id and photo URL come from the launching Intent's
 * extras. initViews does all the setup: it binds views, reads the extras, requests the first page
 * and wires pull-to-refresh (back to page 0) and load-more (next page) to loadOrders. Each
 * successful response replaces or extends the order list and switches between the list and an
 * empty-orders layout. Errors may show a no-login layout instead. currentPage tracks the page last
 * asked for and is stepped back when a load-more fails.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.HistoryOrderAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.HistoryOrderListRequest;
import com.belveren.yuedatravelcar.net.result.OwnerHistoryOrderBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HistoreOrderActivity extends BaseActivity {
    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;

    @BindView(R.id.rvList)
    LRecyclerView mRvList;//用来展示历史订单列表的
    private int vehicleId;//获取该车辆的车辆id
    /**
     * Passed to HistoryOrderAdapter when it is built and not used otherwise here.
     */
    private String vehiclePhotoUrl;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;//用来没有订单时显示的布局
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    private HistoryOrderAdapter orderAdapter;
    private com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter wrapperAdapter;
    private int currentPage = 0;
    private boolean isLoading = false;
    /**
     * Replaced by the server's own list on a non-empty page 0, then extended in place by later
     * pages.
     */
    private List<OwnerHistoryOrderBean.VehControlListBean> orders = new ArrayList<>();


    @Override
    protected void initViews() {
        setContentView(R.layout.activiy_owner_historyorder);
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.str_history_order));
        // getExtras returns null when the Intent carries no extras, so this screen must be started
        // with a Bundle.
        Bundle bundle = getIntent().getExtras();
        vehicleId = bundle.getInt("");
        vehiclePhotoUrl = bundle.getString("vehiclePhotosurl");
        loadOrders(currentPage);
        LinearLayoutManager layoutManager =
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);

        orderAdapter = new HistoryOrderAdapter(vehiclePhotoUrl, this);
        wrapperAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(orderAdapter);
        mRvList.setAdapter(wrapperAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                // Refresh restarts at page 0, whose response replaces the list.
                loadOrders(currentPage);

            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request, for example from 1 to 2; a failure on page 2
                // sets it back to 1.
                currentPage++;
                loadOrders(currentPage);

            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置头部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);//设置底部加载颜色
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));//设置底部加载文字提示


    }

    @Override
    protected void initData() {

    }

    /**
     * page is passed in rather than read from currentPage, so the callback knows which page it
     * served even if currentPage moves on.
     */
    public void loadOrders(final int page){
        // The loading dialog is dismissed both on success and in onErrors.
        LoadingHelper.getInstance().show(this);
        HistoryOrderListRequest listRequest = new HistoryOrderListRequest(vehicleId,page);
        netManager.getData(ServerApi.Api.OWNER_HISTORY_ORDER, listRequest, new JsonCallback(OwnerHistoryOrderBean.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                handleResponse((OwnerHistoryOrderBean) bean, call, response);
            }

            public void handleResponse(OwnerHistoryOrderBean response, Call call, Response raw){
                LoadingHelper.getInstance().dismiss(HistoreOrderActivity.this);
                // On page 0, a non-null, non-empty list shows the orders; anything else shows the
                // empty-orders layout and hides the list.
                if (page == 0) {
                    if (response != null&&response.getVehControlList()!=null&&response.getVehControlList().size()>0){
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        orders = response.getVehControlList();
                        orderAdapter.setOrders(orders);
                    }else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    // On later pages, an empty or missing list marks the end with setNoMore
                    // instead of changing layouts.
                    if (response != null&&response.getVehControlList()!=null&&response.getVehControlList().size()>0){
                        orders.addAll(response.getVehControlList());
                        orderAdapter.setOrders(orders);
                    }else {
                        mRvList.setNoMore(true);
                    }
                }
                mRvList.refreshComplete(10);
            }


            @Override
            public void onErrors(String errorCode, String message) {
                LoadingHelper.getInstance().dismiss(HistoreOrderActivity.this);
                // Undoes the increment only if no newer page was requested in the meantime; page 0
                // is never stepped back.
                if (page > 0 && currentPage == page) {
                    currentPage = page - 1;
                }
                // Error code -101 swaps to the no-login layout with the check-network hint; every
                // other error only shows a toast with the server message.
                if ("-101".equals(errorCode)){
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                }else {
                    ToastUtils.showToast(HistoreOrderActivity.this, message);
                    mRvList.refreshComplete(10);
                }
            }

            @Override
            public void loginOutDate() {
                // Runs the base handling first, then shows the no-login layout in place of the
                // list; the empty-orders layout is left as it is.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }
        });
            
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }

    }
}
