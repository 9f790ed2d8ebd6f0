/*
 * Screen for booking a long-term car rental: it shows a banner, the current city and its default
 * branch, a pick-up date, a rental length in months and a derived return date, then passes all of
 * these to the car list. `initData` registers for events, starts the banner and branch requests
 * and sets default dates. The pickers change `useCarStartDate` and `monthLength`, and
 * `updateDateDisplay` keeps the labels and the formatted strings in step with them. The select
 * button reads that shared state together with `selectedBranch`. Views are bound in `onCreateView`
 * and unbound in `onDestroyView`, while the event subscription lasts until `onDestroy`.
 */
package com.belveren.yuedatravelcar.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.ToastUtils;
import com.recker.flybanner.FlyBanner;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.RoutePoiActivity;
import com.belveren.yuedatravelcar.activity_new.LongRentCarListActivity;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.newreq.NewBranchListReq;
import com.belveren.yuedatravelcar.net.result.LongRentBannerListBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.newres.NewBranchListRes;
import com.belveren.yuedatravelcar.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class New2LongFragment extends BaseFragment {

    private Unbinder unbinder;
    @BindView(R.id.root)
    LinearLayout root;

    @BindView(R.id.image_banner)
    FlyBanner mFlyBanner;
    @BindView(R.id.tv_get_car_city)
    TextView tvGetCarCity;//用车城市
    @BindView(R.id.tv_get_car_location)
    TextView tvGetCarLocation;//用车地址
    @BindView(R.id.tv_navigation)
    TextView tvNavigation;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;//用车提货日期
    @BindView(R.id.ll_use_car_time)
    LinearLayout llUseCarTime;
    @BindView(R.id.tv_use_car_time)
    TextView tvUseCarTime;//用车时长
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;//用车归还日期
    @BindView(R.id.bt_select_car)
    Button btSelectCar;
    /**
     * Kept in a field because the confirm and cancel listeners in the custom layout need to reach
     * the picker after it has been built.
     */
    private TimePickerView timePicker;
    /**
     * Formatted as `yyyy-MM-dd HH:mm:ss` and sent to the car list. It is recomputed whenever the
     * start date or the month count changes.
     */
    private String useCarStartTime;//用车开始时间
    private String useCarEndTime;//结束时间
    /**
     * Base date for the return date. It starts as now and is replaced by the time picker's choice.
     * The month picker reuses it so that a length change keeps the chosen start.
     */
    private Date useCarStartDate;
    private com.bigkoo.pickerview.view.OptionsPickerView<String> lengthPicker;
    /**
     * Each month counts as 30 days, not a calendar month. For example, 2 months add 60 days.
     */
    private int monthLength = 1;//月租长度
    /**
     * Indexed by banner position in the click handler. Its order matches the image URL list passed
     * to the banner.
     */
    private List<LongRentBannerListBean.LongRentBannerBean> banners;
    /**
     * First branch from the latest branch query; null means the city has none. It gates both
     * navigation and car selection.
     */
    private NewBranchListRes.NewBranchList selectedBranch;//定位

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_new_2_long;
    }

    @Override
    protected void initData() {
        // Paired with the `unregister` call in `onDestroy`, so location events keep arriving after
        // `onDestroyView` as well.
        EventBus.getDefault().register(this);
        loadBanners();
        // The city name is passed through `limitLength` with 3 here, while the location-change
        // handler uses 6.
        tvGetCarCity.setText(MoneyFormatter.limitLength(preferences.getString(AppConstants.cityNameKey, ""), 3));
        String lat = preferences.getString("map_lat","");
        String lng = preferences.getString("map_lng","");
        loadBranchList(MoneyFormatter.toDouble(lat),MoneyFormatter.toDouble(lng));
        useCarStartDate = TimeUtils.getNowDate();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.getNowDate());
        // `Calendar.MONTH` is zero-based, so 1 is added for display.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tvStartTime.setText(month+"月"+day+"日");
        // The default return date is today plus `monthLength`×30 days. With the initial length of
        // 1, day 5 of a 31-day month gives day 4 of the following month.
        calendar.setTime(addToDate(TimeUtils.getNowDate(), Calendar.DATE, monthLength*30));
        int month2 = calendar.get(Calendar.MONTH)+1;
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        tvEndTime.setText(month2+"月"+day2+"日");

        SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        useCarStartTime =ft.format(useCarStartDate);
        useCarEndTime = ft.format(addToDate(useCarStartDate, Calendar.DATE, monthLength*30));

    }



    /**
     * Single handler for all five clickable views; the binder class routes each of their clicks
     * here.
     */
    @OnClick({R.id.tv_navigation,R.id.tv_start_time,R.id.ll_use_car_time,R.id.tv_end_time,
    R.id.bt_select_car})
    public void setOnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_navigation: {
                // Navigation opens only when the branch has non-empty coordinates; otherwise the
                // tap does nothing.
                if (selectedBranch != null
                        && selectedBranch.getBranchLat() != null
                        && selectedBranch.getBranchLng() != null
                        && selectedBranch.getBranchLat().length() > 0
                        && selectedBranch.getBranchLng().length() > 0) {
                    RoutePoiActivity.start(getContext(), selectedBranch.getBranchLat(), selectedBranch.getBranchLng());
                }
                break;
            }
            case R.id.tv_start_time: {
                showStartTimePicker(getContext());
                break;
            }
            case R.id.ll_use_car_time: {
                showUseCarTimePicker();
                break;
            }
            // The return date is derived from the start date and length, so tapping it does
            // nothing.
            case R.id.tv_end_time: {
                break;
            }
            case R.id.bt_select_car: {
                // Login is checked first. A logged-out user goes to login, and a logged-in user
                // with no branch gets a toast.
                if (app.isLogin()) {
                    if(selectedBranch != null){
                        Intent intent = new Intent(getContext(),LongRentCarListActivity.class);
                        // Display strings and the machine-format strings are sent together.
                        // `branchId` becomes a String through concatenation.
                        intent.putExtra("viewStartTime", tvStartTime.getText().toString());//视图上显示的开始时间
                        intent.putExtra("viewEndTime", tvEndTime.getText().toString());
                        intent.putExtra("viewUseCarTimeLong", tvUseCarTime.getText().toString());
                        intent.putExtra("getCarLocation", tvGetCarLocation.getText().toString());
                        intent.putExtra("useCarStartTime", useCarStartTime);
                        intent.putExtra("useCarEndTime", useCarEndTime);
                        intent.putExtra("branchId", selectedBranch.getVehBranchId()+"");
                        intent.putExtra("monthLength",monthLength);
                        intent.putExtra("lat",selectedBranch.getBranchLat());
                        intent.putExtra("lng",selectedBranch.getBranchLng());
                        getContext().startActivity(intent);
                    }else{
                        ToastUtils.show(getContext(),"当前城市无网点");
                    }
                }else{
                    openActivity(LoginActivity.class);

                }
                break;
            }
        }
    }

    /**
     * 显示起租时间
     */
    private void showStartTimePicker(final Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimeUtils.getNowDate());
        // Built anew on each tap. The confirm button's `returnData` call delivers the wheel's date
        // here; only a non-null date replaces the start and refreshes the display.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                if (date != null) {
                    useCarStartDate = date;
                    updateDateDisplay(date);
                }
            }
        }).setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        }).setLayoutRes(R.layout.popup_use_car_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // An empty click listener makes this panel consume its own taps.
                final View rlRoot = v.findViewById(R.id.rl_root);
                rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `returnData` fires `onTimeSelect` with the current selection before the
                        // dialog is closed.
                        timePicker.returnData();
                        timePicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .setLineSpacingMultiplier(2.5f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setBgColor(0xfff5f5f7)
                .build();
        // The picker is shown only through its dialog; if `getDialog` returns null, nothing
        // appears.
        Dialog mDialog = timePicker.getDialog();
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(true);
            // Stretches the picker container to full width with no side margins and centres it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.getDecorView().setPadding(0,0,0,0);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.CENTER);    // 此处可以设置dialog显示的位置
                dialogWindow.setDimAmount(0.3f); //0-1,0背景透明,1全黑
            }
            mDialog.show();
        }
    }

    /**
     * Offers 1 to 24 months. `timeList` and `length` share indices, so the selected index
     * `options1` maps to both the label and the value.
     */
    private void showUseCarTimePicker() {
        final List<String> timeList = new ArrayList<>(24);
        final List<Integer> length = new ArrayList<>(24);
        for (int i = 1; i < 25; i++) {
            length.add(i);
            timeList.add(i + "个月");
        }
        // A selection sets the label and `monthLength`, then recomputes the dates from the current
        // `useCarStartDate`. Choosing 3 months from the start therefore moves the return date to
        // start + 90 days.
        lengthPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvUseCarTime.setText(timeList.get(options1));
                monthLength = length.get(options1);
                updateDateDisplay(useCarStartDate);
                lengthPicker.dismiss();
            }
        })
                .setLayoutRes(R.layout.popup_use_car_time_length, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvConfirm = (TextView) v.findViewById(R.id.tv_confirm);
                        tvConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only a confirm button is wired. `returnData` calls
                                // `onOptionsSelect`, which also dismisses the picker.
                                lengthPicker.returnData();
                            }
                        });
                    }
                })
                .build();
        lengthPicker.setPicker(timeList);
        lengthPicker.show();
    }

    /**
     * Recomputes both labels and both strings from `date` and `monthLength`. It does not store
     * `date`; the time-picker callback assigns `useCarStartDate` itself. For example, day 10 of a
     * 31-day month with 1 month gives day 9 of the next month.
     */
    private void updateDateDisplay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        tvStartTime.setText(month+"月"+day+"日");
        calendar.setTime(addToDate(date, Calendar.DATE, monthLength*30));
        int month2 = calendar.get(Calendar.MONTH)+1;
        int day2 = calendar.get(Calendar.DAY_OF_MONTH);
        tvEndTime.setText(month2+"月"+day2+"日");
        SimpleDateFormat ft = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        useCarStartTime =ft.format(date);
        useCarEndTime = ft.format(addToDate(date, Calendar.DATE, monthLength*30));
    }

    /**
     * `Calendar.add` carries over into the following month and year, so 30 days past the 20th of a
     * 30-day month lands on the 20th of the next month.
     */
    public Date addToDate(Date date, int calendarField, int amount) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(calendarField, amount);
        return c.getTime();
    }

    /**
     * Runs on the main thread because it updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationChange(MessageEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "NewMainActivity_location_change": {
                // The views are nulled in `onDestroyView`, but this subscriber stays registered
                // until `onDestroy`, so the handler must stop if they are gone.
                if (tvGetCarCity == null) {
                    break;
                }
                // Refreshes the city label, then re-queries branches with the newly stored
                // coordinates.
                tvGetCarCity.setText(MoneyFormatter.limitLength(preferences.getString(AppConstants.cityNameKey, ""), 6));
                //定位结束后更新城市
                loadBranchList(MoneyFormatter.toDouble(preferences.getString("map_lat","")),
                        MoneyFormatter.toDouble(preferences.getString("map_lng","")));
                break;
            }
        }
    }

    private void loadBranchList(double lat,double lng) {
        // `-1` is sent when no city id is stored.
        final int cityId = preferences.getInt(AppConstants.cityAreaIdKey, -1);
        //获取网点
        NewBranchListReq branchListReq = new NewBranchListReq(cityId, 10000, lat, lng, 1, ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_GET_BRANCH_LIST, branchListReq, new JsonCallback<NewBranchListRes>(NewBranchListRes.class) {

            @Override
            public void onSuccess(NewBranchListRes result, Call call, Response response) {
                // The first returned branch becomes the default. A null or empty result clears the
                // selection, which blocks navigation and car selection.
                if(result != null && result.getData() != null  && result.getData().size()>0){
                    //展示默认网点
                    selectedBranch = result.getData().get(0);
                    tvGetCarLocation.setText(selectedBranch.getBranchAddress());
                }else{
                    selectedBranch = null;
                    tvGetCarLocation.setText("当前城市无网点");
                }
            }

            @Override
            public void onFailed02001(String failCode) {
                // Only delegates to the base callback's handling of this failure code.
                super.onFailed02001(failCode);
            }

            // Errors are ignored, so `selectedBranch` and the address keep their previous values.
            @Override
            public void onErrors(String errorCode, String errorMessage) {}
        });
    }

    private void loadBanners(){
        netManager.getData(ServerApi.Api.NEW_LONG_ORDER_BANNER.toString(), new JsonCallback<LongRentBannerListBean>(LongRentBannerListBean.class) {
            @Override
            public void onSuccess(LongRentBannerListBean result, Call call, Response response) {
                // Reset on every response. If the result is empty, `banners` stays empty and the
                // banner gets no new images or listener.
                banners = new ArrayList<>();
                List<String> imageUrls = new ArrayList<>();
                if(result != null && result.getData() != null && result.getData().size() >0){
                    banners.clear();
                    banners = result.getData();
                    List<LongRentBannerListBean.LongRentBannerBean> data = result.getData();
                    // Builds the URL list in the same order as `banners`, so a click position
                    // indexes both.
                    for (int i = 0; i < data.size(); i++) {
                        imageUrls.add(data.get(i).getFileIdUrl());
                    }
                    mFlyBanner.setImagesUrl(imageUrls);
                    mFlyBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // Opens the web page only when the tapped banner has a non-empty URL.
                            LongRentBannerListBean.LongRentBannerBean banner = banners.get(position);
                            if(banner != null  && banner.getUrl()!= null && banner.getUrl().length() > 0){
                                Bundle bundle = new Bundle();
                                bundle.putString("title",banner.getMessageTitle());
                                bundle.putString("url",banner.getUrl());
                                openActivityWithExtras(WebViewNewActivity.class,bundle);
                            }
                        }
                    });
                }
            }

            @Override
            public void onErrors(String errorCode, String errorMessage) {}
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class supplies the view; binding it here fills the `@BindView` fields before
        // they are used.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call every bound view field is null until the view is recreated.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription started in `initData`; `locationChange` is not called after this.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
