/*
 * Lists the user's past help requests in an LRecyclerView and loads them one page at a time from
 * the ask-help history endpoint. Pull-to-refresh and onResume reset the page to 0, load-more
 * raises it, and all three go through handleNetChange. handleNetChange records the page at send
 * time, then replaces or appends to historyList, the list the adapter reads. The empty layout
 * depends only on the first page, and tapping a row opens the detail screen with that row's order
 * id.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.AskHistoryAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.PageRequest;
import com.belveren.yuedatravelcar.net.result.AskHelpHistoryBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceHistoryActivity extends BaseActivity {
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.no_order_layout)
    RelativeLayout mLayoutEmpty;

    private AskHistoryAdapter historyAdapter;
    private LRecyclerViewAdapter lrvAdapter;
    /**
     * 当前页
     */
    private int pageIndex = 0;
    /**
     * Shared with historyAdapter and indexed by position in the click handler, so it is only
     * changed in place.
     */
    private List<AskHelpHistoryBean.HistoryBean> historyList = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.act_ask_help_history);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        initToolbar("服务历史");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(layoutManager);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                handleNetChange();
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                handleNetChange();
            }
        });
        historyAdapter =  new AskHistoryAdapter(this, historyList);
        lrvAdapter = new LRecyclerViewAdapter(historyAdapter);
        // The list gets the wrapper, while the data change is reported to historyAdapter after
        // each load.
        mRvList.setAdapter(lrvAdapter);
        //设置头部加载颜色
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        //设置底部加载颜色
        mRvList.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint ,R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),getString(R.string.lrv_load_end),getString(R.string.lrv_load_fail));
        historyAdapter.setOnItemClickListener(new AskHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转到服务历史详情
                Bundle bundle =  new Bundle();
                // position indexes historyList directly, which relies on the adapter showing
                // exactly these rows in this order.
                bundle.putInt("id", historyList.get(position).getWishAngleServiceOrderId());
                openActivityWithExtras(AngelHistoryDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page and replaces what was shown.
        pageIndex = 0;
        handleNetChange();
    }

    private void handleNetChange() {
        // Copied so the callbacks compare the page that was asked for with pageIndex when the
        // response arrives, e.g. page 2 arriving after a reset to 0 is dropped.
        final int requestedPage = pageIndex;
        PageRequest request =  new PageRequest(ServerApi.USER_ID, ServerApi.TOKEN, String.valueOf(pageIndex));
        netManager.getData(ServerApi.Api.GET_ASK_HELP_HISTORY_LIST, request, new JsonCallback<AskHelpHistoryBean>(AskHelpHistoryBean.class) {
            @Override
            public void onSuccess(AskHelpHistoryBean askHelpHistoryBean, Call call, Response response) {
                // This uses the page that was requested; a later page made stale by a reload is ignored.
                if (requestedPage != 0 && requestedPage != pageIndex) {
                    return;
                }
                // Page 0 replaces the rows and turns load-more back on, since an earlier load may
                // have marked the end.
                if (requestedPage == 0) {
                    historyList.clear();
                    mRvList.setNoMore(false);
                    if (askHelpHistoryBean.getData() != null) {
                        historyList.addAll(askHelpHistoryBean.getData());
                    }
                    // An empty or null first page shows the empty layout; later pages never change
                    // its visibility.
                    if (askHelpHistoryBean.getData() == null || askHelpHistoryBean.getData().size() == 0) {
                        mLayoutEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutEmpty.setVisibility(View.GONE);
                    }
                } else {
                    if (askHelpHistoryBean.getData() != null && askHelpHistoryBean.getData().size() > 0) {
                        historyList.addAll(askHelpHistoryBean.getData());
                    } else {
                        // An empty later page marks the end of the data, and pageIndex keeps its
                        // raised value.
                        mRvList.setNoMore(true);
                    }
                }
                historyAdapter.notifyDataSetChanged();
                // Both the success path and the error path end the loading state, so the list
                // accepts another pull.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String msg, String detailInfo) {
                ToastUtils.show(ServiceHistoryActivity.this, detailInfo);
                // Steps back only when the failed page is still current: page 4 failing while
                // pageIndex is 4 leaves 3, so the next load-more asks for 4 again. A failed reload
                // of page 0 or a stale page changes nothing.
                if (requestedPage > 0 && requestedPage == pageIndex) {
                    pageIndex--;
                }
                mRvList.refreshComplete(10);
            }
        });
    }
}
