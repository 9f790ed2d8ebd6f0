/*
 * Shows a paged list of traffic violations in a pull-to-refresh, load-more list, and a no-data
 * panel when the first page comes back empty. initViews sets up the window, binds the views and
 * registers the listeners. initData and onRestart both go through handleNetChange, which forces a
 * refresh. The refresh listener resets page to 0 and the load-more listener increments it, and
 * both call loadPage. The request callback replaces or appends rows, marks the end of the list,
 * and on error steps the page counter back so the next load-more asks for the same page again.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.TrafficListAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.PageRequest;
import com.belveren.yuedatravelcar.net.result.TrafficListBean;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;

public class TrafficViolationActivity extends BaseActivity {

    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.back_iv)
    ImageView backIv;
    /**
     * Index of the last page requested; the two listeners and the error callback all change it.
     */
    private int page = 0;
    private boolean firstLoad = true;

    /**
     * The list is given this wrapper, while rows are set on the inner adapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;

    private TrafficListAdapter adapter;
    @BindView(R.id.rl_no_data)
    RelativeLayout rlNoData;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity reloads the list from page 0.
        handleNetChange();
    }

    @Override
    protected void initViews() {
        final Window window = getWindow();
        // The status bar colour only shows once the window is not translucent and draws system bar
        // backgrounds, so both flags are set before setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));//android:windowBackground win这3行代码放在setcontentView之前 标志改变的=屏幕最顶部的系统标志 比如信号 电量
        setContentView(R.layout.activity_traffic_violation);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        LinearLayoutManager veriticalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRvList.setLayoutManager(veriticalLayoutManager);
        adapter = new TrafficListAdapter(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(wrapperAdapter);

        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 0 makes onSuccess replace the rows rather than append to them.
                page = 0;
                loadPage(page);
            }
        });
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves before the request, and onErrors moves it back on failure.
                page++;
                loadPage(page);
            }
        });
        mRvList.setHeaderViewColor(R.color.main_color, R.color.main_color, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.main_color, R.color.main_color, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.getInstance().finishActivity(TrafficViolationActivity.this);
            }
        });

        // Outline clipping needs API 21, and it rounds the list's corners to 12dp.
        if (Build.VERSION.SDK_INT >= 21) {
            RoundOutlineProvider roundOutlineProvider = new RoundOutlineProvider(UIUtil.dip2px(this, 12.0));
            mRvList.setOutlineProvider(roundOutlineProvider);
            mRvList.setClipToOutline(true);
        }
    }

    @Override
    protected void initData() {
        handleNetChange();
    }

    /**
     * initData and onRestart both come here, so each start or return reloads through the list's
     * refresh.
     */
    public void handleNetChange() {
        //触发列表刷新
        mRvList.forceToRefresh();
    }

    /**
     * 网络请求
     *
     * @param pageIndex 当前页下标
     */
    private void loadPage(final int pageIndex) {
        // The page index is sent as a string.
        PageRequest request = new PageRequest(ServerApi.USER_ID, ServerApi.TOKEN, pageIndex + "");
        netManager.getPostData(ServerApi.Api.NEW_GET_TRAFFIC_LIST, request, new JsonCallback<TrafficListBean>(TrafficListBean.class) {
            @Override
            public void onSuccess(TrafficListBean response, Call call, okhttp3.Response response2) {
                // A null response, null data or an empty list all take the else branch.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    rlNoData.setVisibility(View.GONE);
                    mRvList.setVisibility(View.VISIBLE);
                    if (pageIndex == 0) {
                        adapter.setData(response.getData());
                    } else {
                        adapter.addData(response.getData());
                    }
                    // A page of fewer than 10 rows is taken as the last one; for example 7 rows
                    // stops load-more, while exactly 10 leaves it on until a later page comes back
                    // empty.
                    if (response.getData().size() < 10) {
                        mRvList.setNoMore(true);
                    }
                } else {
                    // The no-data panel appears only for an empty first page, and an empty later
                    // page keeps the rows already shown.
                    if (pageIndex == 0) {
                        rlNoData.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    }
                    mRvList.setNoMore(true);
                }
                // Ends the refresh or load-more state in both branches.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String statusCode, String errMsg) {
                ToastUtils.show(TrafficViolationActivity.this, errMsg);
                // The rollback happens only while page still equals this request's index, so a
                // refresh that has since reset page to 0 is not overwritten; for example, a
                // failure on page 3 sets page to 2, and the next load-more asks for 3 again.
                if (pageIndex > 0 && page == pageIndex) {
                    page = pageIndex - 1;
                }
                mRvList.refreshComplete(10);
            }
        });
    }
}
