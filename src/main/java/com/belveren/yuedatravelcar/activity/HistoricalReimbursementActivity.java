/*
 * Shows a paged list of HistoricalReimbursementBean records in a ListView, loaded with a
 * zero-based page index. Pulling from the top reloads page 0, and pulling from the bottom asks for
 * the next page. Each successful response replaces (page 0) or extends the records list shared
 * with the adapter. A failed request stops the refresh spinner and steps page back if it is above
 * 0.
 */
package com.belveren.yuedatravelcar.activity;

import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.HistoryReimbursementAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.IndexRequest;
import com.belveren.yuedatravelcar.net.result.HistoricalReimbursementBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

// 历史报销列表界面
public class HistoricalReimbursementActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.swipy_layout)
    SwipyRefreshLayout mRefreshLayout;

    private HistoryReimbursementAdapter adapter;
    private List<HistoricalReimbursementBean.DataBean> records = new ArrayList<>();
    private int page = 0;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_historical_reimbursement);
        ButterKnife.bind(this);
        initToolbar("");
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.master_color));
        mRefreshLayout.setDistanceToTriggerSync(50);
    }

    @Override
    protected void initData() {
        // The adapter is created only once and keeps the same records instance, so later clear and
        // addAll calls appear after notifyDataSetChanged.
        if (adapter == null) adapter = new HistoryReimbursementAdapter(this, records);
        mListView.setAdapter(adapter);
        loadRecords();

        mRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case BOTTOM:
                        // Bottom pulls advance the page before loading, for example from 0 to 1,
                        // while top pulls restart at 0.
                        page++;
                        loadRecords();
                        break;
                    case TOP:
                        page = 0;
                        loadRecords();
                        break;
                }
            }
        });
    }

    private void loadRecords(){
       IndexRequest request = new IndexRequest(ServerApi.USER_ID, ServerApi.TOKEN, page);
        netManager.getData(ServerApi.Api.GET_HISTORY_REIMBURSEMENT_LIST_URL, request, new JsonCallback(HistoricalReimbursementBean.class) {
            @Override
            public void onSuccess(Object bean, Call call, Response response) {
                handleResponse((HistoricalReimbursementBean)bean, call, response);
            }

            public void handleResponse(HistoricalReimbursementBean response, Call call, Response raw){
                // page is read when the response arrives: 0 clears the old records first, and any
                // other value appends.
                if (page == 0) {
                    records.clear();
                    records.addAll(response.getData());
                } else {
                    records.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
                // Stops the spinner whichever direction triggered the load.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // Steps back any page above 0 regardless of which request failed. For example, a
                // failed bottom pull for page 2 returns page to 1, so the next pull retries 2.
                if (page > 0) {
                    page--;
                }
                mRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(HistoricalReimbursementActivity.this, message);
            }
        });
    }
}
