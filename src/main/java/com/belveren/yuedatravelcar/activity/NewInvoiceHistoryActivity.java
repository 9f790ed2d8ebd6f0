/*
 * Shows the user's submitted invoice applications in a pull-to-refresh list and lets them call
 * customer service. initViews inflates the layout, looks up views and wires the click, refresh and
 * load-more listeners. initData attaches the adapter and loads the first page. loadData posts a
 * request for the user and fills the adapter, showing an empty-state view when the list is empty.
 * Tapping invoice_tv opens a confirmation dialog; on confirm, the CALL_PHONE permission is checked
 * before a number stored in SharedPreferences is called.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.belveren.yuedatravelcar.adapter.InvoiceDetailAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.TwoButtonDialog;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NewMsgRequest;
import com.belveren.yuedatravelcar.net.result.newres.NewInvoiceAppliedList;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.RoundOutlineProvider;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class NewInvoiceHistoryActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener {

    private ImageView backIv;
    private TextView invoiceTv;

    /**
     * Shown when the server returns an empty list and hidden when it returns items.
     */
    private LinearLayout emptyView;

    private LRecyclerView recyclerView;

    /**
     * Replaced by a new dialog each time showCallDialog runs.
     */
    private TwoButtonDialog callDialog;

    /**
     * Holds the rows; each successful load with a list replaces its data through setData.
     */
    private InvoiceDetailAdapter adapter;

    @Override
    protected void initViews() {
        PushLogger.log("NewInvoiceDetailActivity", "initView");

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_new_invoice_history);

        emptyView = (LinearLayout) findViewById(R.id.ll_no_data);

        // The lookups must come first, because setListeners dereferences backIv, invoiceTv and
        // recyclerView.
        handleNetChange();
        setListeners();
    }

    @Override
    protected void initData() {
        PushLogger.log("NewInvoiceDetailActivity", "initData");


        // recyclerView was found in initViews. The list adapter is wrapped in an
        // LRecyclerViewAdapter before being set on it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new InvoiceDetailAdapter(this);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(lRecyclerViewAdapter);

        recyclerView.setHeaderViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        recyclerView.setFooterViewColor(R.color.lrv_indicator, R.color.lrv_hint, R.color.lrv_background);
        recyclerView.setFooterViewHint(getString(R.string.lrv_loading), getString(R.string.lrv_load_end), getString(R.string.lrv_load_fail));


        // Outline clipping needs API 21, so older devices skip it. UIUtil converts 12dp to pixels
        // for RoundOutlineProvider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recyclerView.setOutlineProvider(new RoundOutlineProvider(UIUtil.dip2px(this, 12.0)));
            recyclerView.setClipToOutline(true);
        }

        // Page 0 is the first request, and a pull-to-refresh repeats it.
        loadData(0);
    }

    private void handleNetChange() {
        PushLogger.log("NewInvoiceDetailActivity", "findView");
        backIv = (ImageView) findViewById(R.id.back_iv);
        invoiceTv = (TextView) findViewById(R.id.invoice_tv);
        recyclerView = (LRecyclerView) findViewById(R.id.main_stroke_rv);
    }

    private void setListeners() {
        PushLogger.log("NewInvoiceDetailActivity", "setListener");
        // this is passed as the click listener, so taps on both views arrive in onClick below.
        backIv.setOnClickListener(this);
        invoiceTv.setOnClickListener(this);

        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);

        // Refresh always reloads page 0.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(0);
            }
        });

        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more fetches nothing; it only calls refreshComplete so the footer leaves
                // its loading state.
                recyclerView.refreshComplete(10);
            }
        });
    }

    /**
     * The page number is appended to the endpoint's text, and the request body carries only the
     * user id.
     */
    private void loadData(int page) {
        LoadingHelper.getInstance().show(this);
        NewMsgRequest request = new NewMsgRequest(ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_INVOICE_APPLIED.toString() + page, request, new JsonCallback<NewInvoiceAppliedList>(NewInvoiceAppliedList.class) {
            @Override
            public void onSuccess(NewInvoiceAppliedList data, Call call, Response response) {
                // Null data or a null list leaves both the adapter and emptyView unchanged.
                // Otherwise emptyView follows whether the returned list is empty.
                if (data != null && data.getList() != null) {
                    if (data.getList().size() <= 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                    }
                    adapter.setData(data.getList());
                }

                // These run even when data is null, so the refresh state and loading indicator are
                // ended on every success.
                recyclerView.refreshComplete(10);
                LoadingHelper.getInstance().dismiss();
            }

            @Override
            public void onErrors(String code, String msg) {
                // Errors show nothing to the user here; they only end the refresh and dismiss the
                // loading indicator.
                recyclerView.refreshComplete(10);
                LoadingHelper.getInstance().dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The parent's handling runs first. Ids not matched below are ignored here.
        super.onClick(v);
        PushLogger.log("NewInvoiceDetailActivity", "onClick view: " + v);
        switch (v.getId()) {
            case R.id.invoice_tv:
                showCallDialog();
                break;
            case R.id.back_iv:

                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    /**
     * Any earlier dialog is dismissed and dropped, so the null check below always passes and each
     * call builds a new dialog.
     */
    private void showCallDialog() {

        if (callDialog != null) {
            if (callDialog.isShowing()) {
                callDialog.dismiss();
            }

            callDialog = null;
        }

        if (callDialog == null) {
            callDialog = new TwoButtonDialog(this);
            callDialog.setListener(new TwoButtonDialog.ChoiceListener() {
                @Override
                public void onConfirm() {
                    callDialog.dismiss();
                    // The dialog is closed first, then the permission check and call path start.
                    checkCallPermission();
                }

                @Override
                public void onCancel() {
                    callDialog.dismiss();
                }
            });
        }

        callDialog.setTitleText("确认拨打");
        // Shows the stored service number, or an empty string when none is stored.
        callDialog.setContentText((String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, ""));
        callDialog.setConfirmText("确认");
        callDialog.setCancelText("取消");
        callDialog.show();
    }

    private void checkCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE,};

        if (EasyPermissions.hasPermissions(this, perms)) {
            callCustomerService();
        } else {
            // Without the permission, this asks for it with a rationale message instead of
            // calling, so callCustomerService runs here only when permission is already granted.
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission), 0, perms);
        }
    }

    private void callCustomerService() {
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is checked before reaching this method.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "")));
        startActivity(intent);
    }

    /**
     * Present because the class implements OnRefreshListener; this method does nothing.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Present because the class implements OnLoadMoreListener; this method does nothing.
     */
    @Override
    public void onLoadMore() {
    }
}
