/*
 * Shows an invoice summary: the count and amount passed in through start's Intent extras, plus the
 * invoice type and billing party fetched from the server. initViews styles the status bar,
 * inflates the layout, reads the extras, looks up the views, attaches click listeners and writes
 * the count and amount. initData then calls handleNetChange, whose POST callback fills the type
 * and company views once a response arrives. Clicks reach onClick, where only the back icon acts,
 * closing the screen through ActivityStack.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.InvoiceMessageBean;

import okhttp3.Call;
import okhttp3.Response;

public class NewInvoiceDetailActivity extends BaseActivity {
    private ImageView backIv;
    private TextView invoiceTv;
    /**
     * Filled from the "size" and "money" extras; they default to 0 and 0.0 when start was not used
     * to launch the screen.
     */
    private int size;
    private double money;
    private TextView tvTotalMoney;
    private TextView tvNum;
    private TextView tvMoney;
    private TextView tvContent;
    private TextView tvCompany;

    @Override
    protected void initViews() {
        PushLogger.log("NewInvoiceDetailActivity", "initView");
        // Opaque status bar drawn in the given colour
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_new_invoice_detail);

        // The extras are read before findViews, but the views must be looked up before the setText
        // calls below, or those calls would hit null fields.
        size = getIntent().getIntExtra("size", 0);
        money = getIntent().getDoubleExtra("money", 0.0);
        findViews();
        setListeners();
        // Concatenating with "" turns the number into text, since TextView.setText(int) would
        // treat an int as a resource id; for money 12.5 the total shows "12.5" and tvMoney shows
        // "12.5元".
        tvNum.setText(size+"");
        tvTotalMoney.setText(money+"");
        tvMoney.setText(money+"元");
    }

    /**
     * The extra keys written here must match the ones initViews reads, or the screen shows the 0
     * and 0.0 defaults.
     */
    public static void start(Context context, int size, double money) {
        Intent intent = new Intent(context, NewInvoiceDetailActivity.class);
        intent.putExtra("size", size);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        PushLogger.log("NewInvoiceDetailActivity", "initData");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Runs after initViews has bound tvContent and tvCompany, which the response callback
        // writes to.
        handleNetChange();

    }

    private void findViews() {
        PushLogger.log("NewInvoiceDetailActivity", "findView");
        backIv = findViewById(R.id.back_iv);
        invoiceTv = findViewById(R.id.invoice_tv);
        tvNum=findViewById(R.id.tv_num);
        tvTotalMoney=findViewById(R.id.tv_total_money);

        tvNum=findViewById(R.id.tv_num);
        tvMoney=findViewById(R.id.tv_money);
        tvContent=findViewById(R.id.tv_content);
        tvCompany =findViewById(R.id.tv_company);
    }

    private void setListeners() {
        PushLogger.log("NewInvoiceDetailActivity", "setListener");
        backIv.setOnClickListener(this);
        invoiceTv.setOnClickListener(this);
    }

    public void handleNetChange() {
        // Sends no parameters. On success the parsed bean goes to showInvoiceMessage, which skips
        // a null bean and shows an empty string for a null type or billing party.
        netManager.getPostData(ServerApi.Api.NEW_GET_INVOICE_MESSAGE, null, new JsonCallback<InvoiceMessageBean>(InvoiceMessageBean.class) {
            @Override
            public void onSuccess(InvoiceMessageBean invoiceMessageBean, Call call, Response response) {
                showInvoiceMessage(invoiceMessageBean, call, response);
            }

            public void showInvoiceMessage(InvoiceMessageBean invoiceMessageBean, Call call, Response response) {
                if (invoiceMessageBean != null) {
                    tvContent.setText(invoiceMessageBean.getInvoiceType() !=null ? invoiceMessageBean.getInvoiceType() : "");
                    tvCompany.setText(invoiceMessageBean.getBillingPparty() !=null ?  invoiceMessageBean.getBillingPparty() : "");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        PushLogger.log("NewInvoiceDetailActivity", "onClick view: " + v);
        // Only the back icon is matched; any other clicked view, including invoiceTv, falls to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.back_iv:
                // Closes this activity through the shared ActivityStack instead of calling
                // finish() directly.
                ActivityStack.getInstance().finishActivity(this);
                break;

            default:
                break;
        }
    }
}
