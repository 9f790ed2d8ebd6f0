/*
 * Newer branch detail screen. It reads a branch id and an enterprise flag from the Intent,
 * requests the branch detail with the id in a query string, and fills in the name, address,
 * remaining parking count, overpark and charge texts. It also turns the branch images into
 * carousel slides and opens the route screen from the navigation row. initData sends the request
 * with brandId, which initViews reads from the Intent, so initViews must run first or the request
 * goes out with id 0. The response is kept in branchDetail, which the navigation click reads.
 * Before the response arrives that click does nothing.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.utils.ToastUtils;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.NewMessage;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchDetailRes;
import com.belveren.yuedatravelcar.utils.GlideRoundTransform;
import com.belveren.yuedatravelcar.view.BranchDetailImageCycleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BranchDetalsNewActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.image_cycle_view)
    BranchDetailImageCycleView imageCycleView;
    @BindView(R.id.tv_branch_name)
    TextView tvBranchName;
    @BindView(R.id.tv_branch_tip)
    TextView tvBranchTip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_navi)
    RelativeLayout rlNavi;
    @BindView(R.id.liner_middle)
    LinearLayout linerMiddle;
    @BindView(R.id.tv_remaining)
    TextView tvRemaining;
    @BindView(R.id.tv_over_parking)
    TextView tvOverParking;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.tv_is_enterprise)
    TextView tvIsEnterprise;

    /**
     * Stays null until a response with at least one image arrives, and is rebuilt from scratch on
     * each such response.
     */
    private List<NewMessage.Message> messageList;
    /**
     * Defaults to 0 when the Intent has no "brandId" extra. The request then goes out with
     * branchId=0.
     */
    private int brandId;
    /**
     * Null until a successful non-null response arrives, and the rl_navi click depends on it.
     */
    private NewBranchDetailRes branchDetail;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_branch_detals_new);
        ButterKnife.bind(this);
        Window window = getWindow();
        //关闭透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect when the window draws system bar backgrounds and the
        // status bar is not translucent, so both flag changes must come before the color.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //改变状态栏背景颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        brandId = getIntent().getIntExtra("brandId", 0);
        int isEnterprise = getIntent().getIntExtra("isEnterprise", 0);
        // Only the value 1 shows the enterprise tag. Any other value, including the default 0,
        // leaves the visibility the layout set.
        if (isEnterprise == 1) {
            tvIsEnterprise.setVisibility(View.VISIBLE);
        }
        handleNetChange();
    }

    private void handleNetChange() {
        //轮播图
        imageCycleView = (BranchDetailImageCycleView) findViewById(R.id.image_cycle_view);
    }

    @Override
    protected void initData() {
        loadBranchDetail(brandId);
    }

    private void initImageCycle() {

        // Each slide's url is loaded with Glide, center-cropped, and then passed through
        // GlideRoundTransform with the value 12. The other three callbacks are empty, so tapping a
        // slide or its title does nothing.
        imageCycleView.setImageResources(messageList, new BranchDetailImageCycleView.ImageActionListener() {
            @Override
            public void loadImage(String imageUrl, ImageView imageView) {
                Glide.with(BranchDetalsNewActivity.this).load(imageUrl).transform(
                        new BitmapTransformation[]{new CenterCrop(BranchDetalsNewActivity.this), new GlideRoundTransform(BranchDetalsNewActivity.this, 12)})
                    .into(imageView);

            }

            @Override
            public void onItemBound(int index) {

            }

            @Override
            public void onImageClick(int position, View imageView) {

            }

            @Override
            public void onTitleClick(int position, View titleView) {

            }
        });
    }

    private void loadBranchDetail(int branchId) {

        // The id is appended as a query parameter. For example, id 57 gives the NEW_BRANCH_DETAIL
        // string followed by "?branchId=57".
        netManager.getData(ServerApi.Api.NEW_BRANCH_DETAIL.toString() + "?branchId=" + branchId,
            new JsonCallback<NewBranchDetailRes>(NewBranchDetailRes.class) {
                @Override
                public void onSuccess(NewBranchDetailRes result, Call call, Response response) {
                    // On a null result a toast shows and branchDetail stays null, so the
                    // navigation row stays inert.
                    if (result == null) {
                        ToastUtils.show(BranchDetalsNewActivity.this, "暂无网点信息");
                        return;
                    }
                    branchDetail = result;
                    tvBranchName.setText(result.getBranchName());
                    tvAddress.setText(result.getBranchAddress());
                    tvRemaining.setText(result.getBranchParkingNo() + "个");
                    // Any positive flag shows the "supported" text, and zero or a negative value
                    // shows "not supported". getIsCharge below works the same way, choosing paid
                    // for positive and free otherwise.
                    tvOverParking.setText(result.getIsOverPark() > 0 ? "支持" : "不支持");
                    tvCharge.setText(result.getIsCharge() > 0 ? "收费" : "免费");
                    // The carousel is only set up when there is at least one image. Each image
                    // becomes a Message titled with the branch serial number, so all slides share
                    // one title.
                    if (result.getBranchImgList() != null && result.getBranchImgList().size() > 0) {
                        messageList = new ArrayList<>();
                        for (String str : result.getBranchImgList()) {
                            NewMessage.Message message = new NewMessage.Message();
                            message.setMessageTitle("推荐网点 网点编号" + result.getBranchSn());
                            message.setImgUrl(str);
                            messageList.add(message);
                        }
                        initImageCycle();
                    }
                }

                @Override
                public void onErrors(String error_code, String error_message) {
                    // A failure shows the same message as an empty result, and the server's error
                    // text is not displayed.
                    ToastUtils.show(BranchDetalsNewActivity.this, "暂无网点信息");
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick({R.id.back_iv, R.id.rl_navi})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                // Closes through ActivityStack rather than calling finish directly.
                ActivityStack.getInstance().finishActivity(this);
                break;
            case R.id.rl_navi:
                // Coordinates are passed exactly as the response returned them. A click before any
                // successful response is ignored.
                if (branchDetail != null) {
                    RoutePoiActivity.start(this, branchDetail.getBranchLat(), branchDetail.getBranchLng());
                }
                break;
        }
    }
}
