/*
 * Shows the price breakdown for one car model, using a UseCar.DataBean and a rent type passed in
 * the intent. initData first picks the hourly-list layout or the per-minute layout from the bean's
 * template type. It then fills the name, notes, insurance and service rows, and finally sets the
 * mileage, summary and daily-cap text by rent type, so the rent-type step replaces any summary
 * text set earlier. setCarImage loads the car photo and opens a picture viewer on tap.
 */
package com.belveren.yuedatravelcar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.net.result.UseCar;

import java.util.ArrayList;

/**
 * rentType is compared against these string codes: "0" is per minute plus mileage, "1" is daily
 * and "2" is monthly, matching the texts set in initData.
 */
public class FeeDetailActivity extends BaseActivity {
    //月租
    private static final String RENT_TYPE_3 = "2";
    //公里计费（分时或者时，天）
    private static final String RENT_TYPE_1 = "0";
    //日租
    private static final String RENT_TYPE_2 = "1";

    @BindView(R.id.order_logo_details)
    ImageView imgCar;
    @BindView(R.id.tv_brand)
    TextView mTvBrand;
    @BindView(R.id.tv_fee_summarize)
    TextView mTvFeeSummarize;
    @BindView(R.id.tv_fee_1)
    TextView mTvFee1;
    @BindView(R.id.tv_fee_2)
    TextView mTvFee2;
    @BindView(R.id.tv_fee_3)
    TextView mTvFee3;
    @BindView(R.id.tv_fee_4)
    TextView mTvFee4;
    @BindView(R.id.tv_fee_5)
    TextView mTvFee5;
    @BindView(R.id.tv_fee_6)
    TextView mTvFee6;
    @BindView(R.id.tv_fee_7)
    TextView mTvFee7;
    @BindView(R.id.ll_time_list)
    LinearLayout mLlTimeList;
    @BindView(R.id.tv_milefee)
    TextView tv_milefee;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_premium)
    TextView tv_premium;
    @BindView(R.id.ll_permium)
    LinearLayout ll_permium;
    @BindView(R.id.ll_milage)
    LinearLayout ll_milage;
    @BindView(R.id.ll_service)
    LinearLayout ll_service;
    @BindView(R.id.tv_service)
    TextView tv_service;
    @BindView(R.id.ll_shichang)
    LinearLayout ll_shichang;
    @BindView(R.id.tv_fee_day)
    TextView tv_fee_day;
    @BindView(R.id.ll_desc)
    LinearLayout ll_desc;
    @BindView(R.id.ll_time_minute)
    LinearLayout ll_time_minute;

    private UseCar.DataBean carBean;
    private int templateType;
    private double insuranceMoney;
    private double hourRentServiceCharge;
    private String rentType;
    private String picUrl;
    /**
     * This is the image list handed to LookPictureActivity, and each setCarImage call appends the
     * bean's picture URL to it.
     */
    ArrayList<String> picUrls = new ArrayList<>();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_fee_detail);
        ButterKnife.bind(this);
        initToolbar("费用详细");
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        rentType = bundle.getString("rentType");
        // The extras must contain a "carBean" parcelable, because the getters below use it without
        // a check.
        carBean = bundle.getParcelable("carBean");
        templateType = carBean.getTemplateType();
        insuranceMoney = carBean.getInsuranceMoney();
        hourRentServiceCharge = carBean.getHourRentServiceCharge();
        picUrl = carBean.getPicUrl();
        setCarImage(picUrl);
        // Only template types 0 and 1 change visibility; any other value leaves both layouts as
        // inflated.
        switch (templateType) {
            case 0:
                ll_time_minute.setVisibility(View.GONE);
                mLlTimeList.setVisibility(View.VISIBLE);
                mTvBrand.setText(carBean.getVehTypeName());
                mTvFee1.setText(carBean.getHalfHourRent() + "元/0.5小时");
                mTvFee2.setText(carBean.getHourRent() + "元/1小时");
                mTvFee3.setText(carBean.getTwoHourRent() + "元/2小时");
                mTvFee4.setText(carBean.getThreeHourRent() + "元/3小时");
                mTvFee5.setText(carBean.getFourHourRent() + "元/4小时");
                mTvFee6.setText(carBean.getFiveHourRent() + "元/5小时");
                mTvFee7.setText(carBean.getSixHourRent() + "元/6小时");
                // For rentType "0" this summary is replaced later by the per-minute price.
                mTvFeeSummarize.setText("时间费用 + " + carBean.getHourMileageMoney() + "元/公里");
                break;
            case 1:
                ll_time_minute.setVisibility(View.VISIBLE);
                mLlTimeList.setVisibility(View.GONE);
                break;
        }

        mTvBrand.setText(carBean.getVehTypeName());
        if (carBean.getPriceTishi() != null) {
            tv_desc.setText(carBean.getPriceTishi());
            ll_desc.setVisibility(View.VISIBLE);
        } else
            ll_desc.setVisibility(View.GONE);
        // An exact zero hides the insurance row; otherwise the double is printed as it is, so 15.0
        // becomes "15.0元".
        if (insuranceMoney == 0)
            ll_permium.setVisibility(View.GONE);
        else {
            ll_permium.setVisibility(View.VISIBLE);
            tv_premium.setText(insuranceMoney + "元");
        }

        // The per-order service charge follows the same rule: 0 hides the row, and 5.0 shows
        // "5.0元/单".
        if (hourRentServiceCharge == 0) {
            ll_service.setVisibility(View.GONE);
        } else {
            tv_service.setText(hourRentServiceCharge + "元/单");
            ll_service.setVisibility(View.VISIBLE);
        }
        // Switching on a String throws NullPointerException when the "rentType" extra is absent;
        // an unknown code matches no case and leaves the texts set above.
        switch (rentType) {
            case RENT_TYPE_1:
                tv_milefee.setText(carBean.getHourMileageMoney() + "元/公里");
                mTvFeeSummarize.setText(carBean.getMinuteMoney() + "元/分钟");
                // A dayRent of -1 skips the daily-cap text, leaving tv_fee_day with its layout
                // text.
                if (carBean.getDayRent() != -1)
                    tv_fee_day.setText("每日最高" + carBean.getDayRent() + "元封顶");
                break;
            case RENT_TYPE_2:
                tv_milefee.setText(carBean.getDayMileageMoney() + "元/公里");
                mTvFeeSummarize.setText(carBean.getDayRent() + "元/天");
                tv_fee_day.setVisibility(View.GONE);
                if (carBean.getDayRent() != -1)
                    tv_fee_day.setText("每日最高" + carBean.getDayRent() + "元封顶");
                break;
            case RENT_TYPE_3:
                // Monthly rent hides the mileage row and the daily-cap line and shows only the
                // monthly price.
                ll_milage.setVisibility(View.GONE);
                mTvFeeSummarize.setText(carBean.getMonthRent() + "元/月");
                tv_fee_day.setVisibility(View.GONE);
                break;
        }

    }

    private void setCarImage(String urlHead) {
        // Glide loads the URL into imgCar asynchronously. The list entry added next comes straight
        // from carBean, which is the same value initData passes in.
        Glide.with(this).load(urlHead).into(imgCar);//设置需要加载的图片的url地址
        picUrls.add(carBean.getPicUrl());
        imgCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The viewer opens at index 0 with the full URL list, and both values are stored
                // under keys read from string resources.
                bundle.putInt(getString(R.string.bundle_key_look_picture_which), 0);
                bundle.putStringArrayList(getString(R.string.bundle_key_look_picture), picUrls);
                openActivityWithExtras(LookPictureActivity.class, bundle);
            }
        });
    }
}
