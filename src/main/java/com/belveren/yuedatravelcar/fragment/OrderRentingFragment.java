/*
 * Lists the user's orders for one status in a pull-to-refresh LRecyclerView and reloads them from
 * NEW_ORDER_NEW_LIST on every refresh. initData wires the list and forces the first refresh, whose
 * listener calls loadOrders. The request's status comes from status(), so OrderFinishedFragment
 * reuses all of this by returning "1".
 */
package com.belveren.yuedatravelcar.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.StrokeAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NewOrderListBean;
import com.belveren.yuedatravelcar.net.request.OrderListRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 分时订单  租用中: the user's hourly orders (NEW_ORDER_NEW_LIST type "0") not yet finished or cancelled.
 */
public class OrderRentingFragment extends BaseFragment {

    /**
     * Both are set in initData and used by the load callbacks, so loadOrders must not run before
     * initData.
     */
    private LRecyclerView rvList;
    private StrokeAdapter adapter;

    public static Fragment newInstance() {
        return new OrderRentingFragment();
    }

    /**
     * The orders' status the tab asks for, as the long-rent tabs do: "0" not yet finished or cancelled, "1" the others.
     */
    protected String status() {
        return "0";
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_renting_or_finished;
    }

    @Override
    protected void initData() {
        // getView() is non-null only once the fragment's view exists, so this setup relies on
        // running after view creation.
        rvList = (LRecyclerView) getView().findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new StrokeAdapter(activity);
        rvList.setAdapter(new LRecyclerViewAdapter(adapter));
        rvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrders();
            }
        });
        // Starts a refresh at once, which calls the listener above and so performs the first load.
        rvList.forceToRefresh();
    }

    private void loadOrders() {
        // Takes the logged-in id from ServerApi.USER_ID; status is set separately so one request
        // shape serves every tab.
        OrderListRequest request = new OrderListRequest(ServerApi.USER_ID, "0", "0");
        request.setStatus(status());
        netManager.getPostData(ServerApi.Api.NEW_ORDER_NEW_LIST, request, new JsonCallback<NewOrderListBean>(NewOrderListBean.class) {
            @Override
            public void onSuccess(NewOrderListBean result, Call call, Response response) {
                // A null result, a null list or an empty list all count as no orders.
                boolean empty = result == null || result.getResultList() == null || result.getResultList().isEmpty();
                // On empty the adapter is not given new orders and keeps whatever it showed
                // before.
                getView().findViewById(R.id.no_order_layout).setVisibility(empty ? View.VISIBLE : View.GONE);
                if (!empty) {
                    adapter.setOrders(result.getResultList());
                }
                // Called on success and on error alike, so the list always leaves its refreshing
                // state.
                rvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String message) {
                rvList.refreshComplete(10);
            }
        });
    }
}
