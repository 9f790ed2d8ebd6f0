/*
 * Shows a paged, pull-to-refresh list of discount history records fetched from the discount list
 * endpoint. initData attaches the adapter to the records list, hides the reminder text, loads the
 * first page and installs a refresh listener. Pulling from the top restarts at page 0, and pulling
 * from the bottom requests the next page. The callback replaces records for page 0 and appends for
 * later pages, and page is the counter that both the listener and the callback read.
 */
package com.belveren.yuedatravelcar.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.DiscountHistoryAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.IndexRequest;
import com.belveren.yuedatravelcar.net.result.DiscountHistoryBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscountHistoryFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ScrollListView mListView;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_cancel_remind)
    TextView mLayoutCancelRemind;
    private DiscountHistoryAdapter adapter;
    private List<DiscountHistoryBean.DataBean> records = new ArrayList<>();
    /**
     * Zero-based page last requested; both the request and the replace-or-append choice read it.
     */
    private int page = 0;

    @Override
    public Integer getLayoutId() {
        return R.layout.include_layout_refresh_listview;
    }

    @Override
    protected void initData() {
        // The adapter survives view recreation and is reattached to the new list view each time.
        if (adapter == null) {
            adapter = new DiscountHistoryAdapter(getActivity(), records, 0);
        }
        mListView.setAdapter(adapter);
        mLayoutCancelRemind.setVisibility(View.GONE);
        loadHistory();
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.master_color));
        mRefreshLayout.setDistanceToTriggerSync(50);
        SwipyRefreshLayout.OnRefreshListener onRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        page = 0;
                        loadHistory();
                        break;
                    case BOTTOM:
                        // The page is advanced before the request so that loadHistory asks for it,
                        // and onErrors steps it back.
                        page++;
                        loadHistory();
                        break;
                }
            }
        };
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private void loadHistory() {
        // Same endpoint and request type as DiscountVehicleFragment, which passes 1 in the last
        // position where this passes 2.
        IndexRequest request = new IndexRequest(ServerApi.USER_ID, ServerApi.TOKEN, page, 2);
        netManager.getData(ServerApi.Api.GET_CAR_DISCOUNT_LIST_URL, request, new JsonCallback<DiscountHistoryBean>(DiscountHistoryBean.class) {
            @Override
            public void onSuccess(DiscountHistoryBean data, Call call, Response response) {
                handleHistory(data, call, response);
            }

            private void handleHistory(DiscountHistoryBean result, Call call, Response response) {
                if (result != null) {
                    if (page == 0) {
                        records.clear();
                        records.addAll(result.getData());
                    } else {
                        records.addAll(result.getData());
                    }
                } else {
                    // A null result only stops the spinner and leaves the list and page as they
                    // are.
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                adapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrors(String code, String message) {
                // Undoing the bottom-pull increment makes the next pull ask for the same page
                // again: a failed page 3 drops back to 2, so the next pull requests 3, while a
                // failed page 0 stays 0.
                if (page > 0) {
                    page--;
                }
                ToastUtils.show(getActivity(), message);
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tripReceiver(MessageEvent messageEvent) {
        String tag = messageEvent.getTag();
        // the remove-trip event needs no handling in this list
        switch (tag) {
            case "event_bus_remove_trip":
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(getActivity());
    }
}
