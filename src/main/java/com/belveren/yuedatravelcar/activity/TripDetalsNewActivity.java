/*
 * Shows trip details under a dark status bar and routes taps. initViews sets the layout, recolours
 * the status bar, and then binds the annotated view fields. onViewClicked receives clicks from six
 * views and acts on the back button and the return-car area.
 */
package com.belveren.yuedatravelcar.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dashen.dependencieslib.manager.ActivityStack;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;

/**
 * 行程详情
 */
@Deprecated
public class TripDetalsNewActivity extends BaseActivity {


    /**
     * ButterKnife.bind fills each field from the view with the named id, so every one of these ids
     * must exist in activity_trip_detals_new.
     */
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.tv_carNo)
    TextView tvCarNo;
    @BindView(R.id.tv_carBrand)
    TextView tvCarBrand;
    @BindView(R.id.tv_carModel)
    TextView tvCarModel;
    @BindView(R.id.imv_car)
    ImageView imvCar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv_milleage)
    TextView tvMilleage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_fee)
    TextView tvFee;
    @BindView(R.id.lv_branches)
    ListView lvBranches;
    @BindView(R.id.tv_noBranches)
    TextView tvNoBranches;
    @BindView(R.id.tv_charge)
    TextView tvCharge;
    @BindView(R.id.l_open_door)
    LinearLayout lOpenDoor;
    @BindView(R.id.l_lock_door)
    LinearLayout lLockDoor;
    @BindView(R.id.open_car_rl)
    RelativeLayout openCarRl;
    @BindView(R.id.l_returncar)
    LinearLayout lReturncar;
    @BindView(R.id.l_navi)
    LinearLayout lNavi;
    @BindView(R.id.l_tel)
    LinearLayout lTel;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_trip_detals_new);
        // The translucent flag has to be cleared and the bar-background flag added, otherwise
        // setStatusBarColor has no visible effect.
        Window window = getWindow();
        //取消设置Window半透明的Flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        // Must come after setContentView, because binding looks the views up in the content that
        // was just set.
        ButterKnife.bind(this);

        handleNetChange();
    }

    @Override
    protected void initData() {

    }


    /**
     * All six listed views deliver their clicks here, and the view id decides the action.
     */
    @OnClick({R.id.back_iv, R.id.l_open_door, R.id.l_lock_door, R.id.open_car_rl, R.id.l_navi, R.id.l_tel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_car_rl://还车
                // The return-car area opens ReturnCarNewActivity and leaves this screen in place.
                openActivity(ReturnCarNewActivity.class);
                break;
            case R.id.back_iv:
                // Back closes this screen through the shared ActivityStack instance.
                ActivityStack.getInstance().finishActivity(this);
                break;

        }
    }

    private void handleNetChange() {
    }
}
