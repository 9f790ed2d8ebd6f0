/*
 * Lists the user's coupons page by page and redeems codes the user types in. initViews reads the
 * caller's extras and sets up an LRecyclerView: pull-to-refresh reloads page 0 and load-more asks
 * for the next page. onStart forces a refresh when a user id is stored and shows the not-logged-in
 * panel otherwise. loadCoupons replaces the held list on page 0 and appends to it on later pages,
 * rolling pageIndex back when a later page fails. redeemCode posts the code and reloads page 0 on
 * success, showing its loading overlay only if the request takes more than one second.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.adapter.CouponAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.CouponListRequest;
import com.belveren.yuedatravelcar.net.request.ReddeemRequest;
import com.belveren.yuedatravelcar.net.result.CouponListBean;
import com.belveren.yuedatravelcar.net.result.RedeemCodeBean;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

@Deprecated
public class DiscountCouponActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.rl_no_login)
    RelativeLayout rlNoLogin;
    @BindView(R.id.no_order_layout)
    RelativeLayout noOrderLayout;
    @BindView(R.id.tv_pastcoupon)
    TextView tv_pastcoupon;
    @BindView(R.id.ll_nomore)
    LinearLayout ll_nomore;
    @BindView(R.id.ll_cdkey)
    TextView ll_cdkey;
    @BindView(R.id.rvList)
    LRecyclerView mRvList;//优惠券列表
    @BindView(R.id.et_cdkey)
    EditText et_cdkey;
    private CouponAdapter couponAdapter;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    /**
     * Name of the calling screen. It is passed to CouponAdapter and decides couponType.
     */
    private String turnTag;
    /**
     * Cleared by a redeem callback that arrives within one second, so the delayed overlay never
     * appears.
     */
    private boolean showLoading = true; //是否显示加载框
    /**
     * Last page requested. It is reset to 0 on refresh or after a redeem, raised by load-more, and
     * lowered again when that page fails.
     */
    private int pageIndex = 0;
    private String price;
    private String eventId = "";
    /**
     * Set to 3 or 1 from turnTag. Any other tag leaves it at 0.
     */
    private int couponType;
    /**
     * The "use_type" extra replaces this default. Bundle.getString returns null when that key is
     * absent.
     */
    private String useType = "A";  //优惠券使用类型

    @Override
    protected void initViews() {
        Window window = getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        // The layout must be set before ButterKnife.bind so the bound ids can be found.
        setContentView(R.layout.activity_discountcoupon);
        ButterKnife.bind(this);
        setListeners();
        // Reads the caller's extras. The caller must supply extras, because getExtras() is
        // dereferenced directly.
        price = getIntent().getExtras().getString("price");
        turnTag = getIntent().getExtras().getString("turnTag");
        eventId = getIntent().getExtras().getString("eventId");
        try {
            useType = getIntent().getExtras().getString("use_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //根据来源页面确定优惠券类型
        switch (turnTag) {
            // Only these two tags set couponType.
            case "RechargePayActivity":
                couponType = 3;
                break;
            case "NewMenuFragment":
                couponType = 1;
                break;
        }
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, OrientationHelper.VERTICAL, false);
        mRvList.setLayoutManager(mLinearLayoutManager);
        this.couponAdapter = new CouponAdapter(this,turnTag);
        // The list gets the wrapping adapter, while coupon data is always handed to couponAdapter.
        lRecyclerViewAdapter = new LRecyclerViewAdapter(couponAdapter);
        mRvList.setAdapter(lRecyclerViewAdapter);
        //设置下拉刷新
        mRvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes onSuccess replace the held list instead of appending
                // to it.
                pageIndex = 0;
                loadCoupons(pageIndex, true);
            }
        });

        //设置上拉加载
        mRvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mRvList.refreshComplete(10);
                // pageIndex is raised before the request; onErrors lowers it again if this page
                // fails.
                pageIndex++;
                loadCoupons(pageIndex, true);
            }
        });
        //样式
        mRvList.setHeaderViewColor(R.color.main_color, R.color.main_color, R.color.lrv_background);
        // A transparent footer with empty hints means the load-more footer shows no visible text.
        mRvList.setFooterViewColor(R.color.transparent, R.color.transparent, R.color.transparent);
        mRvList.setFooterViewHint("", "", "");

    }

    /**
     * All setup happens in initViews and onStart; nothing is loaded here.
     */
    @Override
    protected void initData() {

    }

    private void setListeners() {
        // The activity itself is the listener, so these clicks go to onClick below.
        ll_cdkey.setOnClickListener(this);
        tv_pastcoupon.setOnClickListener(this);

        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.tv_pastcoupon:
                // Opening the past-coupon screen also finishes this one.
                openActivity(PastCouponActivity.class);//已过期
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.ll_cdkey://兑换
                // The code is trimmed first, so blank input only shows a toast and sends no
                // request.
                String cdkey = et_cdkey.getText().toString().trim();
                if (TextUtils.isEmpty(cdkey)) {
                    ToastCustom.showToastCentre(this, getResources().getString(R.string.no_cdk));
                    return;
                }
                redeemCode(cdkey);
                break;
        }
    }


    /**
     * Holds every page loaded so far. Page 0 replaces it and later pages are added to its data
     * list.
     */
    private CouponListBean couponListBean;//优惠券列表

    /**
     * 优惠券列表
     *
     * @param pageNum
     */
    public void loadCoupons(final int pageNum, boolean requestDialog) {
        // The page number is sent as a decimal string; for example, page 2 becomes "2".
        CouponListRequest request = new CouponListRequest(ServerApi.USER_ID, pageNum + "");
        netManager.getPostData(ServerApi.Api.NEW_GET_DISCOUNT_COUPON, request, new JsonCallback<CouponListBean>(CouponListBean.class) {
            @Override
            public void onSuccess(CouponListBean couponListBean, Call call, Response response) {
                // A page-0 result replaces the held list and resets the no-more flag. An empty or
                // missing page 0 shows the empty layout in place of the list.
                if (pageNum == 0) {
                    DiscountCouponActivity.this.couponListBean = couponListBean;
                    mRvList.setNoMore(false);
                    if (couponListBean == null || couponListBean.getData() == null || couponListBean.getData().size() <= 0) {

                        noOrderLayout.setVisibility(View.VISIBLE);
                        mRvList.setVisibility(View.GONE);
                    } else {
                        noOrderLayout.setVisibility(View.GONE);
                        mRvList.setVisibility(View.VISIBLE);
                        couponAdapter.setCoupons(couponListBean.getData());
                    }
                } else {
                    // On later pages an empty result marks the end of the list. Otherwise the new
                    // items are added to the list held since page 0, and the whole list is set
                    // again. For example, 10 items from page 0 plus 5 from page 1 give the adapter
                    // 15.
                    if (couponListBean == null || couponListBean.getData() == null || couponListBean.getData().size() <= 0) {
                        mRvList.setNoMore(true);
                    } else {
                        DiscountCouponActivity.this.couponListBean.getData().addAll(couponListBean.getData());
                        couponAdapter.setCoupons(DiscountCouponActivity.this.couponListBean.getData());
                    }
                }

                // Ends the refresh or load-more indicator whichever branch ran.
                mRvList.refreshComplete(10);
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                // Only a failed later page that is still the latest request lowers pageIndex, so
                // the next load-more retries it. For example, if page 2 fails, pageIndex goes back
                // to 1 and load-more asks for 2 again. Page 0 never drops below 0.
                if (pageNum > 0 && pageNum == pageIndex) {
                    pageIndex--;
                }
                // Error code "-101" shows the no-login panel with the check-network hint instead
                // of a toast.
                if ("-101".equals(errorCode)) {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    mRvList.refreshComplete(10);
                    rlNoLogin.setVisibility(View.VISIBLE);
                    mRvList.setVisibility(View.GONE);
                    tv_hint.setText(R.string.str_check_net);
                } else {
                    noOrderLayout.setVisibility(View.VISIBLE);
                    ToastCustom.showToastCentre(DiscountCouponActivity.this, msg);
                    mRvList.refreshComplete(10);
                }
            }

            @Override
            public void loginOutDate() {
                // After the base handling, the list is hidden behind the no-login panel.
                super.loginOutDate();
                rlNoLogin.setVisibility(View.VISIBLE);
                mRvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is shown, and mRvList.forceToRefresh() called, only when a non-empty user_id is stored.
        if (!TextUtils.isEmpty((String) SharedPreferencesUtils.get(DiscountCouponActivity.this, "user_id", ""))) {
            mRvList.setVisibility(View.VISIBLE);
            rlNoLogin.setVisibility(View.GONE);
            mRvList.forceToRefresh();
        } else {
            mRvList.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 兑换优惠码
     *
     * @param coupon
     */
    private void redeemCode(String coupon) {
        // Set again for each call so the delayed show below can fire.
        showLoading = true;
        long startTime = System.currentTimeMillis();
        // The overlay appears only if the request is still pending after 1000 ms. A faster
        // callback clears showLoading first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (showLoading) {
                    LoadingHelper.getInstance().show(DiscountCouponActivity.this);
                }
            }
        }, 1000);
        ReddeemRequest request = new ReddeemRequest(ServerApi.USER_ID, coupon);
        netManager.getPostData(ServerApi.Api.NEW_GET_REDEEMCODE, request, new JsonCallback<RedeemCodeBean>(RedeemCodeBean.class) {

            @Override
            public void onSuccess(RedeemCodeBean redeemCodeBean, Call call, Response response) {
                // For example, a response at 400 ms clears showLoading so the pending runnable
                // shows nothing. A response at 1500 ms finds the overlay already up and hides it
                // here.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingHelper.getInstance().hide(DiscountCouponActivity.this);
                }
                // A successful redeem clears the entered code.
                et_cdkey.setText("");
                ToastCustom.showToastCentre(DiscountCouponActivity.this, "恭喜你,兑换成功!");
                // Reloads the first page so the redeemed coupon shows up.
                pageIndex = 0;
                loadCoupons(pageIndex, true);
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                // Same timing rule as onSuccess: before one second the pending show is cancelled,
                // and after it the visible overlay is hidden.
                if (System.currentTimeMillis() - startTime < 1000) {
                    showLoading = false;
                } else {
                    LoadingHelper.getInstance().hide(DiscountCouponActivity.this);
                }
                // The server message is toasted, and the entered code stays in the field for
                // editing.
                ToastCustom.showToastCentre(DiscountCouponActivity.this, msg);
            }
        });
    }

}
