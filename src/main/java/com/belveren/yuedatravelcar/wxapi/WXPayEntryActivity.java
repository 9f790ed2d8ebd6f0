/*
 * Receives the WeChat Pay result and routes the app afterwards. onCreate shows the pay_result
 * layout and passes its intent to handleIntent, which calls onResp; onNewIntent repeats this for a
 * reused instance. onResp shows a toast for codes 0, -1 and -2. It parses the PayResp extData JSON
 * into WXExtData and uses its type to choose which screens to close or open through ActivityStack.
 * Any other result code matches no case, so no toast is shown and the activity stays open.
 */
package com.belveren.yuedatravelcar.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity.CashierDeskActivity;
import com.belveren.yuedatravelcar.activity.MainActivity;
import com.belveren.yuedatravelcar.activity.NewBalancePayActivity;
import com.belveren.yuedatravelcar.activity.NewInvoiceEidtActivity;
import com.belveren.yuedatravelcar.activity.NewInvoiceListActivity;
import com.belveren.yuedatravelcar.activity.NewRechargePayActivity;
import com.belveren.yuedatravelcar.activity.PayPostMoneyActivity;
import com.belveren.yuedatravelcar.activity.ReturnCarNewActivity;
import com.belveren.yuedatravelcar.activity.StrokeActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationDetailsActivity;
import com.belveren.yuedatravelcar.activity.TripDetailNewActivity;
import com.belveren.yuedatravelcar.activity_new.TripDetailsNewActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.request.WXExtData;
import com.belveren.yuedatravelcar.utils.JsonUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is seen only briefly, since each handled result code ends by finishing this
        // activity.
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        LogUtils.debug( "onCreate: -----");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);
        LogUtils.debug( "onNewIntent: -----" );
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.debug( "onReq: -----" );
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.info("onPayFinish, errCode = -------" + resp.errCode+ "-------"+resp.errStr+"-------"+resp.openId+"-------"+resp.transaction);
        PayResp response = null;
        WXExtData wxExtData = null;
        switch (resp.errCode) {

            case 0://成功 0
                ToastCustom.showToastCentre(this, "支付成功");
                // The cast to PayResp exposes extData. An empty extData skips the type-based
                // routing, but the delayed cleanup below still runs.
                response = (PayResp) resp;
                if (!TextUtils.isEmpty(response.extData)) {
                    wxExtData = JsonUtils.gsonToBean(response.extData, WXExtData.class);
                    // For type 1, a broadcast with action AppConstants.loginKey and refreshHome
                    // true is sent. MainActivity is started, then TripDetailsNewActivity with the
                    // order number and an empty publishVehicleId, so the trip screen lands on top.
                    // StrokeActivity and this activity are then closed.
                    if (wxExtData.getType() == 1) {
                        Intent refresh = new Intent();
                        refresh.setAction(AppConstants.loginKey);
                        refresh.putExtra("refreshHome", true);
                        sendBroadcast(refresh);
                        startActivity(new Intent(this,MainActivity.class));
                        Intent intentTo = new Intent(this, TripDetailsNewActivity.class);
                        intentTo.putExtra("orderNo", wxExtData.getOrderNo());
                        intentTo.putExtra("publishVehicleId", "");
                        startActivity(intentTo);
                        ActivityStack.getInstance().finishActivityClass(StrokeActivity.class);
                        ActivityStack.getInstance().finishActivity(this);
                    } else if (wxExtData.getType() != 2) {
                        ActivityStack.getInstance().finishActivityClass(CashierDeskActivity.class);
                        ActivityStack.getInstance().finishActivity(this);
                    }
                }
                //300毫秒后关闭当前页及支付相关页面
                RentalApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 300 ms after every success whatever the type, including when
                        // the branches above already closed this activity through ActivityStack.
                        finish();
                        ActivityStack.getInstance().finishActivityClass(NewRechargePayActivity.class); // RechargePayActivity
                        ActivityStack.getInstance().finishActivityClass(NewBalancePayActivity.class);
                        ActivityStack.getInstance().finishActivityClass(NewRechargePayActivity.class);
                        ActivityStack.getInstance().finishActivityClass(CashierDeskActivity.class); // RechargeMoneyActivity
                        ActivityStack.getInstance().finishActivityClass(CashierDeskActivity.class); // DepositChargeActivity
                        ActivityStack.getInstance().finishActivityClass(TrafficViolationDetailsActivity.class);
                        ActivityStack.getInstance().finishActivityClass(PayPostMoneyActivity.class);
                        ActivityStack.getInstance().finishActivityClass(NewInvoiceListActivity.class); // InvoiceListActivity
                        ActivityStack.getInstance().finishActivityClass(NewInvoiceEidtActivity.class); // OpenInvoiceActivity

                    }
                }, 300L);
                break;
            // On failure with type 1, ReturnCarNewActivity, this activity and any open
            // TripDetailNewActivity are closed. A new TripDetailNewActivity is then started for
            // the same order number.
            case -1:///错误-1
                ToastCustom.showToastCentre(this, "支付失败");
                response = (PayResp) resp;
                // Here a null WXExtData from the parse skips the routing instead of reading its
                // type.
                if (!TextUtils.isEmpty(response.extData)) {
                    wxExtData = JsonUtils.gsonToBean(response.extData, WXExtData.class);
                    if (wxExtData != null) {
                        if (wxExtData.getType() == 1) {
                            ActivityStack.getInstance().finishActivityClass(ReturnCarNewActivity.class);
                            ActivityStack.getInstance().finishActivity(this);
                            ActivityStack.getInstance().finishActivityClass(TripDetailNewActivity.class);
                            TripDetailNewActivity.start(this, wxExtData.getOrderNo());
                        }
                    }
                }
                // finish runs whatever extData held, so this screen closes after every failure.
                finish();
                break;
            case -2://-2:取消
                ToastCustom.showToastCentre(this, "取消支付");
                response = (PayResp) resp;
                if (!TextUtils.isEmpty(response.extData)) {
                    wxExtData = JsonUtils.gsonToBean(response.extData, WXExtData.class);
                    // On cancel only type 1 closes ReturnCarNewActivity; other types just close
                    // this screen through finish.
                    if (wxExtData != null && wxExtData.getType() == 1) {
                        ActivityStack.getInstance().finishActivityClass(ReturnCarNewActivity.class);
                        ActivityStack.getInstance().finishActivity(this);
                    }
                }
                finish();
                break;
        }
    }
}
