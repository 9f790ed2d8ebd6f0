/*
 * Shows one branch's details. It takes a branch id from the launching Intent, asks the server for
 * that branch, fills in the address, the notice text and the photo, and on a click opens a picture
 * viewer or a route screen. initViews sets the layout and binds the views, and initData then
 * registers listeners and sends the request, so the callback writes into views that are already
 * bound. The success callback stores the coordinates and the image url in fields that onClick
 * reads later. Until the response arrives those fields are null, so a guide click shows a toast
 * instead of routing.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.ParkingDetailsRequest;
import com.belveren.yuedatravelcar.net.result.ParkingDetailsBean;
import com.belveren.yuedatravelcar.utils.CommonUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 网点详情
 */

public class BranchDetalsActivity extends BaseActivity {

    @BindView(R.id.ll_image_back)
    LinearLayout llImageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.iv_barnch_img)
    SimpleDraweeView ivBarnchImg;
    @BindView(R.id.tv_branch_address)
    TextView tvBranchAddress;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    private int branchId;
    private String branchName;
    private String branchDesc;
    private String branchAddress;
    private String imageUrl;
    /**
     * branchLat and branchLng stay null until a successful response, and onClick checks both
     * before it opens the route screen.
     */
    private String branchLat;
    private String branchLng;
    private String pickBranchId;
    /**
     * Gets the response image url appended on each success and is never cleared, and the picture
     * viewer receives the whole list.
     */
    ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Read from the Intent and only forwarded to the route screen, never interpreted here.
     */
    private int routeType;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_branch_details);
        ButterKnife.bind(this);
        initToolbar(getResources().getString(R.string.branch_details));
    }

    @Override
    protected void initData() {
        ivBarnchImg.setOnClickListener(this);
        tvGuide.setOnClickListener(this);
        pickBranchId = getIntent().getStringExtra("pickBranchId");
        // Falls back to 3 when the Intent carries no "routeType" extra.
        routeType = getIntent().getIntExtra("routeType", 3);
        handleNetChange();
        tvGuide.setOnClickListener(this);

    }

    private void handleNetChange() {
        // pickBranchId is null if the Intent had no such extra, and it is sent along with the
        // static user id and token held in ServerApi.
        ParkingDetailsRequest parkingDetailsRequest = new ParkingDetailsRequest(pickBranchId, ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.BRANCH_DETAILS, parkingDetailsRequest, new JsonCallback<ParkingDetailsBean>(ParkingDetailsBean.class) {
            @Override
            public void onSuccess(ParkingDetailsBean result, Call call, Response response) {
                // A null result leaves every view as the layout defined it.
                if (result != null) {
                    branchAddress = result.getBranchAddress();
                    // A null address shows empty text instead of the label followed by "null". The
                    // notice below gets the same treatment.
                    tvBranchAddress.setText(branchAddress == null ? "" : "地址 : " + branchAddress);
                    branchDesc = result.getBranchDesc();
                    tvNotice.setText(branchDesc == null ? "" : branchDesc);
                    branchId = result.getBranchId();
                    branchLat = result.getBranchLat();
                    branchLng = result.getBranchLng();
                    branchName = result.getBranchName();
                    imageUrl = result.getImageUrl();
                    // With no url the list stays empty, so the picture viewer opened from onClick
                    // receives an empty list.
                    if (imageUrl != null) {
                        imageUrls.add(imageUrl);
                        Glide.with(BranchDetalsActivity.this).load(imageUrl).into(ivBarnchImg);
                    }
                }
            }

            @Override
            public void onErrors(String error_code, String error_message) {
                // Errors only show the server message, and no fields change.
                ToastUtils.show(BranchDetalsActivity.this, error_message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_image_back:
                finish();
                break;
            case R.id.iv_barnch_img:
                Bundle bundle = new Bundle();
                // The viewer receives the fixed value 4 under the "which" key, together with the
                // collected url list.
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 4);
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), imageUrls);
                openActivityWithExtras(LookPictureActivity.class, bundle);
                break;

            case R.id.tv_guide:
                // Both analytics calls record the same event id before any coordinate check, so
                // the event is counted even when routing is refused.
                CommonUtils.UmengMap(this, "findVeh_useVeh_vehManage_find", "tag", "BranchDetalsActivity");
                MobclickAgent.onEvent(this, "findVeh_useVeh_vehManage_find");
                Bundle bundle1 = new Bundle();
                bundle1.putString("endLat", branchLat);
                bundle1.putString("endLng", branchLng);
                bundle1.putInt("routeType", routeType);
                // Routes only when both coordinates are non-empty. Before the response arrives
                // both are null, so the toast shows instead.
                if (!TextUtils.isEmpty(branchLat) && !TextUtils.isEmpty(branchLng))
                    openActivityWithExtras(RoutePoiActivity.class, bundle1);
                else
                    ToastUtils.show(this, getString(R.string.no_latlng));
                break;
        }

    }
}
