/*
 * Shows the details of one coupon event. It reads an event id from the launching intent, posts a
 * detail request and fills its views from the response. initData depends on initViews having run
 * first, because initViews binds the views and stores the eventId that the request sends. The back
 * view finishes the screen; the use view also posts an EventBus message and opens MainActivity. A
 * loading indicator is shown before the request and dismissed on both the success path and the
 * error path.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.newreq.CouponDetailReq;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.newres.CouponDetailRes;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DiscountDetailActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_use)
    TextView tv_use;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_discount_account)
    TextView tvDiscountAccount;
    @BindView(R.id.img_discount)
    TextView imgDiscount;
    @BindView(R.id.coupon_title)
    TextView couponTitle;
    @BindView(R.id.coupin_in_date)
    TextView coupinInDate;
    @BindView(R.id.tv_vald_time)
    TextView tvValdTime;
    @BindView(R.id.tv_couponPrice)
    TextView tvCouponPrice;
    @BindView(R.id.tv_couponPrice_title)
    TextView tvCouponPriceTitle;
    @BindView(R.id.tv_couponFullPrice)
    TextView tvCouponFullPrice;

    /**
     * Event id from the "eventId" intent extra, or 0 when that extra is absent. It is sent as a
     * decimal string, so 42 becomes "42".
     */
    private int eventId;

    @Override
    protected void initViews() {
        // setStatusBarColor only takes effect when the translucent-status flag is cleared and the
        // system-bar-backgrounds flag is set, which is why these two steps come first.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        setContentView(R.layout.activity_discount_detail);
        // Binding must follow setContentView, because the required lookups search the layout that
        // was just set.
        ButterKnife.bind(this);
        handleNetChange();
        eventId = getIntent().getIntExtra("eventId",0);
    }

    private void handleNetChange() {
        // The activity listens to both views itself, and onClick tells the clicks apart by view
        // id.
        backIv.setOnClickListener(this);
        tv_use.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; after that, this method acts only on the two ids
        // registered in handleNetChange.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.back_iv) {
            ActivityStack.getInstance().finishActivity(this);

        } else if (i == R.id.tv_use) {
            // The "CLOSEDRAWERS_MSG" event carries an empty Object payload. It is posted before
            // MainActivity opens and before this screen finishes.
            EventBus.getDefault().post(new MessageEvent("CLOSEDRAWERS_MSG",new Object()));
            openActivity(MainActivity.class);
            ActivityStack.getInstance().finishActivity(this);
        }
    }

    @Override
    protected void initData() {
        LoadingHelper.getInstance().show(this);
        CouponDetailReq req = new CouponDetailReq(eventId+"");
        netManager.getPostData(ServerApi.Api.NEW_GET_EVENTDETAIL, req, new JsonCallback<CouponDetailRes>(CouponDetailRes.class) {
            @Override
            public void onSuccess(CouponDetailRes data, Call call, Response response) {
                bindCouponDetail(data, call, response);
            }

            // Views are filled only when data is non-null; otherwise they keep their layout
            // values. In both cases the loading indicator is dismissed at the end.
            public void bindCouponDetail(CouponDetailRes data, Call call, Response response) {
                if (data != null)  {
                    // Types 1 and 2 differ only in which view is visible, tvMark or imgDiscount,
                    // and both show getCouponPrice as text. Any other type leaves those views
                    // unchanged, but still sets the date, title and price fields below.
                    switch (data.getCouponType()) {
                        case 1://现金券
                            tvMark.setVisibility(View.VISIBLE);
                            imgDiscount.setVisibility(View.GONE);
                            tvCouponPriceTitle.setText("");
                            tvDiscountAccount.setText(""+data.getCouponPrice());
                            break;
                        case 2://折扣券
                            tvMark.setVisibility(View.GONE);
                            imgDiscount.setVisibility(View.VISIBLE);
                            tvCouponPriceTitle.setText("");
                            tvDiscountAccount.setText(""+data.getCouponPrice());
                            break;
                    }
                    // coupinInDate is set only for a non-empty end date, which fills the
                    // placeholder of the date_in_use format string; otherwise the view keeps its
                    // layout text.
                    if (data.getEndDate() != null && data.getEndDate().length() > 0){
                        coupinInDate.setText(String.format(getResources().getString(R.string.date_in_use), data.getEndDate()));
                    }
                    // A null title is shown as an empty string, so the view never displays "null".
                    couponTitle.setText(data.getEventTitle() != null ? data.getEventTitle() : "");
                    tvCouponFullPrice.setText("" + data.getCouponFullPrice()+"");
                    // Each missing date is replaced by "--", and the two parts are joined with no
                    // separator. For example, start "A" with a null end gives "A--".
                    tvValdTime.setText("" + (data.getStartDate() != null ? data.getStartDate() : "--") + "" + (data.getEndDate() != null ? data.getEndDate() : "--"));
                }
                LoadingHelper.getInstance().dismiss();
            }

            @Override
            public void onErrors(String code, String msg) {
                LoadingHelper.getInstance().dismiss();
                ToastCustom.showToastCentre(DiscountDetailActivity.this, msg);
            }
        });
    }
}
