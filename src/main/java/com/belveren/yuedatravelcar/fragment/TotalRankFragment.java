/*
 * Shows a server-fetched ranking in a pull-to-refresh list, with an empty layout shown when no
 * rows come back. initData builds the list and its adapters, loads once, then registers a refresh
 * listener that runs the same load. Each response replaces the contents of dataList in place and
 * notifies the adapter. Every success or error path ends the list's refresh state.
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

public class TotalRankFragment extends BaseFragment {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.no_order_layout)
    RelativeLayout mLayoutEmpty;

    private WishRankAdapter wishRankAdapter;
    private LRecyclerViewAdapter wrapperAdapter;

    /**
     * The adapter is built on this same list object, so responses change its contents with clear
     * and addAll instead of replacing the reference; a new list would not be seen by the adapter.
     */
    private List<WishRankBean.DataBean> dataList = new ArrayList<>();

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_last_week_rank;
    }

    @Override
    protected void initData() {
        LinearLayoutManager recyclerViewManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(recyclerViewManager);
        wishRankAdapter = new WishRankAdapter(getActivity(), dataList);
        // The inner adapter is wrapped because LRecyclerView takes an LRecyclerViewAdapter; data
        // changes are still notified on the inner adapter.
        wrapperAdapter = new LRecyclerViewAdapter(wishRankAdapter);
        mRvList.setAdapter(wrapperAdapter);
        // The first load runs before the refresh listener is set, so it happens without any pull
        // gesture; later loads come only from refreshes.
        loadRankData();
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRankData();
            }
        });
        //设置头部加载颜色
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint,R.color.lrv_background);
        //设置底部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        //设置底部加载文字提示
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));

    }

    public void loadRankData() {
        // The request always carries the shared user id, token and the fixed argument "A".
        WishRankRequest wishRankRequest = new WishRankRequest(ServerApi.USER_ID, ServerApi.TOKEN,"A");
        netManager.getData(ServerApi.Api.GET_WISH_RANK_URL, wishRankRequest, new JsonCallback(WishRankBean.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                showRankData((WishRankBean) o, call, response);
            }

            public void showRankData(WishRankBean rankBean, Call call, Response response) {
                List<WishRankBean.DataBean> list = rankBean.getData();
                // On null or empty data the list is cleared, so only the empty layout is shown.
                if (list != null && list.size() > 0) {
                    mLayoutEmpty.setVisibility(View.GONE);
                    // On success the old rows are dropped before the new ones are added, so
                    // repeated refreshes never stack duplicates.
                    dataList.clear();
                    dataList.addAll(rankBean.getData());
                    wishRankAdapter.notifyDataSetChanged();
                    mRvList.refreshComplete(10);
                } else {
                    mLayoutEmpty.setVisibility(View.VISIBLE);
                    dataList.clear();
                    wishRankAdapter.notifyDataSetChanged();
                    mRvList.refreshComplete(10);
                }
            }

            @Override
            public void onErrors(String code, String msg) {
                // Errors show the message and end the refresh; the list and empty layout keep
                // their last state.
                ToastUtils.showToast(getActivity(), msg);
                mRvList.refreshComplete(10);
            }
        });
    }
}
