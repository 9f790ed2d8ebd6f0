/*
 * Pages the user's points records into an LRecyclerView. pageIndex is shared by pull-to-refresh,
 * load-more and the callbacks: refresh resets it to 0, load-more increments it before requesting,
 * and a response is applied only if it still belongs to the current page. records is the list the
 * adapter was built on, so it is changed in place and the adapter is notified.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.v7.widget.LinearLayoutManager;

import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.IntegralInfoAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.PageRequest;
import com.belveren.yuedatravelcar.net.result.IntegralListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 积分明细：the user's points changes, page by page as MyCreditActivity loads the credit record.
 */
public class IntegralInfoActivity extends BaseActivity {

    private LRecyclerView mListView;
    private IntegralInfoAdapter adapter;
    /**
     * The same list the adapter was built on. It is never reassigned, only cleared or extended, so
     * the adapter sees every change.
     */
    private List<IntegralListBean.DataBean.ListUserScoreOperationExtBean> records = new ArrayList<>();
    /**
     * Zero-based page number, sent as a string. The listeners change it before the request goes
     * out.
     */
    private int pageIndex = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.act_integral_info);
        initToolbar("积分明细");
        mListView = (LRecyclerView) findViewById(R.id.rvList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new IntegralInfoAdapter(this, records);
        mListView.setAdapter(new LRecyclerViewAdapter(adapter));
        mListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 0 makes the next response replace records instead of appending to
                // them.
                pageIndex = 0;
                loadIntegralList();
            }
        });
        mListView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented first so the request asks for the next page; onErrors steps it back
                // if that page fails.
                pageIndex++;
                loadIntegralList();
            }
        });
        // Colors for the pull header and the load footer; the footer texts for loading, end and
        // failure are set next.
        mListView.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mListView.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mListView.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    @Override
    protected void initData() {
        loadIntegralList();
    }

    /**
     * Page 0 replaces the list and later pages append to it; an empty later page marks the end.
     */
    private void loadIntegralList() {
        PageRequest request = new PageRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(pageIndex));
        // Captures the page this request is for, so the callbacks can tell whether the user
        // refreshed or loaded more in the meantime.
        final int requestPage = pageIndex;
        netManager.getData(ServerApi.Api.GET_INTEGRAL_LIST_URL, request, new JsonCallback<IntegralListBean.DataBean>(IntegralListBean.DataBean.class) {
            @Override
            public void onSuccess(IntegralListBean.DataBean o, Call call, Response response) {
                // A stale response, such as page 2 arriving after a refresh has reset pageIndex to
                // 0, is dropped before refreshComplete is reached.
                if (requestPage != pageIndex) {
                    return;
                }
                if (o != null && o.getListUserScoreOperationExt() != null) {
                    if (pageIndex == 0) {
                        records.clear();
                        records.addAll(o.getListUserScoreOperationExt());
                    } else if (o.getListUserScoreOperationExt().size() > 0) {
                        records.addAll(o.getListUserScoreOperationExt());
                    } else {
                        // An empty later page tells the view there is no more, and records stay as
                        // they were.
                        mListView.setNoMore(true);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Ends the refresh or load-more indicator whether or not the body held a list.
                mListView.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String e) {
                // Only a failed later page that is still current steps back, so the next load-more
                // retries it. A failed page 0 stays at 0.
                if (requestPage > 0 && requestPage == pageIndex) {
                    pageIndex--;
                }
                ToastUtils.show(IntegralInfoActivity.this, e);
                mListView.refreshComplete(10);
            }
        });
    }
}
