/*
 * Shows the signed-in user's trips in a pull-to-refresh list and lets the user add, save and
 * delete them. initData registers the fragment on EventBus, wires the add button and builds the
 * adapter over the shared resultList and dictList, then loads page 0. A pull from the top reloads
 * page 0 and a pull from the bottom loads the next page. MessageEvents from the bus lead to
 * saveTrip or to a delete confirmation, and a successful request either reloads the list or edits
 * resultList in place before notifying the adapter. While any entry has isModify 0, canAddTrip is
 * false, and that blocks adding rows and accepting refreshed data.
 */
package com.belveren.yuedatravelcar.fragment;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.adapter.MyTripAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.IndexRequest;
import com.belveren.yuedatravelcar.net.request.TripDelRequest;
import com.belveren.yuedatravelcar.net.request.TripUpdateRequest;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.MyTripBean;
import com.belveren.yuedatravelcar.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTripFragment extends BaseFragment {

    @BindView(R.id.text_user_phone)
    TextView mTextUserPhone;
    @BindView(R.id.text_user_name)
    TextView mTextUserName;
    @BindView(R.id.list_view)
    ScrollListView mListView;
    @BindView(R.id.layout_btn_add_trip)
    LinearLayout mLayoutBtnAddTrip;
    @BindView(R.id.refresh_layout)
    SwipyRefreshLayout mRefreshLayout;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;

    /**
     * Filled once, from the first successful response that arrives while this list is empty, and
     * shared with the adapter.
     */
    private List<MyTripBean.DictListBean> dictList = new ArrayList<>();
    /**
     * The adapter's backing list. It is changed only in place (clear, addAll, add, remove), each
     * time followed by notifyDataSetChanged, so the adapter always reads this same object.
     */
    private List<MyTripBean.ResultListBean> resultList = new ArrayList<>();

    private MyTripAdapter tripAdapter;
    /**
     * Zero-based page index sent with IndexRequest. It is stepped back by one when a load fails or
     * its data is refused, so the next bottom pull asks for the same page again.
     */
    private int page = 0;

    /**
     * Set false by checkCanAddTrip when an unsaved entry exists. It becomes true again only after
     * a successful save or delete.
     */
    private boolean canAddTrip = true;
    /**
     * True until the first non-null list response is handled. It decides whether loadTrips or
     * addDefaultTrip supplies the blank placeholder row.
     */
    private boolean firstLoad = true;
    /**
     * Value sent with the most recent save request; it holds an empty string when the trip has
     * none.
     */
    private String sendCarSite;

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_my_trip;
    }

    @Override
    protected void initData() {
        // EventBus rejects registering the same subscriber twice, and initData may run again for
        // this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mLayoutBtnAddTrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: the list holds only saved trips (isModify 1), so the flag is left alone
                // and, if true, a placeholder row is appended. That row has isModify 0, so the
                // next click sets the flag false and only the toast appears.
                checkCanAddTrip();
                if (canAddTrip) {
                    addDefaultTrip();
                    tripAdapter.notifyDataSetChanged();
                    // The scroll to the bottom is queued rather than run at once, so that the row
                    // just added at the end comes into view.
                    RentalApplication.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                } else {
                    ToastUtils.showToast(getActivity(), "请先提交行程后，再添加");
                }
            }
        });
        mTextUserPhone.setText(ServerApi.USER_PHONE);
        mTextUserName.setText(ServerApi.USER_NAME);

        // The adapter is created once and reused if initData runs again; it keeps references to
        // resultList and dictList.
        if (tripAdapter == null) {
            tripAdapter = new MyTripAdapter(getActivity(), resultList, dictList);
        }
        mListView.setAdapter(tripAdapter);
        // Starts from the first page, so this load replaces whatever the list holds.
        page = 0;
        loadTrips();
        mRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.master_color));
        mRefreshLayout.setDistanceToTriggerSync(50);
        SwipyRefreshLayout.OnRefreshListener onLoadListener = new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // TOP resets to page 0, and the response replaces the list. BOTTOM moves to the
                // next page, and the response is appended.
                switch (direction) {
                    case TOP:
                        page = 0;
                        loadTrips();
                        break;
                    case BOTTOM:
                        page++;
                        loadTrips();
                        break;
                    default:
                        break;
                }
            }
        };
        mRefreshLayout.setOnRefreshListener(onLoadListener);
    }

    /**
     * 添加一条待填写的默认行程（首次加载时除外）
     */
    private void addDefaultTrip() {
        // On the first load, loadTrips adds the placeholder itself when the list comes back empty,
        // so this method does nothing until firstLoad is cleared. The ids of -1 mark a trip not
        // yet on the server, which deleteTrip relies on, and isModify 0 blocks further adds.
        if (!firstLoad) {
            MyTripBean.ResultListBean defaultTripBean = new MyTripBean.ResultListBean();
            defaultTripBean.setOrigin("出发地");
            defaultTripBean.setOriginId(-1);
            defaultTripBean.setDestinationId(-1);
            defaultTripBean.setDestination("目的地");
            defaultTripBean.setTime("选择时间");
            defaultTripBean.setTravelsStatus(0);
            defaultTripBean.setRemark("");
            defaultTripBean.setIsModify(0);
            defaultTripBean.setMakeAppointmentId(-1);
            resultList.add(defaultTripBean);
        }
    }

    private void loadTrips() {
        // Requests the current page. The callback merges the result into resultList unless an
        // unsaved trip is present.
        IndexRequest indexRequest = new IndexRequest(ServerApi.USER_ID, ServerApi.TOKEN, page);
        netManager.getData(ServerApi.Api.GET_TRIP_LIST_URL, indexRequest, new JsonCallback<MyTripBean>(MyTripBean.class) {
            @Override
            public void onSuccess(MyTripBean myTripBean, Call call, Response response) {
                // For a null body only the spinner stops; page and firstLoad keep their values.
                if (myTripBean == null) {
                    mRefreshLayout.setRefreshing(false);
                    return;
                }
                // Refreshing is gated like adding. With an unsaved row present, the response is
                // thrown away so the user's row stays in the list.
                checkCanAddTrip();
                if (canAddTrip) {
                    // Example: page 0 replaces the list, then a bottom pull sets page 1 and those
                    // rows go after the page-0 rows.
                    if (page == 0) {
                        resultList.clear();
                        resultList.addAll(myTripBean.getResultList());
                    } else {
                        resultList.addAll(myTripBean.getResultList());
                    }
                    if (dictList != null && dictList.size() == 0) {
                        dictList.addAll(myTripBean.getDictList());
                    }
                    // On the first load with no trips at all, a blank placeholder is added so the
                    // user has a row to fill in.
                    if (firstLoad && resultList.size() == 0) {
                        MyTripBean.ResultListBean defaultTripBean = new MyTripBean.ResultListBean();
                        defaultTripBean.setOrigin("出发地");
                        defaultTripBean.setOriginId(-1);
                        defaultTripBean.setDestination("目的地");
                        defaultTripBean.setDestinationId(-1);
                        defaultTripBean.setTime("选择时间");
                        defaultTripBean.setTravelsStatus(0);
                        defaultTripBean.setRemark("");
                        defaultTripBean.setIsModify(0);
                        defaultTripBean.setMakeAppointmentId(-1);
                        resultList.add(defaultTripBean);
                    }
                    tripAdapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment made by the bottom pull, for example page 2 goes back
                    // to 1. The toast shows only when there are rows on screen.
                    if (page > 0) page--;
                    if (resultList != null && resultList.size() > 0) {
                        ToastUtils.showToast(getActivity(), "请先提交行程后，再刷新");
                    }
                }
                mRefreshLayout.setRefreshing(false);
                // Cleared after any non-null response, including one whose data was refused.
                firstLoad = false;
            }

            @Override
            public void onErrors(String errorCode, String message) {
                // A failed next-page load drops back one page, so retrying asks for the same page.
                if (page > 0) page--;
                ToastUtils.showToast(getActivity(), message);
                mRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Scans every entry and only ever sets the flag to false. An empty list, or one with no
     * unsaved entry, leaves the flag as it was; saveTrip and deleteTrip restore it.
     */
    private void checkCanAddTrip() {
        for (MyTripBean.ResultListBean tripBean : resultList) {
            if (tripBean.getIsModify() == 0) {
                canAddTrip = false;
            }
        }
    }

    /**
     * Delivered on the main thread, so the handlers can touch views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tripReceiver(MessageEvent messageEvent) {
        String flag = messageEvent.getTag();
        // The tag selects the action and getT carries the trip as the payload; any other tag is
        // ignored.
        switch (flag) {
            case "event_bus_new_udpate_trip":
                saveTrip((MyTripBean.ResultListBean) messageEvent.getT());
                LogUtils.log("广播接受");
                break;
            case "event_bus_remove_trip":
                MyTripBean.ResultListBean removeBean = (MyTripBean.ResultListBean) messageEvent.getT();
                showDeleteDialog(removeBean);
                break;
            default:
                break;
        }
    }

    private void saveTrip(final MyTripBean.ResultListBean resultListBean) {
        // A null or empty send-car site is sent as an empty string.
        if (TextUtils.isEmpty(resultListBean.getSendCarSite())) {
            sendCarSite = "";
        } else {
            sendCarSite = resultListBean.getSendCarSite();
        }

        final TripUpdateRequest updateRequest;
        // isModify 1 means the trip is already saved, so its makeAppointmentId is sent. Otherwise
        // -1 is sent, the same marker the placeholder rows use.
        if (resultListBean.getIsModify() == 1) {
            updateRequest = new TripUpdateRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                    resultListBean.getOriginId(),
                    resultListBean.getDestinationId(),
                    resultListBean.getTime(),
                    resultListBean.getRemark(),
                    resultListBean.getMakeAppointmentId(),
                    sendCarSite);
        } else {
            updateRequest = new TripUpdateRequest(ServerApi.USER_ID, ServerApi.TOKEN,
                    resultListBean.getOriginId(),
                    resultListBean.getDestinationId(),
                    resultListBean.getTime(),
                    resultListBean.getRemark(),
                    -1, sendCarSite);
        }
        netManager.getData(ServerApi.Api.SAVE_TRIP_URL, updateRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                // The bean is marked saved before the reload, so the checkCanAddTrip run in
                // loadTrips' callback does not count this object as unsaved if it is still in
                // resultList. page 0 makes the reload replace the list.
                page = 0;
                canAddTrip = true;
                resultListBean.setIsModify(1);
                loadTrips();
            }

            @Override
            public void onErrors(String errorCode, String message) {
                ToastUtils.showToast(getActivity(), message);
            }

            @Override
            public void onMessage(String msgCode, String message) {
                // The server's message is shown as a toast after the base handling.
                super.onMessage(msgCode, message);
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }

    /**
     * Builds a two-button confirmation from the custom_dialog layout. Only OK leads to deleteTrip.
     */
    private void showDeleteDialog(final MyTripBean.ResultListBean removeBean) {
        final RelativeLayout customDialog = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        // The content is set after show, because AlertDialog installs its own layout when shown
        // and would replace content set before.
        dialog.getWindow().setContentView(customDialog);
        TextView tv_message = (TextView) customDialog.findViewById(R.id.tv_dialog_message);
        final Button cancel = (Button) customDialog.findViewById(R.id.dialog_cancel);
        final Button ok = (Button) customDialog.findViewById(R.id.dialog_ok);
        ImageView title = (ImageView) customDialog.findViewById(R.id.iv_dialog_title);
        title.setImageResource(R.mipmap.ic_laugh_d);
        tv_message.setText("您确定删除此行程吗？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTrip(removeBean);
                // The dialog closes at once, without waiting for the delete request to finish.
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void deleteTrip(final MyTripBean.ResultListBean removeBean) {
        // A trip with id -1 was never saved, so it is removed locally with no request. The first
        // entry with id -1 is removed, and it need not be the same object. The break right after
        // remove stops the for-each before its iterator could throw
        // ConcurrentModificationException.
        if (removeBean.getMakeAppointmentId() == -1) {
            for (MyTripBean.ResultListBean bean : resultList) {
                if (bean.getMakeAppointmentId() == -1) {
                    resultList.remove(bean);
                    canAddTrip = true;
                    break;
                }
            }
            tripAdapter.notifyDataSetChanged();
            return;
        }
        // A saved trip is deleted on the server first. Only on success is the entry with the same
        // id removed from the list. On an error the list stays as it is.
        TripDelRequest delRequest = new TripDelRequest(ServerApi.USER_ID, ServerApi.TOKEN, removeBean.getMakeAppointmentId());
        netManager.getData(ServerApi.Api.DEL_TRIP_URL, delRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object o, Call call, Response response) {
                for (MyTripBean.ResultListBean bean : resultList) {
                    if (bean.getMakeAppointmentId() == removeBean.getMakeAppointmentId()) {
                        resultList.remove(bean);
                        canAddTrip = true;
                        break;
                    }
                }
                tripAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrors(String errorCode, String message) {
                ToastUtils.showToast(getActivity(), message);
            }

            @Override
            public void onMessage(String msgCode, String message) {
                super.onMessage(msgCode, message);
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so the bus no longer delivers events to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
