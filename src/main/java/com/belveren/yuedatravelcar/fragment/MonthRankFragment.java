/*
 * Shows a single-page wish ranking list with pull-to-refresh and an empty-state layout. initData
 * wires the list and adapter, loads once directly and then lets each pull-to-refresh call loadData
 * again. The success callback refills dataList in place and notifies the adapter, and both the
 * success and the error paths end the refresh indicator.
 */
package com.belveren.yuedatravelcar.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.WishRankAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.WishRankRequest;
import com.belveren.yuedatravelcar.net.result.WishRankBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 月榜Fragment
 */
public class MonthRankFragment extends BaseFragment {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.no_order_layout)
    RelativeLayout mLayoutEmpty;
    private WishRankAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * The list handed to WishRankAdapter; it is never reassigned, only cleared and refilled.
     */
    private List<WishRankBean.DataBean> dataList = new ArrayList<>();

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_last_week_rank;
    }

    /**
     * mRvList must already be bound when this runs. No load-more listener is set, so only one page
     * is ever requested.
     */
    @Override
    protected void initData() {
        //init adapter
        LinearLayoutManager recentManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(recentManager);
        adapter = new WishRankAdapter(getActivity(), dataList);
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(lRecyclerViewAdapter);

        // The first load is called directly, before the refresh listener exists, so it does not go
        // through a pull-to-refresh.
        loadData();

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),getString(R.string.lrv_load_end),getString(R.string.lrv_load_fail));
    }

    public void loadData(){
        // Every request sends the user id and token from ServerApi with the fixed third argument
        // "C".
        WishRankRequest request = new WishRankRequest(ServerApi.USER_ID, ServerApi.TOKEN, "C");
        netManager.getData(ServerApi.Api.GET_WISH_RANK_URL, request, new JsonCallback<WishRankBean>(WishRankBean.class) {
            @Override
            public void onSuccess(WishRankBean object, Call call, Response response) {
                onRankLoaded(object, call, response);
            }

            public void onRankLoaded(WishRankBean response, Call call, Response rawResponse) {
                // Null or empty data clears dataList, so only the empty layout is shown.
                if(response.getData()!=null && response.getData().size()>0){
                    mLayoutEmpty.setVisibility(View.GONE);
                    // Clearing before addAll replaces the previous ranking, so repeated refreshes
                    // do not duplicate rows.
                    dataList.clear();
                    dataList.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                    mRvList.refreshComplete(10);
                }else {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    mRvList.refreshComplete(10);
                }
            }

            @Override
            public void onErrors(String errorCode, String desc) {
                // Errors show a toast and end the refresh. The list and the empty layout keep
                // their current state.
                ToastUtils.show(getActivity(), desc);
                mRvList.refreshComplete(10);
            }
        });
    }
}
