/*
 * Lists wallet transaction records grouped by month, filtered by a deal type chosen from a
 * RadioGroup that the top text opens and closes. loadRecords posts the user id, token, page and
 * deal type. It flattens the returned month groups into one list for the adapter, or shows the
 * no-result panel when nothing comes back. The dealType and pageIndex fields are shared by the
 * refresh listener, the filter handler and initData; a filter change or a refresh resets the page
 * to 0. Load-more is switched off, and each success replaces the whole list.
 */
package com.belveren.yuedatravelcar.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.ToastUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.NewRechargeListAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.RechargeDetailsRequest;
import com.belveren.yuedatravelcar.net.result.TradingRecordListBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class NewRechargeDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rg_dealtype)
    RadioGroup rgDealtype;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;
    @BindView(R.id.rl_no_result)
    RelativeLayout rlNoResult;

    private NewRechargeListAdapter adapter;
    private List<TradingRecordListBean.TradingRecordBean.RecordBean> records = new ArrayList<>();
    /**
     * Page index counted from 0; refresh and filter changes set it back to 0.
     */
    private int pageIndex = 0;
    private LRecyclerViewAdapter lrAdapter;
    /**
     * Filter code sent with each request, set in onCheckedChanged to "0" to "3" for rb_all,
     * rb_order, rb_yue and rb_deposit.
     */
    private String dealType;

    @Override
    protected void initViews() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808)); //21版本才有

        setContentView(R.layout.activity_new_recharge_detail);
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mRvList.setLayoutManager(manager);
        adapter = new NewRechargeListAdapter();

        lrAdapter = new LRecyclerViewAdapter(adapter);
        mRvList.setAdapter(lrAdapter);
        // Registers the click, filter and list listeners, so it needs the views bound above.
        handleNetChange();
        mRvList.setHeaderViewColor(R.color.main_color, R.color.main_color, R.color.lrv_background);
        mRvList.setFooterViewColor(R.color.main_color, R.color.main_color, R.color.lrv_background);
        mRvList.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));
    }

    private void handleNetChange() {
        back_iv.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        rgDealtype.setOnCheckedChangeListener(this);
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 0;
                loadRecords(pageIndex, dealType);
                // The request runs asynchronously, so this stops the pull indicator right away
                // rather than when the data arrives.
                mRvList.refreshComplete(10);
            }
        });
        // With load-more disabled, the list shows only the page requested by initData, a refresh
        // or a filter change.
        mRvList.setLoadMoreEnabled(false);
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadRecords(pageIndex, dealType);
                mRvList.refreshComplete(10);
            }
        });

    }

    @Override
    protected void initData() {
        rlNoResult.setVisibility(View.GONE);
        mRvList.setVisibility(View.VISIBLE);
        // Starts with the all filter and page 0.
        dealType = "0";
        loadRecords(0, dealType);
    }

    private void loadRecords(int pageInt, String dealType) {
        LoadingHelper.getInstance().showLoading(this);
        RechargeDetailsRequest request = new RechargeDetailsRequest(ServerApi.USER_ID,
                ServerApi.TOKEN, pageInt + "", dealType);
        netManager.getPostData(ServerApi.Api.NEW_WALLET_PAY_LIST, request,
                new JsonCallback<TradingRecordListBean>(TradingRecordListBean.class) {

                    @Override
                    public void onSuccess(TradingRecordListBean tradingRecordListBean, Call
                            call, Response response) {
                        handleRecords(tradingRecordListBean, call, response);
                    }

                    public void handleRecords(TradingRecordListBean tradingRecordListBean, Call
                            call, Response response) {
                        LoadingHelper.getInstance().dismissLoading();
                        // Built fresh on each response, so every success replaces what the adapter
                        // showed.
                        List<TradingRecordListBean.TradingRecordBean.RecordBean> records = new ArrayList<>();
                        if (tradingRecordListBean.getData() != null && tradingRecordListBean.getData().size() > 0) {
                            List<TradingRecordListBean.TradingRecordBean> data = tradingRecordListBean.getData();
                            for (int i = 0; i < data.size(); i++) {
                                if (data.get(i).getRecord() != null && data.get(i).getRecord().size() > 0)
                                    for (int j = 0; j < data.get(i).getRecord().size(); j++) {
                                        // Each record is stamped with its group's month; two
                                        // groups holding 2 and 1 records become a list of 3, and
                                        // the first two carry the first group's month.
                                        data.get(i).getRecord().get(j).setMonth(data.get(i).getMonth());
                                        records.add(data.get(i).getRecord().get(j));
                                    }
                            }

                        }
                        if (records.size() > 0) {
                            mRvList.setVisibility(View.VISIBLE);
                            rlNoResult.setVisibility(View.GONE);
                            // Resets the adapter's lastMonth field before each new list is handed
                            // over.
                            adapter.lastMonth="";
                            adapter.setRecords(records);
                        } else {
                            // When flattening yields no records, including a null or empty data
                            // list, the no-result panel is shown instead of the list.
                            mRvList.setVisibility(View.GONE);
                            rlNoResult.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onErrors(String errorCode, String msg) {
                        // Shows the server message and ends the indicators; the current list is
                        // left as it was.
                        ToastUtils.show(NewRechargeDetailActivity.this, msg);
                        mRvList.refreshComplete(10);
                        LoadingHelper.getInstance().dismissLoading();
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_all:
                // The filter group and the list take turns: opening the group hides the list, and
                // closing it shows the list again only if the no-result panel is hidden.
                if (rgDealtype.getVisibility() == View.VISIBLE) {
                    rgDealtype.setVisibility(View.GONE);
                    if (rlNoResult.getVisibility() == View.GONE)
                        mRvList.setVisibility(View.VISIBLE);
                } else {
                    rgDealtype.setVisibility(View.VISIBLE);
                    if (mRvList.getVisibility() == View.VISIBLE)
                        mRvList.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_all:
                dealType = "0";
                tvAll.setText("");
                break;
            case R.id.rb_order:
                dealType = "1";
                tvAll.setText("");
                break;
            case R.id.rb_yue:
                dealType = "2";
                tvAll.setText("");
                break;
            case R.id.rb_deposit:
                dealType = "3";
                tvAll.setText("");
                break;
        }
        // Any choice restarts from page 0 with the new type and closes the filter group, e.g.
        // rb_deposit requests type "3", page 0.
        pageIndex = 0;
        loadRecords(pageIndex, dealType);
        rgDealtype.setVisibility(View.GONE);
        if (rlNoResult.getVisibility() == View.GONE)
            mRvList.setVisibility(View.VISIBLE);
    }
}
