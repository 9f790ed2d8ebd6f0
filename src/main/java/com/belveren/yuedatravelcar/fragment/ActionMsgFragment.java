/*
 * Shows the signed-in user's event messages in a pull-to-refresh list and switches among the list,
 * an empty-state panel and a hint panel for the logged-out or no-network case. bindViews wires the
 * list so that refresh reloads page 0 and load-more fetches the next page. onStart checks the
 * stored user id and, when one is present, starts a refresh. loadPage posts the request, and its
 * callback updates the page counter, the accumulated listBean data and the panels' visibility,
 * then ends the list's loading state.
 */
package com.belveren.yuedatravelcar.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.dashen.utils.LogUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.adapter.NewActivityMsgAdapter;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NewMsgRequest;
import com.belveren.yuedatravelcar.net.result.MsgBean;
import com.belveren.yuedatravelcar.net.result.MsgListBean;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 活动消息
 */
public class ActionMsgFragment extends BaseFragment {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint)
    TextView tv_hint;


    private NewActivityMsgAdapter adapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;

    /**
     * Index of the last page requested; 0 is the first page. Refresh resets it and load-more
     * advances it before the request is sent.
     */
    private int page = 0;
    /**
     * Checked in onStart so that a refresh is only started while this is false.
     */
    private boolean loading = false;

    /**
     * 创建新的Fragment
     */
    public static Fragment newInstance() {
        Fragment fragment = new ActionMsgFragment();
        return fragment;
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_system_msg;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        tv_hint.setText(R.string.str_no_order1);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        adapter = new NewActivityMsgAdapter(getContext());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(lRecyclerViewAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 0, which makes the callback replace
                // the list instead of appending to it.
                page = 0;
                loadPage(page, 2, true);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is advanced before the request; if the request fails, onErrors steps
                // it back.
                page++;
                loadPage(page, 2, true);
            }
        });

        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.white, R.color.white, R.color.white);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.log(">>>>>>>>>>>>>>>>>OrderFinishedFragment-----onStart");
        // An empty stored user id counts as logged out: the list is hidden, the login panel is
        // shown and nothing is loaded.
        String userId = (String) SharedPreferencesUtils.get(activity, "user_id", "");
        if (!TextUtils.isEmpty(userId)) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if (!loading) {
                refresh();
            }
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        // Puts the list into its refresh state; the OnRefreshListener registered in bindViews is
        // what reloads page 0.
        mRvList.forceToRefresh();
    }

    @Override
    protected void initData() {

    }

    /**
     * Holds the page-0 response; each later page's items are appended to its data list, which is
     * then handed to the adapter.
     */
    private MsgListBean listBean;

    List<MsgBean> messages = new ArrayList<>();

    /**
     * 加载消息数据
     */
    public void loadPage(final int pageIndex, final int pageSize, boolean show) {

        // The server request carries the user id, the token, the "eventMessage" type and the page
        // index.
        NewMsgRequest request = new NewMsgRequest(ServerApi.USER_ID, ServerApi.TOKEN,"eventMessage", pageIndex);
        netManager.getPostData(ServerApi.Api.NEW_MSG_LIST_NEW, request, new JsonCallback<MsgListBean>(MsgListBean.class) {
            @Override
            public void onSuccess(MsgListBean res, Call call, Response response) {

                // Page 0 replaces the whole list, and an empty first page shows the empty-state
                // panel. A later page appends to listBean, and an empty later page marks the list
                // as having no more items.
                if (pageIndex == 0) {
                    listBean = res;
                    if (res != null && res.getData() != null && res.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        adapter.setMessages(res.getData());
                    } else {
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    if (res != null && res.getData() != null && res.getData().size() > 0) {
                        listBean.getData().addAll(res.getData());
                        adapter.setMessages(listBean.getData());
                    } else {
                        mRvList.setNoMore(true);
                    }

                }
                // Runs on every success path so the header or footer leaves its loading state.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String statusCode, String info) {
                // Rolls back a failed load-more so the next one retries the same page. For
                // example, if page 3 fails while page is still 3, page becomes 2 and the next
                // load-more asks for 3 again. The check is skipped when a refresh has already
                // reset page.
                if (pageIndex > 0 && page == pageIndex) {
                    page--;
                }
                // Only this status code replaces the list with the hint panel and the
                // str_check_net text. Any other error just shows info as a toast and keeps the
                // current list.
                if ("-101".equals(statusCode)) {
                    mRvList.refreshComplete(10);
                    tv_hint.setText(R.string.str_check_net);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                } else {
                    ToastCustom.showToast(activity, info);
                    mRvList.refreshComplete(10);
                }

            }

            @Override
            public void loginOutDate() {
                // An expired session clears the local login and the push alias, shows the login
                // panel and opens the login screen.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
                app.logout();
                JPushInterface.deleteAlias(getActivity(), JPushKeys.ALIAS);
                ToastCustom.showToast(getActivity(), "登录已过期,请重新登录");
                openActivity(LoginActivity.class);
            }

        });
    }
}
