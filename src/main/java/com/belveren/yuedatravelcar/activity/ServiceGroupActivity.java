/*
 * Shows a paged list of service groups from the contact endpoint in a ScrollListView, where a pull
 * from the top reloads page 0 and a pull from the bottom asks for the next page. initData depends
 * on the views bound in initViews. loadServerGroups and the adapter share dataList: page 0
 * replaces its rows and later pages append to them. On a failed load the page counter steps back,
 * so the next pull from the bottom asks for the same page again.
 */
package com.belveren.yuedatravelcar.activity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.ServerGroupAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.ServerGroupListRequest;
import com.belveren.yuedatravelcar.net.result.ServerGroupListBean;
import com.belveren.yuedatravelcar.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ServiceGroupActivity extends BaseActivity {
    @BindView(R.id.list_view_server_group)
    ScrollListView mListViewServerGroup;
    @BindView(R.id.refresh_layout2)
    SwipyRefreshLayout mRefreshLayout;
    /**
     * 当前页
     */
    private int pageIndex = 0;
    private ServerGroupAdapter adapter;
    /**
     * The adapter holds this same list, so it is only changed in place and never reassigned;
     * notifyDataSetChanged then redraws it.
     */
    private List<ServerGroupListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_service_group);
        initToolbar("服务群号");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        // Keeps one adapter if initData runs again, so the list view stays tied to the same
        // dataList.
        if (adapter == null) {
            adapter =  new ServerGroupAdapter(this, dataList);
        }
        mListViewServerGroup.setAdapter(adapter);
        loadServerGroups(pageIndex);
        //刷新
        mRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.master_color));
        mRefreshLayout.setDistanceToTriggerSync(50);
        SwipyRefreshLayout.OnRefreshListener l = new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        // Reloads from the first page; the success handler clears dataList only
                        // when the page is 0.
                        pageIndex = 0;
                        loadServerGroups(pageIndex);
                        break;
                    case BOTTOM:
                        // Asks for the following page, e.g. from 2 it requests 3, and a failed
                        // load for 3 sets the counter back to 2.
                        pageIndex++;
                        loadServerGroups(pageIndex);
                        break;
                    default:
                        break;
                }
            }
        };
        //设置监听
        mRefreshLayout.setOnRefreshListener(l);
    }

    /**
     * 加载服务群列表
     */
    public void loadServerGroups(final int pageIndex) {
        // The parameter shadows the field and is captured by both callbacks, so each response is
        // judged by the page it answered.
        ServerGroupListRequest request =  new ServerGroupListRequest(ServerApi.USER_ID, ServerApi.TOKEN, pageIndex);
        netManager.getData(ServerApi.Api.GET_USER_CONTACT, request, new JsonCallback<ServerGroupListBean>(ServerGroupListBean.class) {
            @Override
            public void onSuccess(ServerGroupListBean serverGroupListBean, Call call, Response response) {
                // A null body or a null result list only stops the spinner and keeps the rows
                // already shown.
                if (serverGroupListBean != null && serverGroupListBean.getResList() != null) {
                    if (pageIndex == 0) {
                        dataList.clear();
                    }
                    dataList.addAll(serverGroupListBean.getResList());
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.setRefreshing(false);
                } else {
                    mRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onErrors(String msg, String detailInfo) {
                LoadingHelper.getInstance().dismiss();
                // Rolls back only if the failed page is still the newest one asked for: with
                // pageIndex 3 and page 3 failing, it becomes 2; a failure of page 0 or of an older
                // page leaves the counter alone.
                if (pageIndex > 0 && ServiceGroupActivity.this.pageIndex == pageIndex) {
                    ServiceGroupActivity.this.pageIndex = pageIndex - 1;
                }
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

}
