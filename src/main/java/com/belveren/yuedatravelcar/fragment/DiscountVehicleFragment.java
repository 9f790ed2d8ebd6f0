/*
 * Shows a paged, pull-to-refresh list of discount vehicle records under a title, and lets the user
 * confirm grabbing or cancelling a record through a dialog. initData reads the title from the
 * arguments, attaches the adapter, loads page 0, registers with EventBus and installs the same
 * top/bottom paging listener as the history list. A MessageEvent tagged "event_bus_robbing" that
 * carries a record opens the confirmation dialog. Confirming sends the record's id and status, and
 * on success the list is reloaded from page 0.
 */
package com.belveren.yuedatravelcar.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.DiscountHistoryAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.IndexRequest;
import com.belveren.yuedatravelcar.net.request.RobbingRequest;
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

/**
 * The lint check is suppressed because the fragment takes its title through the constructor, which
 * also keeps it as an argument for the empty constructor that a restore uses.
 */
@SuppressLint("ValidFragment")
public class DiscountVehicleFragment extends BaseFragment {
    @BindView(R.id.list_view)
    ScrollListView mListView;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_cancel_remind)
    TextView mTextView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    private String title;
    private DiscountHistoryAdapter adapter;
    private List<DiscountHistoryBean.DataBean> records = new ArrayList<>();
    private int page = 0;

    public DiscountVehicleFragment() {
    }

    public DiscountVehicleFragment(String title) {
        this.title = title;
        Bundle args = new Bundle();
        args.putString("title", title);
        setArguments(args);
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.include_layout_refresh_listview;
    }

    @Override
    protected void initData() {
        // Requires the arguments Bundle set by the title constructor; reading it here instead of
        // the field keeps the title after a restore through the empty constructor.
        title = getArguments().getString("title");
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setText(title);
        if (adapter == null) {
            // The 1 here, where the history fragment passes 0, is the only difference in how the
            // shared adapter is built.
            adapter = new DiscountHistoryAdapter(getActivity(), records, 1);
        }
        mListView.setAdapter(adapter);
        loadVehicleHistory();
        // Pairs with the unregister in onDestroy; from here on, robbing events reach tripReceiver
        // on the main thread.
        EventBus.getDefault().register(this);
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.master_color));
        mRefreshLayout.setDistanceToTriggerSync(50);
        SwipyRefreshLayout.OnRefreshListener onRefreshListener = new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                switch (direction) {
                    case TOP:
                        page = 0;
                        loadVehicleHistory();
                        break;
                    case BOTTOM:
                        // Advanced before the request; onErrors steps it back so that a failed
                        // page is retried on the next pull.
                        page++;
                        loadVehicleHistory();
                        break;
                }
            }
        };
        mRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private void loadVehicleHistory() {
        // Same request as the history list except the last argument, which is 1 here instead of 2.
        IndexRequest request = new IndexRequest(ServerApi.USER_ID, ServerApi.TOKEN, page, 1);
        netManager.getData(ServerApi.Api.GET_CAR_DISCOUNT_LIST_URL, request, new JsonCallback<DiscountHistoryBean>(DiscountHistoryBean.class) {
            @Override
            public void onSuccess(DiscountHistoryBean data, Call call, Response response) {
                handleVehicleHistory(data, call, response);
            }

            private void handleVehicleHistory(DiscountHistoryBean result, Call call, Response response) {
                // Page 0 replaces the records and later pages append, so after pages 0 and 1 the
                // list holds both pages in order.
                if (result != null) {
                    if (page == 0) {
                        records.clear();
                        records.addAll(result.getData());
                    } else {
                        records.addAll(result.getData());
                    }
                } else {
                    // A null result only stops the spinner, and the list stays as it was.
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                adapter.notifyDataSetChanged();
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onErrors(String code, String message) {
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
        switch (tag) {
            case "event_bus_robbing":
                // The event payload must be a DataBean, or this cast fails.
                showRobDialog((DiscountHistoryBean.DataBean) messageEvent.getT());
                break;
        }
    }

    private void showRobDialog(DiscountHistoryBean.DataBean item) {
        LayoutInflater infalter;
        infalter = LayoutInflater.from(getActivity());
        RelativeLayout addIPAddressLayout = (RelativeLayout) infalter.inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // The custom layout goes into the window after show(), once AlertDialog has built its own
        // content, so it replaces that content.
        dialog.show();//显示弹出框
        dialog.getWindow().setContentView(addIPAddressLayout);//在这里加载新的布局文件
        final TextView dialogMessage = (TextView) addIPAddressLayout.findViewById(R.id.tv_dialog_message);
        final Button negative = (Button) addIPAddressLayout.findViewById(R.id.dialog_cancel);
        final Button positive = (Button) addIPAddressLayout.findViewById(R.id.dialog_ok);
        final ImageView dialogTitle = (ImageView) addIPAddressLayout.findViewById(R.id.iv_dialog_title);
        dialogTitle.setImageResource(R.mipmap.ic_laugh_d);
        // Status 0 asks to confirm grabbing the trip, and any other status asks to confirm
        // cancelling it.
        if (item.getStatus() == 0) {
            dialogMessage.setText("您确认抢单此行程吗？");
        } else {
            dialogMessage.setText("您确认取消此行程吗？");
        }
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The record's id and current status are sent as they are, and the dialog text was
                // chosen from that same status.
                submitRob(item.getRobSingleId(), item.getStatus());
            }
        });
        negative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void submitRob(int robSingleId, int status) {
        // Both callbacks dismiss this loading indicator.
        LoadingHelper.getInstance().show(getActivity());
        RobbingRequest request = new RobbingRequest(ServerApi.USER_ID, ServerApi.TOKEN, robSingleId, status);
        netManager.getData(ServerApi.Api.ROBBING_TRIP_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                LoadingHelper.getInstance().dismiss(getActivity());
                ToastUtils.show(getActivity(), getMessage());
                // Resetting to page 0 makes the reload replace the records, so the list is fetched
                // again from the start.
                page = 0;
                loadVehicleHistory();
            }

            @Override
            public void onErrors(String code, String message) {
                LoadingHelper.getInstance().dismiss(getActivity());
                ToastUtils.show(getActivity(), message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
