/*
 * Collects five optional invoice details: company address, phone, bank name, bank account and a
 * remark. start passes any existing values as Intent extras. initViews inflates the layout, binds
 * the views with ButterKnife, attaches length counters and then prefills every field whose extra
 * is non-empty. Confirm copies all five texts into a DialogEvent, posts it and closes the screen.
 * Back closes the screen through ActivityStack without posting anything.
 */
package com.belveren.yuedatravelcar.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dashen.dependencieslib.event.DialogEvent;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.jpush.PushLogger;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits optional invoice details and returns them as a DialogEvent posted on the default
 * EventBus.
 */
public class NewInvoiceEditMoreActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.invoice_tv)
    TextView invoiceTv;
    @BindView(R.id.title_contain_rl)
    RelativeLayout titleContainRl;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Last text reported by each watcher's onTextChanged; afterTextChanged reads it to update the
     * matching counter.
     */
    CharSequence addressText;
    CharSequence bankNameText;
    CharSequence remarkText;
    @BindView(R.id.tv_num1)
    TextView tvNum1;
    @BindView(R.id.edt_address)
    EditText edtAddress;
    @BindView(R.id.edt_tel)
    EditText edtTel;
    @BindView(R.id.tv_num2)
    TextView tvNum2;
    @BindView(R.id.edt_bankName)
    EditText edtBankName;
    @BindView(R.id.edt_acount)
    EditText edtAcount;
    @BindView(R.id.tv_num3)
    TextView tvNum3;
    @BindView(R.id.edt_remark)
    EditText edtRemark;

    @Override
    protected void initViews() {
        PushLogger.log("NewInvoiceDetailActivity", "initView");
        // Opaque status bar drawn in the given colour
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_new_invoice_more);
        // The @BindView fields stay null until this bind, so it must come before handleNetChange
        // and the prefill below.
        ButterKnife.bind(this);
        // The watchers are attached before prefilling, so the setText calls below fire them and
        // the counters show the prefilled lengths at once.
        handleNetChange();
        // Local names differ from the keys: invoiceName carries "companyAddress" and server
        // carries "serviceRemark", matching the keys start writes.
        String invoiceName=getIntent().getStringExtra("companyAddress");
        String invoicePhone=getIntent().getStringExtra("comPhoneNum");
        String bankName=getIntent().getStringExtra("bankName");
        String account =getIntent().getStringExtra("bankAccount");
        String server=getIntent().getStringExtra("serviceRemark");

        // A null or empty extra leaves the field with its layout content, and the counters are
        // then not updated.
        if (notEmpty(invoiceName))
        {
            edtAddress.setText(invoiceName);
        }
        if (notEmpty(invoicePhone))
        {
            edtTel.setText(invoicePhone);
        }
        if (notEmpty(bankName))
        {
            edtBankName.setText(bankName);
        }

        if (notEmpty(account))
        {
            edtAcount.setText(account);
        }
        if (notEmpty(server))
        {
            edtRemark.setText(server);
        }
    }

    /**
     * TextUtils.isEmpty treats null as empty, so this is true only for a non-null string with at
     * least one character.
     */
    private boolean notEmpty(String content)
    {
        return !TextUtils.isEmpty(content);
    }

    /**
     * The argument order is fixed: content1 address, content2 phone, content3 bank name, content4
     * account, content5 remark. onViewClicked fills moreInfo1 to moreInfo5 in the same order.
     */
    public static void start(Context context  ,String content1,String content2,String content3,String content4,String content5) {
        Intent intent = new Intent(context, NewInvoiceEditMoreActivity.class);
        intent.putExtra("companyAddress",content1);
        intent.putExtra("comPhoneNum",content2);
        intent.putExtra("bankName",content3);
        intent.putExtra("bankAccount",content4);
        intent.putExtra("serviceRemark",content5);
        context.startActivity(intent);
    }

    /**
     * Attaches character counters to three fields: address and bank name are shown against 50, and
     * the remark against 80. Phone and account get no watcher.
     */
    protected void handleNetChange() {
        edtAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addressText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "Main St 5" (9 characters) shows "9/50"; the suffix is only a label here
                // and does not limit input.
                tvNum1.setText(addressText.length() + "/50");
            }
        });
        edtBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bankNameText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNum2.setText(bankNameText.length() + "/50");
            }
        });
        edtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarkText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNum3.setText(remarkText.length() + "/80");
            }
        });
    }

    @Override
    protected void initData() {
        PushLogger.log("NewInvoiceDetailActivity", "initData");
    }

    @OnClick({R.id.back_iv, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Leaving by back posts no event, so any edits are discarded.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_confirm:
                // All five texts are sent, empty ones included, so the receiver gets every slot
                // even if it was cleared.
                DialogEvent invoice = new DialogEvent();
                invoice.moreInfo4 = edtAcount.getText().toString();
                invoice.moreInfo3 = edtBankName.getText().toString();
                invoice.moreInfo1 = edtAddress.getText().toString();
                invoice.moreInfo2 = edtTel.getText().toString();
                invoice.moreInfo5 = edtRemark.getText().toString();
                // Posted on the default EventBus before finish(), so subscribers on that bus get
                // the values as this screen closes.
                EventBus.getDefault().post(invoice);
                finish();
                break;
            default:
        }
    }
}
