/*
 * Lets the user fill in an invoice request for the orders passed in the launching Intent, then
 * submit it to the server. initViews reads the orders, sums their amounts and builds a JSON array
 * of order numbers, then installs listeners. Two checkboxes act as a pair that chooses invoiceType
 * 0 or 1. Four text watchers keep 0/1 flags that updateCommitButton turns into an enabled or
 * disabled commit button. Extra fields arrive as a DialogEvent over EventBus, registered in
 * initViews and unregistered in onDestroy. On success, submission opens the history screen and
 * closes this one.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dashen.dependencieslib.event.DialogEvent;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.jpush.PushLogger;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.newreq.NewInvoiceApplyReq;
import com.belveren.yuedatravelcar.net.result.newres.NewInvoiceList;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewInvoiceEidtActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.invoice_tv)
    TextView invoiceTv;
    @BindView(R.id.cb_cp)
    CheckBox cbCp;
    @BindView(R.id.cb_ps)
    CheckBox cbPs;

    @BindView(R.id.edt_cp)
    EditText edtCp;
    @BindView(R.id.edt_duty)
    EditText edtDuty;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_cp)
    LinearLayout llCp;
    @BindView(R.id.edt_ps)
    EditText edtPs;
    @BindView(R.id.ll_ps)
    LinearLayout llPs;
    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @BindView(R.id.edt_email)
    EditText edtEmail;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;

    /**
     * Number of orders received, shown by initData in tvDetail and passed to the detail screen.
     */
    private int itemCount;
    /**
     * Sum of getNeedPay over the non-null orders; a null list leaves it at 0.
     */
    private double totalMoney;
    /**
     * Order numbers as a JSON string array, sent with the request. It stays empty when the list is
     * null, empty or holds only null items.
     */
    private String orderNoJson = "";

    List<NewInvoiceList.ListBean> orderList;

    /**
     * Each flag is 1 when its field has non-blank text after trimming, else 0. updateCommitButton
     * adds them up to decide whether commit is enabled.
     */
    int dutyFilled;
    int cpFilled;
    int emailFilled;
    int psFilled;


    int invoiceType = 0;// 0: 填写 cp 项 / 1: 填写 ps 项

    /**
     * Five optional extra fields set by onDialogEvent. They are sent only for invoiceType 0 and
     * passed to the more screen when it opens.
     */
    String moreInfo1 = "", moreInfo2 = "", moreInfo3 = "", moreInfo4 = "", moreInfo5 = "";

    @Override
    protected void initViews() {
        PushLogger.log("NewInvoiceEidtActivity", "initView");

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_new_invoice_edit);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; onDialogEvent only receives events while
        // registered.
        EventBus.getDefault().register(this);

        // The cast is unchecked. A missing extra gives null and skips the whole block, leaving
        // count, total and order numbers at their defaults.
        orderList = (List<NewInvoiceList.ListBean>) getIntent().getSerializableExtra("data");
        if (null != orderList) {
            itemCount = orderList.size();

            // 拼接订单号 JSON 数组，如 ["no1","no2"]
            StringBuilder sb = new StringBuilder();

            // Null items are skipped for both the total and the order numbers. An empty builder
            // marks the first written order, which opens the bracket; later orders add a leading
            // comma.
            for (int i = 0; i < orderList.size(); i++) {
                NewInvoiceList.ListBean item = orderList.get(i);
                if (null != item) {
                    totalMoney += item.getNeedPay();
                    if (sb.length() == 0) {
                        sb.append("[");
                        sb.append("\"")
                                .append(item.getOrderNo())
                                .append("\"");
                    } else {
                        sb.append(",")
                                .append("\"")
                                .append(item.getOrderNo())
                                .append("\"");
                    }
                }
            }

            // The bracket closes only if something was written, so a list with no non-null order
            // yields an empty string rather than a lone bracket.
            if (sb.length() > 0) {
                sb.append("]");
            }

            orderNoJson = sb.toString();
        }

        handleNetChange();

        // The double is concatenated directly, so a total of 30 shows as 30.0元 and 12.5 as 12.5元.
        tv_money.setText(totalMoney + "元");
    }

    /**
     * Installs the checkbox and text listeners that drive invoiceType, the visible section and the
     * commit button state.
     */
    private void handleNetChange() {
        cbCp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the checked transition acts. cbPs.setChecked(false) here fires cbPs's
                // listener with false, which does nothing, so the boxes don't trigger each other
                // in a loop. Unchecking a box directly leaves invoiceType and the visible section
                // unchanged.
                if (isChecked) {
                    invoiceType = 0;
                    llCp.setVisibility(View.VISIBLE);
                    llPs.setVisibility(View.GONE);
                    cbPs.setChecked(false);
                    updateCommitButton();
                }
            }
        });

        cbPs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    invoiceType = 1;
                    llPs.setVisibility(View.VISIBLE);
                    llCp.setVisibility(View.GONE);
                    cbCp.setChecked(false);

                    // This is the same test updateCommitButton applies for type 1: email and ps
                    // both filled sum to 2 and enable commit.
                    if (emailFilled + psFilled == 2) {
                        enableCommit();
                    } else {
                        disableCommit();
                    }
                }
            }
        });

        edtDuty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read and trimmed here, so whitespace-only input counts as empty.
                // The other three watchers follow the same pattern.
                String tmp = edtDuty.getText().toString().trim();
                if (!TextUtils.isEmpty(tmp)) {
                    dutyFilled = 1;
                } else {
                    dutyFilled = 0;
                }
                // Flags are updated on every edit, even for the hidden section, so switching type
                // sees current values.
                updateCommitButton();
            }
        });

        edtCp.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tmp = edtCp.getText().toString().trim();
                if (!TextUtils.isEmpty(tmp)) {
                    cpFilled = 1;
                } else {
                    cpFilled = 0;
                }
                updateCommitButton();
            }
        });

        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tmp = edtEmail.getText().toString().trim();
                if (!TextUtils.isEmpty(tmp)) {
                    emailFilled = 1;
                } else {
                    emailFilled = 0;
                }
                updateCommitButton();
            }
        });

        edtPs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String tmp = edtPs.getText().toString().trim();
                if (!TextUtils.isEmpty(tmp)) {
                    psFilled = 1;
                } else {
                    psFilled = 0;
                }
                updateCommitButton();
            }
        });
    }

    /**
     * Type 0 needs duty, cp and email all non-blank, a sum of 3; type 1 needs ps and email, a sum
     * of 2. For example, type 0 with duty and email filled but cp blank sums to 2, so commit stays
     * disabled.
     */
    private void updateCommitButton() {
        if (invoiceType == 0) {
            final int filledCount = dutyFilled + cpFilled + emailFilled;
            if (filledCount == 3) {
                enableCommit();
            } else {
                disableCommit();
            }
        } else {
            final int filledCount = psFilled + emailFilled;
            if (filledCount == 2) {
                enableCommit();
            } else {
                disableCommit();
            }
        }
    }

    /**
     * A disabled view ignores taps, so tvCommit cannot reach submitInvoice through onViewClicked
     * while in this state.
     */
    private void disableCommit() {
        tvCommit.setEnabled(false);
        tvCommit.setTextColor(getResources().getColor(R.color.gray));
        tvCommit.setBackgroundResource(R.drawable.bg_bottom_f5f5f7_21);
    }

    private void enableCommit() {
        tvCommit.setEnabled(true);
        tvCommit.setTextColor(getResources().getColor(R.color.main_color));
        tvCommit.setBackgroundResource(R.drawable.bg_bottom_black_21);
    }

    /**
     * The list is cast to Serializable for the extra, so a List implementation that is not
     * Serializable throws ClassCastException here. initViews reads it back under the same key
     * data.
     */
    public static void launch(Context context, List<NewInvoiceList.ListBean> orderList) {
        Intent intent = new Intent(context, NewInvoiceEidtActivity.class);
        intent.putExtra("data", (Serializable) orderList);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        PushLogger.log("NewInvoiceEidtActivity", "initData");
        // Uses itemCount set in initViews; three orders show 共3张，查看详情.
        tvDetail.setText("共" + itemCount + "张，查看详情");
    }

    /**
     * The binder's listeners call this for these four views; any other id falls to default and
     * does nothing.
     */
    @OnClick({R.id.back_iv, R.id.tv_commit, R.id.tv_detail, R.id.rl_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;

            case R.id.rl_more:
                // Passes the five current extra values to the more screen.
                NewInvoiceEditMoreActivity.start(this, moreInfo1, moreInfo2, moreInfo3, moreInfo4, moreInfo5);
                break;

            case R.id.tv_commit:
                submitInvoice();
                break;
            case R.id.tv_detail:
                NewInvoiceDetailActivity.start(this, itemCount, totalMoney);
                break;
            default:
                break;
        }
    }

    /**
     * Texts are read untrimmed at submit time. Type 0 sends cp, duty, email and the five extras.
     * Type 1 puts ps in the cp position and sends empty strings for duty and the extras.
     */
    private void submitInvoice() {
        final String userId = ServerApi.USER_ID;

        final String edtCpValue = edtCp.getText().toString();
        final String edtPsValue = edtPs.getText().toString();
        final String edtDutyValue = edtDuty.getText().toString();
        final String edtEmailValue = edtEmail.getText().toString();

        NewInvoiceApplyReq request = null;
        if (invoiceType == 0) {
            request = new NewInvoiceApplyReq(userId, orderNoJson, invoiceType,
                    edtCpValue,
                    edtDutyValue,
                    edtEmailValue,
                    moreInfo1, moreInfo2, moreInfo3, moreInfo4, moreInfo5);
        } else {
            request = new NewInvoiceApplyReq(userId, orderNoJson, invoiceType, edtPsValue, "", edtEmailValue, "", "", "", "", "");
        }
        // The loading indicator is dismissed in both callbacks, so it stays up until the server
        // answers.
        LoadingHelper.getInstance().show(this);

        netManager.getPostData(ServerApi.Api.NEW_INVOICE_APPLY, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                LoadingHelper.getInstance().dismiss();

                // The history screen is opened before this activity is finished.
                openActivity(NewInvoiceHistoryActivity.class);
                ActivityStack.getInstance().finishActivity(NewInvoiceEidtActivity.this);
            }

            @Override
            public void onErrors(String errCode, String msg) {
                // The parent's error handling runs first, then the server message is shown as a
                // centred toast.
                super.onErrors(errCode, msg);

                ToastCustom.showToastCentre(NewInvoiceEidtActivity.this, msg);
                LoadingHelper.getInstance().dismiss();
            }
        });
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which this method needs because it
     * updates tvCount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(DialogEvent event) {
        // Every extra is overwritten, even with empty or null values, and count tracks only the
        // non-empty ones. With only extras 1 and 3 filled, the label reads 共5项 已填写2项.
        int count = 0;

        moreInfo1 = event.moreInfo1;

        if (hasText(event.moreInfo1)) {
            count++;
        }

        moreInfo2 = event.moreInfo2;
        if (hasText(event.moreInfo2)) {
            count++;
        }

        moreInfo3 = event.moreInfo3;
        if (hasText(event.moreInfo3)) {
            count++;
        }

        moreInfo4 = event.moreInfo4;
        if (hasText(event.moreInfo4)) {
            count++;
        }

        moreInfo5 = event.moreInfo5;
        if (hasText(event.moreInfo5)) {
            count++;
        }

        tvCount.setText("共5项"+" 已填写" + count + "项");
    }

    /**
     * Null and empty both count as no text. Whitespace is not trimmed here, unlike in the text
     * watchers.
     */
    private boolean hasText(String event) {
        return !TextUtils.isEmpty(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initViews so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
