/*
 * Shows the paged list of long-rent orders still in use, or a no-login, no-network or no-orders
 * layout in its place. bindViews wires the list, the adapter and the refresh and load-more
 * listeners, which call loadOrders with status 0. onStart decides from the stored user id whether
 * to show the list and start a refresh. The callback either replaces the kept rows on page 0 or
 * appends later pages, and on error rolls pageIndex back so the same page is asked for again.
 */
package com.belveren.yuedatravelcar.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.adapter.LongOrderRentingAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.OrderListRequest;
import com.belveren.yuedatravelcar.net.result.LongOrderListBean;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 长租订单  租用中
 */
public class LongOrderRentingFragment extends BaseFragment {
    /**
     * Package-private so the view binder can set each field directly; all of them are null outside
     * the bound period.
     */
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.btn_to_rent)
    Button btnToRent;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.text_hint)
    TextView mTextHint;
    @BindView(R.id.text_hint_contain_ll)
    LinearLayout textHintContainLL;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;

    private LongOrderRentingAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    //是否数据被load过了
    private boolean dataLoaded = false;
    /**
     * Zero-based page last requested, shared by the listeners and the network callback.
     */
    private int pageIndex = 0;
    /**
     * Accumulated rows: replaced on each page-0 response and extended by each non-empty later
     * page.
     */
    private LongOrderListBean orderListBean;

    public static Fragment newInstance() {
        return new LongOrderRentingFragment();
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void initData() {
    }

    /**
     * super.bindViews() must run first, since every line after it uses the bound views.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        btnToRent.setOnClickListener(this);
        tv_hint.setText(R.string.str_no_order);

        //init adapter
        LinearLayoutManager offLineOrderManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(offLineOrderManager);
        // This list builds the adapter with 1; the finished list passes 2 to the same class.
        adapter = new LongOrderRentingAdapter(1, getContext());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(lRecyclerViewAdapter);

        //init listener
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 0 makes the success callback replace the list.
                pageIndex = 0;
                loadOrders(pageIndex, 0, true);
            }
        });

        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after pages 0 and 1 loaded, pageIndex becomes 2 and page 2 is
                // requested.
                pageIndex += 1;
                loadOrders(pageIndex, 0, true);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),getString(R.string.lrv_load_end),getString(R.string.lrv_load_fail));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Only btn_to_rent is handled here; other clicks go only to the base class.
            case R.id.btn_to_rent:
                openActivity(MainActivity.class);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(">>>>>>>>>>>>>>>>>OrderRentingFragment----------onStart");
        // A non-empty stored user_id counts as logged in; otherwise the no-login layout replaces
        // the list.
        String userId = (String) SharedPreferencesUtils.get(activity, "user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            //从界面不可见到可见，则去读数据
            if (!dataLoaded) {
                refresh();
            }
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // Fires the onRefresh listener from bindViews, which reloads page 0.
        mRvList.forceToRefresh();
    }

    /**
     * 加载订单列表
     *
     * @param page       页码
     * @param status     订单状态  0--未完成--（执行中） 1--已完成
     */
    public void loadOrders(final int page, int status, boolean dialogShow) {
        // This fragment always passes status 0; page and status are both sent as strings.
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(status),
                String.valueOf(page));
        netManager.getData(ServerApi.Api.GET_LONG_ORDER_LIST, request, new JsonCallback<LongOrderListBean>(LongOrderListBean.class) {
            @Override
            public void onSuccess(LongOrderListBean object, Call call, Response response) {
                onOrdersLoaded(object, call, response);
            }

            public void onOrdersLoaded(LongOrderListBean response, Call call, Response rawResponse) {
                // page is the captured request value, not the current pageIndex, so each response
                // is applied to the page it asked for.
                if (page == 0) {
                    // Only a non-empty prompt is shown, rendered as HTML; otherwise the hint
                    // container keeps its current visibility.
                    if (!TextUtils.isEmpty(response.getPrompt())) {
                        mTextHint.setText(Html.fromHtml(response.getPrompt()));
                        textHintContainLL.setVisibility(View.VISIBLE);
                    }
                    orderListBean = new LongOrderListBean();
                    orderListBean.setResultList(response.getResultList());
                    // A null or empty first page shows the no-order layout and hides the list.
                    if (orderListBean != null && orderListBean.getResultList() != null && orderListBean.getResultList().size()>0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setData(orderListBean.getResultList());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    //加载更多
                    if (response != null && response.getResultList() != null && response.getResultList().size()>0) {
                        // Appends the new rows to the list kept from page 0 and passes the whole
                        // list to the adapter again.
                        orderListBean.getResultList().addAll(response.getResultList());
                        adapter.setData(orderListBean.getResultList());
                    } else {
                        // An empty later page means there is nothing more, so the footer shows its
                        // end state.
                        mRvList.setNoMore(true);
                    }
                }
                // Ends the refresh or load-more indicator whichever branch ran.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String errorCode, String desc) {
                // A failed load-more gives its page back: with pageIndex 2 and page 2 failing it
                // returns to 1, so the next load-more asks for 2 again. The pageIndex == page
                // check skips this when a refresh has already reset pageIndex to 0.
                if (page > 0 && pageIndex == page) {
                    pageIndex = page - 1;
                }
                // Code -101 swaps the list for the no-login layout with the check-network text;
                // any other code only toasts the description.
                if ("-101".equals(errorCode)) {
                    //无网络
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    ToastUtils.show(activity, desc);
                    mRvList.refreshComplete(10);
                }
            }

            @Override
            public void loginOutDate() {
                // Runs the base handling of an expired login, then shows the no-login layout in
                // place of the list.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }
        });
    }

}
