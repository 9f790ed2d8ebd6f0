/*
 * Shows the user's unapplied invoice entries as a paged, pull-to-refresh list. A select-all box
 * and a confirm button carry the chosen entries on to the invoice editing screen. Pages are
 * fetched by loadInvoices: page 1 replaces the adapter data, and later pages are appended. The
 * page field is shared by the refresh listener, the load-more listener and the error path, which
 * resets, advances or rolls it back. The adapter reports selection changes back so the select-all
 * box and the confirm button follow what is chosen, while ticking the box tells the adapter to
 * select or clear every item.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.InvoiceListAdapter2;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NewMsgRequest;
import com.belveren.yuedatravelcar.net.result.newres.NewInvoiceList;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.Response;

public class NewInvoiceListActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, OnLoadMoreListener, OnRefreshListener {

    private TextView tvNext;
    private TextView invoiceTv;
    private LRecyclerView mainStrokeRv;
    private ImageView backIv;
    private CheckBox cbAll;
    private InvoiceListAdapter2 adapter;
    /**
     * Next page to request, counted from 1; refresh sets it back to 1 and load-more increments it
     * before calling loadInvoices.
     */
    private int page = 1;
    /**
     * Shown only when page 1 comes back with an empty list.
     */
    private LinearLayout noDataLayout;

    @Override
    protected void initViews() {
        PushLogger.log("NewInvoiceListActivity", "initView");
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808)); //21版本才有
        setContentView(R.layout.activity_new_invoice_list);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);
        findViews();
        setListeners();
    }

    @Override
    protected void initData() {
        PushLogger.log("NewInvoiceListActivity", "initData");
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        mainStrokeRv.setLayoutManager(manager);
        adapter = new InvoiceListAdapter2(this);
        LRecyclerViewAdapter lrAdapter = new LRecyclerViewAdapter(adapter);
        mainStrokeRv.setAdapter(lrAdapter);
        mainStrokeRv.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint,
                R.color.lrv_background);
        mainStrokeRv.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint,
                R.color.lrv_background);
        mainStrokeRv.setFooterViewHint(getString(R.string.lrv_loading),
                getString(R.string.lrv_load_end),
                getString(R.string.lrv_load_fail));
        // Outline clipping needs API 21; the provider rounds the list corners by 12dp converted to
        // pixels.
        if (Build.VERSION.SDK_INT >= 21) {
            RoundOutlineProvider outlineProvider = new RoundOutlineProvider(UIUtil.dip2px(this, 12));
            mainStrokeRv.setOutlineProvider(outlineProvider);
            mainStrokeRv.setClipToOutline(true);
        }
        // Hooks the adapter's selection callbacks, so it must run after the adapter is created
        // above.
        handleNetChange();
        loadInvoices(page);
    }

    private void loadInvoices(int pageNo) {
        LoadingHelper.getInstance().showLoading(this);
        NewMsgRequest request = new NewMsgRequest(ServerApi.USER_ID);
        // The page number is appended to the endpoint string, so page 3 requests that string
        // followed by 3; the request body carries only the user id.
        netManager.getPostData(ServerApi.Api.NEW_INVOICE_UNAPPLIED.toString() + pageNo, request,
                new JsonCallback<NewInvoiceList>(NewInvoiceList.class) {
                    @Override
                    public void onSuccess(NewInvoiceList newInvoiceList, Call call,
                                          Response response) {
                        handleResult(newInvoiceList, call, response);
                    }

                    public void handleResult(NewInvoiceList newInvoiceList, Call call, Response response) {
                        if (newInvoiceList != null && newInvoiceList.getList() != null) {
                            // Page 1 (first load or refresh) replaces the list and decides whether
                            // the empty-state panel shows; later pages are appended and leave that
                            // panel as it was.
                            if (pageNo == 1) {
                                if (newInvoiceList.getList().size() <= 0) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noDataLayout.setVisibility(View.GONE);
                                }
                                adapter.setData(newInvoiceList.getList());
                            } else {
                                adapter.addData(newInvoiceList.getList());
                            }
                            // A page shorter than 10 entries is treated as the last one, e.g. 7
                            // items on page 2 stop further load-more calls; a null result or null
                            // list does the same through the else branch.
                            if (newInvoiceList.getList().size() < 10) {
                                mainStrokeRv.setNoMore(true);
                            }
                        } else {
                            mainStrokeRv.setNoMore(true);
                        }
                        // Ends the refresh or load-more indicator on both the data and the no-data
                        // paths.
                        mainStrokeRv.refreshComplete(10);
                        LoadingHelper.getInstance().dismissLoading();
                    }

                    @Override
                    public void onErrors(String msg, String errorCode) {
                        // Rolls back a failed load-more so the next attempt asks for the same
                        // page: if page 3 fails while page is still 3, page becomes 2 and the next
                        // load-more requests 3 again. The page check skips the rollback when a
                        // refresh has already moved page to 1 in the meantime.
                        if (pageNo > 1 && page == pageNo) {
                            page = pageNo - 1;
                        }
                        mainStrokeRv.refreshComplete(10);
                        LoadingHelper.getInstance().dismissLoading();
                    }
                });
    }

    private void handleNetChange() {
        adapter.setSelectionListener(new InvoiceListAdapter2.SelectionListener() {
            @Override
            public void onAllSelected(boolean isAllSelected) {
                // Each callback detaches the box's listener before changing its checked state and
                // restores it afterwards; otherwise setChecked would reach onCheckedChanged, which
                // would select or clear every item again and wipe out a partial selection.
                cbAll.setOnCheckedChangeListener(null);
                cbAll.setChecked(true);
                enableConfirmButton();
                cbAll.setOnCheckedChangeListener(NewInvoiceListActivity.this);
            }

            @Override
            public void onNoneSelected(boolean noneSelected) {
                cbAll.setOnCheckedChangeListener(null);
                cbAll.setChecked(false);
                disableConfirmButton();
                cbAll.setOnCheckedChangeListener(NewInvoiceListActivity.this);
            }

            @Override
            public void onPartialSelected(boolean partialSelected) {
                // Some but not all items chosen: the box is unticked while the confirm button
                // stays enabled.
                cbAll.setOnCheckedChangeListener(null);
                enableConfirmButton();
                cbAll.setChecked(false);
                cbAll.setOnCheckedChangeListener(NewInvoiceListActivity.this);
            }
        });
    }

    private void findViews() {
        PushLogger.log("NewInvoiceListActivity", "findView");
        backIv = (ImageView) findViewById(R.id.back_iv);
        cbAll = (CheckBox) findViewById(R.id.cb_all);
        tvNext = (TextView) findViewById(R.id.tv_next);
        invoiceTv = (TextView) findViewById(R.id.invoice_tv);
        mainStrokeRv = (LRecyclerView) findViewById(R.id.main_stroke_rv);
    }

    private void setListeners() {
        PushLogger.log("NewInvoiceListActivity", "setListener");
        tvNext.setOnClickListener(this);
        backIv.setOnClickListener(this);
        invoiceTv.setOnClickListener(this);
        // The activity's own onRefresh and onLoadMore have empty bodies; the page reset and the
        // page increment live in the anonymous listeners registered next.
        mainStrokeRv.setOnRefreshListener(this);
        mainStrokeRv.setOnLoadMoreListener(this);
        mainStrokeRv.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadInvoices(page);
            }
        });
        mainStrokeRv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stops the indicator before the next request, then advances page; onErrors rolls
                // it back if that request fails.
                mainStrokeRv.refreshComplete(10);
                page++;
                loadInvoices(page);
            }
        });
        cbAll.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs when the user ticks the box; the selection callbacks change the box only while this
        // listener is detached.
        if (isChecked) {
            //全选
            adapter.selectAll();
        } else {
            //非全选
            adapter.clearSelection();
        }

    }

    /**
     * Grey text and a light background mark the disabled state, used when nothing is selected.
     */
    private void disableConfirmButton() {
        tvNext.setEnabled(false);
        tvNext.setTextColor(getResources().getColor(R.color.gray));
        tvNext.setBackgroundResource(R.drawable.bg_bottom_f5f5f7_21);
    }

    private void enableConfirmButton() {
        tvNext.setEnabled(true);
        tvNext.setTextColor(getResources().getColor(R.color.main_color));
        tvNext.setBackgroundResource(R.drawable.bg_bottom_black_21);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        PushLogger.log("NewInvoiceListActivity", "onClick view: " + v);
        switch (v.getId()) {
            // Passes the adapter's currently selected entries to the editing screen.
            case R.id.tv_next:
                //开票
                NewInvoiceEidtActivity.launch(this, adapter.getSelectedItems());
                break;
            case R.id.invoice_tv:
                openInvoiceHistory();
                break;
            case R.id.back_iv:
                // Closes this screen through the shared ActivityStack.
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    private void openInvoiceHistory() {
        PushLogger.log("NewInvoiceListActivity", "clickInvoiceTv");
        openActivity(NewInvoiceHistoryActivity.class);
    }

}
