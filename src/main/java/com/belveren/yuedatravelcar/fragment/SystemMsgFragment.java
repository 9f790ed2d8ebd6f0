/*
 * Shows the logged-in user's system messages in a pull-to-refresh, load-more list. bindViews wires
 * the LRecyclerView and its listeners; onStart checks the saved user id and either shows the list
 * and forces a refresh or shows the no-login layout. A refresh loads page 0 and replaces the data,
 * a load-more asks for the page after page, and both go through loadMessages, whose callback
 * switches between the list, the empty layout and the no-login layout. An expired login clears the
 * user info, removes the JPush alias and opens LoginActivity.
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
import com.belveren.yuedatravelcar.adapter.NewMsgAdapter;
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
 * 系统消息
 */
public class SystemMsgFragment extends BaseFragment {
    public static Fragment newInstance() {
        return new SystemMsgFragment();
    }


    private NewMsgAdapter msgAdapter;

    private LRecyclerViewAdapter wrapperAdapter;
    @BindView (R.id.rvList) LRecyclerView mRvList;
    @BindView (R.id.frag_system_msg) TextView mTextEmptyStr;
    @BindView (R.id.no_order_layout) RelativeLayout noOrderLayout;
    @BindView (R.id.rl_no_login) RelativeLayout rlNoLogin;
    @BindView(R.id.tv_hint) TextView tv_hint;

    /**
     * Last page number a response has been handled for; load-more asks for page + 1 and the field
     * moves only when that response arrives.
     */
    private int page = 0;
    private boolean loaded = false;
    List<MsgBean> messages = new ArrayList<>();
    /**
     * Holds the page-0 response; later pages append their rows into its data list, which is what
     * the adapter is given.
     */
    private MsgListBean msgList;

    @Override
    public Integer getLayoutId() {
        return R.layout.fragment_system_msg;
    }

    /**
     * Nothing to do here; view setup is done in bindViews.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews() {
        super.bindViews();

        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(manager);
        msgAdapter = new NewMsgAdapter(getContext());
        // The list gets the wrapping adapter, while message data is always handed to msgAdapter.
        wrapperAdapter = new LRecyclerViewAdapter(msgAdapter);
        mRvList.setAdapter(wrapperAdapter);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 0;
                loadMessages(page);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Leaves page alone; the success callback records page + 1 once it is handled, so
                // a failed request is asked for again on the next load-more.
                loadMessages(page + 1);
            }
        });
        mRvList.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint,
                R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.white, R.color.white,
                R.color.white);//设置底部加载颜色
        mRvList.setFooterViewHint(getString(R.string.lrv_loading),
                getString(R.string.lrv_load_end),
                getString(R.string.lrv_load_fail));//设置底部加载文字提示
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.print(">>>>>>>>>>>>>>>>>OrderFinishedFragment-----onStart");
        // An empty saved user_id, the default when none is stored, shows the no-login layout
        // instead of the list.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(activity, "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            if (!loaded) {
                refresh();
            }
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    public void refresh() {
        // Starts the refresh through the listener set in bindViews, which loads page 0.
        mRvList.forceToRefresh();
    }


    public void loadMessages(final int page) {
        // Asks for the given page of messages of the "systemMessage" type.
        NewMsgRequest req = new NewMsgRequest(ServerApi.USER_ID, ServerApi.TOKEN, "systemMessage", page);
        netManager.getPostData(ServerApi.Api.NEW_MSG_LIST_NEW, req, new JsonCallback<MsgListBean>(MsgListBean.class) {

            @Override
            public void onSuccess(MsgListBean msgListBean, Call call, Response response) {
                handleResponse(msgListBean, call, response);
            }

            public void handleResponse(MsgListBean msgListBean, Call call, Response response) {
                // page here is the parameter captured by the callback, not the field, so the
                // branch follows the page that was requested.
                if (page == 0) {
                    msgList = msgListBean;
                    if (msgListBean != null && msgListBean.getData() != null&& msgListBean.getData().size() > 0) {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        msgAdapter.setMessages(msgListBean.getData());
                    } else {
                        mTextEmptyStr.setText("暂时没有系统消息推送");
                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                } else {
                    SystemMsgFragment.this.page = page;
                    // Example: with page 0 holding 10 rows, a load-more for page 1 with 5 rows
                    // makes 15 rows in msgList and the adapter gets them all; an empty page 1
                    // marks the list as having no more.
                    if (msgListBean != null && msgListBean.getData() != null && msgListBean.getData().size() > 0) {
                        msgList.getData().addAll(msgListBean.getData());
                        msgAdapter.setMessages(msgList.getData());
                    } else {
                        mRvList.setNoMore(true);
                    }
                }
                // Ends the refresh or load-more state on every success path.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String code, String msg) {
                // The "-101" code shows the no-login layout and hides both the list and the empty
                // layout instead of showing a toast.
                if ("-101".equals(code)) {
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    noOrderLayout.setVisibility(View.GONE);
                } else {
                    ToastCustom.showToast(activity, msg);
                    mRvList.refreshComplete(10);
                }
            }


            @Override
            public void loginOutDate() {
                // After the base handling, the list is hidden behind the no-login layout, stored
                // user info and the JPush alias are cleared, and LoginActivity is opened.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
                app.clearUserInfo();
                JPushInterface.deleteAlias(getActivity(), JPushKeys.sequence);
                ToastCustom.showToast(getActivity(), "登录已过期,请重新登录");
                openActivity(LoginActivity.class);
            }
        });
    }


}
