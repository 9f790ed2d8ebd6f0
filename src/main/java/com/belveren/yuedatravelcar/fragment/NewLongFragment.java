/*
 * Books a long-term car rental: the user picks take and return branches or door service, start and
 * end times and a vehicle type, then submits a reservation. For an existing order it offers car
 * control, the horn command, a route to the car and renewal. initData registers with EventBus,
 * routes every button to onClick, loads the banner and seeds default times through setupRentTime.
 * The Date fields are shared by setupRentTime, displayRentPeriod, both pickers and
 * reserveLongRent, and some may point at one object, so setSeconds or setMinutes on one can move
 * another. Map and location calls follow the fragment lifecycle.
 */
package com.belveren.yuedatravelcar.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.recker.flybanner.FlyBanner;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.LongCarControllerActivity;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderDetailActivity;
import com.belveren.yuedatravelcar.activity.RoutePoiActivity;
import com.belveren.yuedatravelcar.activity.SelectBranchListActivity;
import com.belveren.yuedatravelcar.activity.SelectCarActivity;
import com.belveren.yuedatravelcar.activity.SendCarBranchActivity;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.ReserveLongRentRequest;
import com.belveren.yuedatravelcar.net.request.SendCommandRequest;
import com.belveren.yuedatravelcar.net.request.UpdateRenewalTimeRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.LongBannerBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.NewMessage;
import com.belveren.yuedatravelcar.net.result.ReserveLongRentBean;
import com.belveren.yuedatravelcar.net.result.SendCommandResult;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLongFragment extends BaseFragment {

    @BindView(R.id.layout_no_order)
    ScrollView mLayoutNoOrder;
    @BindView(R.id.layout_has_order)
    RelativeLayout mLayoutHasOrder;
    @BindView(R.id.layout_open_city)
    LinearLayout mLayoutOpenCity;
    @BindView(R.id.image_banner)
    FlyBanner mFlyBanner;
    @BindView(R.id.text_get_car_dot)
    TextView mTextBtnSendCarBranch;
    @BindView(R.id.image_btn_send_car)
    ImageView mImageBtnSendCar;
    @BindView(R.id.text_return_car_dot)
    TextView mTextBtnReturnCarBranch;
    @BindView(R.id.image_btn_return_car)
    ImageView mImageBtnReturnCar;
    @BindView(R.id.image_car)
    ImageView mImageCar;
    @BindView(R.id.text_veh_type)
    TextView mTextVehType;
    @BindView(R.id.text_veh_num)
    TextView mTextVehNum;
    @BindView(R.id.text_structure)
    TextView mTextStructure;
    @BindView(R.id.layout_veh)
    RelativeLayout mLayoutVeh;
    @BindView(R.id.layout_veh_type)
    LinearLayout mLayoutVehType;
    @BindView(R.id.image_veh_type_pic)
    ImageView mImageVehTypePic;
    @BindView(R.id.text_veh_type_type)
    TextView mTextVehTypeType;
    @BindView(R.id.image_timer_end)
    ImageView mImageTimerEnd;
    @BindView(R.id.text_veh_type_structure)
    TextView mTextVehTypeStructure;
    @BindView(R.id.text_veh_type_money)
    TextView mTextVehTypeMoney;
    @BindView(R.id.text_money)
    TextView mTextMoney;
    @BindView(R.id.text_start_date)
    TextView mTextStartDate;
    @BindView(R.id.text_start_time)
    TextView mTextStartTime;
    @BindView(R.id.text_duration)
    TextView mTextDuration;
    @BindView(R.id.text_end_date)
    TextView mTextEndDate;
    @BindView(R.id.text_end_time)
    TextView mTextEndTime;
    @BindView(R.id.text_btn_use_car)
    TextView mTextBtnUseCar;
    @BindView(R.id.layout_btn_start_time)
    LinearLayout mLayoutBtnStartTime;
    @BindView(R.id.layout_btn_end_time)
    LinearLayout mLayoutBtnEndTime;
    @BindView(R.id.text_count_down)
    TextView mTextCountDown;
    @BindView(R.id.text_address)
    TextView mTextAddress;
    @BindView(R.id.text_branch_name)
    TextView mTextBranchName;
    @BindView(R.id.text_distance)
    TextView mTextDistance;
    @BindView(R.id.text_btn_find_car)
    TextView mTextBtnFindCar;
    @BindView(R.id.image_car_logo)
    ImageView mImageCarLogo;
    @BindView(R.id.text_car_type)
    TextView mTextCarType;
    @BindView(R.id.text_car_num)
    TextView mTextCarNum;
    @BindView(R.id.text_power)
    TextView mTextPower;
    @BindView(R.id.image_power)
    ImageView mImagePower;
    @BindView(R.id.text_btn_car_controller)
    TextView mTextBtnCarController;
    @BindView(R.id.text_btn_whistle)
    TextView mTextBtnWhistle;
    @BindView(R.id.layout_car_info)
    LinearLayout mLayoutCarInfo;
    @BindView(R.id.text_btn_renewal)
    TextView mTextBtnRenewal;
    @BindView(R.id.map_view)
    TextureMapView mMapView;

    /**
     * useSendCar and useReturnCar choose door service (true) or a branch (false). They drive the
     * button icons, the branch hints, which branch screen opens, and the 1/0 flags that
     * reserveLongRent sends.
     */
    private boolean useSendCar = false;
    private boolean useReturnCar = false;
    /**
     * The toggle buttons set these to mark which toggle was pressed last, so showDoorExplainDialog
     * shows its dialog only for the button just turned on.
     */
    private boolean sendCarPending;
    private boolean returnCarPending;
    /**
     * Both pickers are kept in fields because their own listeners call back into them for setDate,
     * returnData and dismiss. timePicker is rebuilt on every showTimePicker call, for start and
     * end alike.
     */
    private TimePickerView timePicker;
    private TimePickerView renewalPicker;
    /**
     * onClick compares orderState and orderKind against literal values. The pair orderKind 0 with
     * orderState 1 blocks every editing action with the "already have an unpaid order" toast.
     * While orderKind stays 0, showTimePicker refuses to open.
     */
    private int orderState = -1;
    private int orderKind = 0;
    private String orderNo = "";
    private boolean renewable = false;

    /**
     * These Calendars hold the last accepted wheel position of each picker. The pickers use them
     * to snap the wheel back when the user scrolls outside the allowed range.
     */
    private Calendar startPickerCalendar;
    private Calendar returnPickerCalendar;
    private Calendar renewalPickerCalendar;

    /**
     * earliestPickup is the lower bound for the start picker and the base for the default times.
     * pickupTime is the chosen start and serves as the end picker's floor. maxPickupTime and
     * maxEndTime cap the pickers when set; otherwise fixed fallbacks apply.
     */
    private Date earliestPickup;
    private Date pickupTime;
    private Date maxPickupTime;
    private Date maxEndTime;
    private Date startTime;
    private Date endTime;
    /**
     * originalEndTime and renewalBaseTime bound the renewal picker. A selection must fall strictly
     * after originalEndTime, and renewalBaseTime is both the initial and the latest selectable
     * time. showRenewalPicker needs both to be non-null.
     */
    private Date originalEndTime;
    private Date renewalBaseTime;

    private Calendar endDefaultCalendar;
    Unbinder unbinder;
    /**
     * Latitude and longitude, as strings, from the last successful location fix. They stay null
     * until startLocation succeeds and are passed unchanged to the branch list screen.
     */
    private String currentLat;
    private String currentLng;
    private LatLng targetLatLng;
    /**
     * Timer for the order countdown shown in mTextCountDown. After a successful reservation,
     * reserveLongRent cancels it and sets it to null.
     */
    private Timer countDownTimer;
    private List<NewMessage.Message> bannerMessages;
    private LocationHelper locationClient;
    /**
     * rentMode 0 uses a two-hour lead for the start time and opens vehicle selection with type 1.
     * Any other value uses a twenty-minute lead, rejects starts past maxPickupTime and uses type
     * 2.
     */
    private int rentMode = 0;
    private int branchId;
    /**
     * Explanation texts for the door-service dialog. While they hold their initial empty strings,
     * the toggle buttons show no dialog.
     */
    private String sendCarAddress = "";
    private String returnCarAddress = "";
    private String emptyText = "";
    private String defaultTakeAddress;
    private String defaultReturnAddress;
    private String commandCarId;
    private String commandDeviceNo;

    /**
     * Formatted start and end times, plus their Date.getDay weekday indexes (0 for Sunday through
     * 6), as sent in the reservation request. The pickers set them, and updateRentTimeStrings
     * refreshes them.
     */
    private String startTimeText;
    private String endTimeText;

    private int startWeekDay;
    private int endWeekDay;

    @Override
    public Integer getLayoutId() {
        return R.layout.frag_new_long;
    }

    @Override
    protected void initData() {
        // This register pairs with the unregister in onDestroy. EventBus rejects registering the
        // same subscriber twice, so initData must not run again on a live instance.
        EventBus.getDefault().register(this);
        // These calls read bound view fields, so they rely on onCreateView having already run
        // ButterKnife.bind.
        bindClickListeners();
        loadBanner();
        // Passing false makes the defaults come fresh from the current clock.
        setupRentTime(false);
    }

    /**
     * Fills startTime and endTime and shows them. With reconfig false it derives a new
     * earliestPickup from the clock. With true it keeps earliestPickup and rebuilds the span from
     * it, from pickupTime or from maxPickupTime, depending on order and rent mode.
     */
    private void setupRentTime(boolean reconfig) {
        Calendar calendar = Calendar.getInstance();
        if (!reconfig) {
            // Default start: two hours ahead, or twenty minutes ahead in the other rent mode; end two days later
            earliestPickup = new Date(System.currentTimeMillis() / 1000 * 1000);
            // Milliseconds and seconds are zeroed so later compareTo calls against picker dates,
            // which are zeroed too, work on whole minutes.
            earliestPickup.setSeconds(0);
            // With the initial orderState of -1 this branch is skipped, and the rentMode check
            // decides. Example: at 23:10 the two-hour lead gives 01:10 the next day, because
            // Date.setHours rolls overflowing hours into the date.
            if (orderKind == 0 && orderState == 0) {
                earliestPickup.setHours(earliestPickup.getHours() + 2);
                startTime = earliestPickup;

            } else if (rentMode == 0) {
                earliestPickup.setHours(earliestPickup.getHours() + 2);
                startTime = earliestPickup;

            } else {
                startTime = earliestPickup;
                startTime.setMinutes(startTime.getMinutes() + 20);
            }
            // The default end is two days after earliestPickup. Example for rent mode 0: a clock
            // of 14:37 gives a start of 16:37 and an end of 16:37 two days later, which
            // displayRentPeriod shows as 2天.
            calendar.setTime(earliestPickup);
            calendar.add(Calendar.DATE, 2);
            pickupTime = earliestPickup;
            pickupTime.setSeconds(0);
            endTime = calendar.getTime();

        } else {
            // For orderKind 0 with orderState 1, the earlier values are reused unchanged:
            // startTime takes earliestPickup and endTime takes pickupTime.
            if (orderKind == 0 && orderState == 1) {
                startTime = earliestPickup;
                endTime = pickupTime;
            } else {
                // Otherwise the span is reset to two days after the start base. The base is
                // earliestPickup in rent mode 0 and maxPickupTime in any other mode, so
                // maxPickupTime must be set before this path runs.
                if (rentMode == 0) {
                    startTime = earliestPickup;
                    calendar.setTime(startTime);
                    calendar.add(Calendar.DATE, 2);
                    endTime = calendar.getTime();
                } else {
                    startTime = maxPickupTime;
                    calendar.setTime(startTime);
                    calendar.add(Calendar.DATE, 2);
                    endTime = calendar.getTime();
                }
            }
        }

        // Date.getMonth is zero-based, hence the +1: a January date shows as 1月. The weekday comes
        // from Date.getDay, where Sunday is 0.
        mTextStartDate.setText(startTime.getMonth() + 1 + "月" + startTime.getDate() + "日");
        mTextStartTime.setText("周" + CommonUtils.numToChinese(startTime.getDay()) + "  " + CommonUtils.hourFormat(startTime, false));
        // refreshRentInfo pairs the new start with the current endTime, then recomputes the end
        // labels and the day count.
        refreshRentInfo(startTime);
    }

    private void refreshRentInfo(Date newStartTime) {
        // Only forwards to displayRentPeriod with the field endTime, so it depends on endTime
        // being non-null.
        displayRentPeriod(newStartTime, endTime);
    }

    /**
     * Shows the end date, the end weekday and time, and the rental length in whole days, rounding
     * any part day up. Both Dates get their seconds zeroed in place, and since they are often the
     * same objects as the fields, those fields change too.
     */
    private void displayRentPeriod(Date start, Date end) {
        start.setSeconds(0);
        end.setSeconds(0);
        long diff = end.getTime() - start.getTime();
        // Example: 1 Mar 10:00 to 3 Mar 10:30 is 2 days 30 minutes, about 2.02 days, which ceil
        // turns into 3天. Exactly 48 hours stays 2天.
        double dayCount = (double) diff / 1000.0D / 60.0D / 60.0D / 24.0D;
        if (dayCount > 0.0D) {
            dayCount = Math.ceil(dayCount);
        } else {
            // A non-positive span falls back to a one-day rental
            Calendar calendar = Calendar.getInstance();
            // The fallback moves pickupTime and endTime to one day after earliestPickup. The
            // labels below are still built from the end argument, alongside a length of 1天.
            calendar.setTime(earliestPickup);
            calendar.add(Calendar.DATE, 1);
            pickupTime = calendar.getTime();
            pickupTime.setSeconds(0);
            endTime = pickupTime;
            dayCount = 1.0D;
        }
        mTextEndDate.setText(end.getMonth() + 1 + "月" + end.getDate() + "日");
        mTextEndTime.setText("周" + CommonUtils.numToChinese(end.getDay()) + "  " + CommonUtils.hourFormat(end, false));
        mTextDuration.setText((int) dayCount + "天");
    }

    private void loadBanner() {
        // A logged-out user (empty USER_ID) is sent as id "0" with an empty token. The city id
        // comes from saved preferences, with 3 used when none is stored.
        UserRequest bannerRequest = new UserRequest(
                TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN,
                preferences.getInt(AppConstants.cityAreaIdKey, 3)
        );
        netManager.getData(ServerApi.Api.LONG_RENT_BANNER_LIST_URL, bannerRequest, new JsonCallback<LongBannerBean>(LongBannerBean.class) {
            @Override
            public void onSuccess(LongBannerBean data, Call call, Response response) {
                handleBanners(data, call, response);
            }

            public void handleBanners(LongBannerBean result, Call call, Response response) {
                // A new list is made on every response, so the click listener below always reads
                // the messages of the latest load. Images and bannerMessages are filled in the
                // same loop, which keeps the banner position equal to the list index.
                bannerMessages = new ArrayList<NewMessage.Message>();

                List<String> images = new ArrayList<String>();
                // A null or empty result leaves bannerMessages empty, and the banner gets no new
                // images or click listener.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    bannerMessages.clear();
                    for (int i = 0; i < result.getData().size(); i++) {
                        LongBannerBean.DataBean message = result.getData().get(i);
                        NewMessage.Message newMessage = new NewMessage.Message();
                        newMessage.setImgUrl(message.getPictureUrl());
                        // The jump link from getJumpUr is stored as the message content and later
                        // passed as the url extra.
                        newMessage.setMessageContent(message.getJumpUr());
                        newMessage.setMessageTitle(message.getTitle());
                        bannerMessages.add(i, newMessage);
                        images.add(message.getPictureUrl());
                    }
                    mFlyBanner.setImagesUrl(images);
                    mFlyBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // position indexes bannerMessages directly, relying on the banner
                            // showing images in the order they were added.
                            NewMessage.Message message = bannerMessages.get(position);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", message.getMessageTitle());
                            bundle.putString("url", message.getMessageContent());
                            bundle.putBoolean("question_mask", false);
                            openActivityWithExtras(WebViewNewActivity.class, bundle);
                        }
                    });
                }
            }

            // Banner load failures are ignored, and the banner keeps whatever it showed before.
            @Override
            public void onErrors(String code, String message) {

            }
        });
    }

    /**
     * Builds and shows a wheel picker for the start time (isStart true) or the end time. It works
     * out the range and initial date first. The picker's listeners then check each scroll and the
     * final choice against earliestPickup, maxPickupTime and startTime.
     */
    private void showTimePicker(boolean isStart) {
        // While orderKind is 0, the picker is refused with a prompt to choose a vehicle first, so
        // the default times from setupRentTime stay in force.
        if (orderKind == 0) {
            ToastUtils.show(getActivity(), "请先选择车辆");
            return;
        }
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        if (isStart) {
            if (earliestPickup != null) {
                minDate.setTime(earliestPickup);
            } else {
                minDate.setTime(new Date());
            }
            if (maxPickupTime != null) {
                maxDate.setTime(maxPickupTime);
            } else {
                maxDate.set(2027, 12, 31, 23, 59);
            }
        } else {
            // The end picker's floor is the chosen start, pickupTime. When there is none, the
            // floor is one day after earliestPickup, which must then be non-null; onClick checks
            // this before calling.
            if (pickupTime != null) {
                minDate.setTime(pickupTime);
            } else {
                minDate.setTime(earliestPickup);
                minDate.add(Calendar.DATE, 1);
            }
            if (maxEndTime != null) {
                maxDate.setTime(maxEndTime);
            } else {
                maxDate.set(2027, 12, 31, 23, 59);
            }
        }
        // startPickerCalendar and returnPickerCalendar are both set to the minDate object itself,
        // so setTime through either changes the same Calendar.
        startPickerCalendar = minDate;
        returnPickerCalendar = minDate;
        // The end picker opens on the current endTime, which initData's call to setupRentTime has
        // already set.
        endDefaultCalendar = Calendar.getInstance();
        endDefaultCalendar.setTime(endTime);

        // Both branches build the same layout and styling. They differ in their listeners, in the
        // order of setDate and setRangDate, and in the initial date: minDate for the start,
        // endDefaultCalendar for the end.
        if (isStart) {
            timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(
                    getActivity(),
                    new OnTimeSelectListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            // Date.compareTo returns exactly -1, 0 or 1, so == 1 means
                            // earliestPickup is later than the chosen date. In rent mode 0, only
                            // times from earliestPickup on are accepted. In other modes the choice
                            // must also not pass maxPickupTime.
                            if (earliestPickup != null) {
                                if (rentMode == 0) {
                                    if (earliestPickup.compareTo(date) == 1) {
                                        ToastUtils.show(getActivity(), "只能选择两小时后的时间喔");
                                        return;
                                    }
                                } else {
                                    if (earliestPickup.compareTo(date) == 1) {
                                        ToastUtils.show(getActivity(), "不允许选择之前的时间");
                                        return;
                                    }
                                    if (date.compareTo(maxPickupTime) == 1) {
                                        ToastUtils.show(getActivity(), "只能选择20分钟以内的时间喔");
                                        return;
                                    }
                                }
                            }
                            date.setSeconds(0);
                            startTime = date;
                            // If the new start reaches or passes the current end, the end is
                            // pushed to two days after the start. Example: with an end of 5 Jun
                            // 09:00, a new start of 6 Jun 10:00 gives an end of 8 Jun 10:00.
                            if (endTime != null && (startTime.compareTo(endTime) == 1 || (startTime.compareTo(endTime) == 0))) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(startTime);
                                calendar.add(Calendar.DATE, 2);
                                endTime = calendar.getTime();
                            }
                            // When earliestPickup and pickupTime are set, updateRentTimeStrings
                            // rebuilds these strings from startTime and endTime before a
                            // reservation is sent.
                            startTimeText = CommonUtils.dateToString(date);
                            startWeekDay = date.getDay();
                            // pickupTime becomes a copy of the chosen start, day included, so
                            // earliestPickup, which it shared an object with, keeps its value.
                            pickupTime = new Date(date.getTime());
                            pickupTime.setHours(date.getHours());
                            pickupTime.setMinutes(date.getMinutes());
                            pickupTime.setSeconds(0);
                            mTextStartDate.setText(date.getMonth() + 1 + "月" + date.getDate() + "日");
                            mTextStartTime.setText("周" + CommonUtils.numToChinese(date.getDay()) + "  " + CommonUtils.hourFormat(date, false));
                            // refreshRentInfo recomputes against endTime, which the step above may
                            // just have moved.
                            refreshRentInfo(date);
                        }
                    })
                    .setTimeSelectChangeListener(
                            new OnTimeSelectChangeListener() {
                                @Override
                                public void onTimeSelectChanged(Date date) {
                                    // Called while the wheels scroll. A position outside the
                                    // allowed window snaps the wheel back to startPickerCalendar,
                                    // and an allowed one is saved there, so the next snap returns
                                    // to the last allowed position.
                                    date.setSeconds(0);
                                    if (earliestPickup != null) {
                                        if (rentMode == 0) {
                                            if (earliestPickup.compareTo(date) == 1) {
                                                timePicker.setDate(startPickerCalendar);
                                                return;
                                            }
                                        } else {
                                            if (earliestPickup.compareTo(date) == 1) {
                                                startPickerCalendar = minDate;
                                                timePicker.setDate(startPickerCalendar);
                                                return;
                                            }
                                            // In rent modes other than 0, a position past
                                            // maxPickupTime also snaps back, keeping the start
                                            // within the allowed window.
                                            if (date.compareTo(maxPickupTime) == 1) {
                                                timePicker.setDate(startPickerCalendar);
                                                return;
                                            }
                                        }
                                    }
                                    startPickerCalendar.setTime(date);
                                }
                            }
                    )
                    .setDate(minDate)
                    .setRangDate(minDate, maxDate)
                    .setLayoutRes(
                            R.layout.pickerview_custom_time,
                            new com.bigkoo.pickerview.listener.CustomListener() {
                                @Override
                                public void customLayout(View v) {
                                    TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                                    TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);

                                    tv_finish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // returnData passes the wheels' current date to the
                                            // OnTimeSelectListener above, which may still reject
                                            // it with a toast. The picker is dismissed either way.
                                            timePicker.returnData();
                                            timePicker.dismiss();
                                        }
                                    });

                                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Cancel closes without reporting a date, so startTime
                                            // and endTime stay as they were.
                                            timePicker.dismiss();
                                        }
                                    });

                                }
                            }
                    ).setContentTextSize(18).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.5f)
                    .setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(false).setDividerColor(-14373475).setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();

        } else {
            timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(
                    getActivity(),
                    new OnTimeSelectListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTimeSelect(Date date, View view) {
                            // The end must be strictly after the start, so equal times are
                            // rejected too. Example: with a start of 10:00, an end wheel at 10:00
                            // on the same day brings up the "不允许小于取车时间" toast.
                            if (startTime != null) {
                                if (startTime.compareTo(date) == 1 || (startTime.compareTo(date) == 0)) {
                                    ToastUtils.show(getActivity(), "不允许小于取车时间");
                                    return;
                                }
                            }
                            date.setSeconds(0);
                            // Unlike the start picker, this does not touch pickupTime, so on the
                            // next open the end picker's floor is still the chosen start.
                            endTime = date;
                            endTimeText = CommonUtils.dateToString(date);
                            endWeekDay = date.getDay();
                            mTextEndDate.setText(date.getMonth() + 1 + "月" + date.getDate() + "日");
                            mTextEndTime.setText("周" + CommonUtils.numToChinese(date.getDay()) + "  " + CommonUtils.hourFormat(date, false));
                            // displayRentPeriod also zeroes the seconds of startTime and
                            // recomputes the day count for the new span.
                            displayRentPeriod(startTime, date);
                        }
                    })
                    .setTimeSelectChangeListener(
                            new OnTimeSelectChangeListener() {
                                @Override
                                public void onTimeSelectChanged(Date date) {
                                    LogUtils.print("外面时间：" + minDate.getTime());
                                    date.setSeconds(0);
                                    if (startTime != null) {
                                        if (startTime.compareTo(date) == 1 || (startTime.compareTo(date) == 0)) {
                                            LogUtils.print("里面时间：" + minDate.getTime());
                                            // A position at or before the start snaps back to
                                            // pickupTime rather than to the last position. While
                                            // startTime is null, no position is tracked.
                                            returnPickerCalendar.setTime(pickupTime);
                                            timePicker.setDate(returnPickerCalendar);
                                            return;
                                        }
                                        returnPickerCalendar.setTime(date);
                                    }
                                }
                            }
                    )
                    .setRangDate(minDate, maxDate)
                    .setDate(endDefaultCalendar)
                    .setLayoutRes(
                            R.layout.pickerview_custom_time,
                            new com.bigkoo.pickerview.listener.CustomListener() {
                                @Override
                                public void customLayout(View v) {
                                    TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                                    TextView iv_cancel = (TextView) v.findViewById(R.id.iv_cancel);

                                    tv_finish.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            timePicker.returnData();
                                            timePicker.dismiss();
                                        }
                                    });

                                    iv_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            timePicker.dismiss();
                                        }
                                    });

                                }
                            }
                    ).setContentTextSize(18).setType(new boolean[]{true, true, true, true, true, false}).setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.5f)
                    .setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(false).setDividerColor(-14373475).setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                    .build();
        }

        timePicker.show();
    }

    /**
     * Clears the chosen branch text and swaps the hint to match the door-service flag. The user
     * must then choose again, because the use-car button sees empty text and asks for a branch.
     */
    private void resetBranchHints(boolean takeCar, boolean returnCar) {
        if (takeCar) {
            mTextBtnSendCarBranch.setHint(useSendCar ? getResources().getString(R.string.choose_take_address) : getResources().getString(R.string.take_car_any));
            mTextBtnSendCarBranch.setText("");
        }
        if (returnCar) {
            mTextBtnReturnCarBranch.setHint(useReturnCar ? getResources().getString(R.string.choose_return_address) : getResources().getString(R.string.return_car_any));
            mTextBtnReturnCarBranch.setText("");
        }
    }

    /**
     * Called from every onResume. Each call starts a new fix through the instance returned by
     * LocationHelper.getInstance and registers a fresh callback.
     */
    private void startLocation() {
        locationClient = LocationHelper.getInstance(getActivity());
        locationClient.startLocation();
        locationClient.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult location) {
                currentLat = location.getLatitude() + "";
                currentLng = location.getLongitude() + "";
                // Location stops after the first fix, so the coordinates are refreshed once per
                // resume rather than continuously.
                locationClient.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                ToastUtils.show(getActivity(), "定位失败，请检查网络连接");
            }

            @Override
            public void onLocationChanged(LocationResult location) {

            }
        });
    }

    /**
     * The fragment itself is the listener for all these views, and onClick tells them apart by
     * view id.
     */
    private void bindClickListeners() {
        mTextBtnUseCar.setOnClickListener(this);
        mTextBtnSendCarBranch.setOnClickListener(this);
        mTextBtnReturnCarBranch.setOnClickListener(this);
        mImageBtnReturnCar.setOnClickListener(this);
        mImageBtnSendCar.setOnClickListener(this);
        mLayoutBtnEndTime.setOnClickListener(this);
        mLayoutBtnStartTime.setOnClickListener(this);
        mTextBtnFindCar.setOnClickListener(this);
        mTextBtnCarController.setOnClickListener(this);
        mTextBtnWhistle.setOnClickListener(this);
        mLayoutVeh.setOnClickListener(this);
        mLayoutVehType.setOnClickListener(this);
        mImageTimerEnd.setOnClickListener(this);
        mTextBtnRenewal.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before mMapView is touched, since the field is null until then. The
        // map's other lifecycle calls are forwarded in onResume, onPause, onSaveInstanceState and
        // onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // Gets the same bundle that onSaveInstanceState passed to the map, so the map can restore
        // its state.
        mMapView.onCreate(savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed here while the field is still bound. unbind then nulls mMapView, so
        // the null check in onDestroy skips a second destroy.
        super.onDestroyView();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // unbind throws if called twice, so it must run once for each bind done in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.text_return_car_dot:
                // Login is checked here through RentalApplication.loggedIn, whereas the use-car
                // button checks ServerApi.USER_ID.
                if (RentalApplication.loggedIn) {
                    if (orderKind == 0 && orderState == 1) {
                        ToastUtils.show(getActivity(), "您已存在未支付订单");
                    } else {
                        // With door return off, this click does nothing. With it on, only
                        // orderState 0 with orderKind 2 opens the address screen, passing the
                        // current orderNo.
                        if (useReturnCar) {
                            if (orderState == 0 && orderKind == 2) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("use_car_type", 2);
                                bundle.putString("orderNo", orderNo);
                                openActivityWithExtras(SendCarBranchActivity.class, bundle);
                            } else {
                                ToastUtils.show(getActivity(), "暂不允许选择还车网点");
                            }
                        }
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.text_get_car_dot:
                if (RentalApplication.loggedIn) {
                    if (orderKind == 0 && orderState == 1) {
                        ToastUtils.show(getActivity(), "您已存在未支付订单");
                    } else {
                        // Door service opens the address screen with use_car_type 1. Branch pickup
                        // opens the branch list with the saved city id and the last location,
                        // whose lat and lng may still be null if no fix has arrived.
                        if (useSendCar) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("use_car_type", 1);
                            openActivityWithExtras(SendCarBranchActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, 3)));
                            bundle.putString("lat", currentLat);
                            bundle.putString("lng", currentLng);
                            openActivityWithExtras(SelectBranchListActivity.class, bundle);
                        }
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.image_btn_send_car:
                // The other toggle's pending flag is cleared first, so showDoorExplainDialog
                // reacts only to this button.
                returnCarPending = false;
                if (orderKind == 0 && orderState == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    sendCarPending = false;
                } else {
                    // Example: with door pickup off, a tap turns it on, clears the branch text and
                    // sets the door icon. If sendCarAddress has text, it also shows the
                    // explanation. A second tap turns door pickup off, and the dialog condition
                    // then fails.
                    useSendCar = !useSendCar;
                    resetBranchHints(true, false);
                    sendCarPending = true;
                    updateDoorButtons();
                    if (!TextUtils.isEmpty(sendCarAddress)) {
                        showDoorExplainDialog(useSendCar, useReturnCar, sendCarAddress);
                    }
                }
                break;
            case R.id.image_btn_return_car:
                sendCarPending = false;
                if (orderKind == 0 && orderState == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                    returnCarPending = false;
                } else {
                    useReturnCar = !useReturnCar;
                    resetBranchHints(false, true);
                    returnCarPending = true;
                    updateDoorButtons();
                    if (!TextUtils.isEmpty(returnCarAddress)) {
                        showDoorExplainDialog(useSendCar, useReturnCar, returnCarAddress);
                    }
                }
                break;
            case R.id.layout_veh_type:
                if (orderKind == 0 && orderState == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                } else {
                    // Rent mode 0 opens vehicle selection with type 1 and isSendCar 1; any other
                    // mode uses type 2 and isSendCar 0. Both pass the branch id and the trimmed
                    // pickup text.
                    if (rentMode == 0) {
                        Bundle b = new Bundle();
                        b.putInt("type", 1);
                        b.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, 3)));
                        b.putString("branchId", String.valueOf(branchId));
                        b.putInt("isSendCar", 1);
                        b.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                        openActivityWithExtras(SelectCarActivity.class, b);
                    } else {
                        Bundle b = new Bundle();
                        b.putInt("type", 2);
                        b.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, 3)));
                        b.putString("branchId", String.valueOf(branchId));
                        b.putInt("isSendCar", 0);
                        b.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                        openActivityWithExtras(SelectCarActivity.class, b);
                    }
                }
                break;
            // Opens the same vehicle selection as layout_veh_type, but without the unpaid-order
            // check.
            case R.id.image_timer_end:
                if (rentMode == 0) {
                    Bundle b = new Bundle();
                    b.putInt("type", 1);
                    b.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, 3)));
                    b.putString("branchId", String.valueOf(branchId));
                    b.putInt("isSendCar", 1);
                    b.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                    openActivityWithExtras(SelectCarActivity.class, b);
                } else {
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    b.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, 3)));
                    b.putString("branchId", String.valueOf(branchId));
                    b.putInt("isSendCar", 0);
                    b.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                    openActivityWithExtras(SelectCarActivity.class, b);
                }
                break;
            case R.id.layout_veh:
                if (orderKind == 0 && orderState == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                } else {
                    // Always opens vehicle selection with type 2 and isSendCar 0, whatever
                    // rentMode is.
                    Bundle b = new Bundle();
                    b.putInt("type", 2);
                    b.putString("cityId", String.valueOf(SharedPreferencesUtils.get(getActivity(), AppConstants.cityAreaIdKey, 3)));
                    b.putString("branchId", String.valueOf(branchId));
                    b.putInt("isSendCar", 0);
                    b.putString("sendCarAddress", mTextBtnSendCarBranch.getText().toString().trim());
                    openActivityWithExtras(SelectCarActivity.class, b);
                }
                break;
            case R.id.text_btn_car_controller:
                Bundle bundle = new Bundle();
                bundle.putString(AppConstants.orderNoKey, orderNo);
                openActivityWithExtras(LongCarControllerActivity.class, bundle);
                break;
            case R.id.text_btn_whistle:
                // Sends the SEARCH_CAR command with type 0 for the current order. The success
                // toast in sendCommand reports a horn command.
                sendCommand("SEARCH_CAR", 0);
                break;
            case R.id.text_btn_find_car:
                // A null targetLatLng means there is no car position, so a toast appears instead
                // of route planning.
                if (targetLatLng != null) {
                    Bundle carBundle = new Bundle();
                    carBundle.putString("endLat", String.valueOf(targetLatLng.latitude));
                    carBundle.putString("endLng", String.valueOf(targetLatLng.longitude));
                    carBundle.putInt("routeType", 3);
                    openActivityWithExtras(RoutePoiActivity.class, carBundle);
                } else {
                    ToastUtils.show(getActivity(), "暂无车辆信息");
                }
                break;
            case R.id.layout_btn_start_time:
                if (orderKind == 0 && orderState == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                } else {
                    showTimePicker(true);
                }
                break;
            case R.id.layout_btn_end_time:
                if (orderKind == 0 && orderState == 1) {
                    ToastUtils.show(getActivity(), "您已存在未支付订单");
                } else {
                    // The return leaves onClick at once. Without earliestPickup, showTimePicker
                    // would have no fallback floor for the end picker.
                    if (earliestPickup == null) {
                        ToastUtils.show(getActivity(), "请选择开始时间");
                        return;
                    }
                    showTimePicker(false);
                }
                break;

            case R.id.text_btn_use_car:
                // CommonUtils.isNotFastClick filters repeated taps. The button text picks the
                // action: "订单详情" opens the order detail, "去支付" calls onOrderCleared, and any other
                // text validates the branches and reserves.
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    if (CommonUtils.isNotFastClick()) {
                        if (mTextBtnUseCar.getText().toString().equals("订单详情")) {
                            openOrderDetail();
                        } else if ("去支付".equals(mTextBtnUseCar.getText().toString())) {
                            onOrderCleared();
                        } else {
                            // A reservation needs pickup branch text, and also return text when
                            // door return is on.
                            if (TextUtils.isEmpty(mTextBtnSendCarBranch.getText().toString().trim())) {
                                ToastUtils.show(getActivity(), "请先选择取车网点");
                            } else if (TextUtils.isEmpty(mTextBtnReturnCarBranch.getText().toString().trim()) && useReturnCar) {
                                ToastUtils.show(getActivity(), "请先选择还车地址");
                            } else {
                                reserveLongRent();
                            }
                        }
                    }
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.text_btn_renewal:
                // The label picks the action: "续租" opens the renewal picker, and any other label
                // opens the long-rent order detail with longType "C".
                if (mTextBtnRenewal.getText().toString().equals("续租")){
                    showRenewalPicker();
                }else {
                    Bundle carRentBundle = new Bundle();
                    carRentBundle.putString("orderNo", orderNo);
                    carRentBundle.putString("longType", "C");
                    openActivityWithExtras(LongRentOrderDetailActivity.class, carRentBundle);
                }
                break;
        }
    }

    /**
     * Shows a wheel picker for the new end of a renewal. It starts at renewalBaseTime, is limited
     * to the range originalEndTime to renewalBaseTime, and accepts only times strictly after
     * originalEndTime.
     */
    private void showRenewalPicker() {

        Calendar selectDate = Calendar.getInstance();
        selectDate.setTime(renewalBaseTime);
        renewalPickerCalendar = selectDate;

        Calendar rangeStart = Calendar.getInstance();
        rangeStart.setTime(originalEndTime);

        Calendar rangeEnd = Calendar.getInstance();
        rangeEnd.setTime(renewalBaseTime);

        renewalPicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(
                getActivity(),
                new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View view) {
                        // compareTo returns -1 only when originalEndTime is earlier, so choosing
                        // exactly the current end is rejected with a toast.
                        if (originalEndTime.compareTo(date) == -1) {
                            renewRental(date);
                        } else {
                            ToastUtils.show(getActivity(), "请选择车辆到期后的时间喔");
                        }
                    }
                })
                .setTimeSelectChangeListener(
                        new OnTimeSelectChangeListener() {
                            @Override
                            public void onTimeSelectChanged(Date date) {
                                date.setSeconds(0);
                                if (originalEndTime.compareTo(date) == -1) {
                                    renewalPickerCalendar.setTime(date);
                                } else {
                                    // An out-of-range position snaps back to the last accepted one
                                    // in renewalPickerCalendar, which starts at renewalBaseTime.
                                    renewalPicker.setDate(renewalPickerCalendar);
                                }

                            }
                        }
                )
                .setDate(selectDate)
                .setRangDate(rangeStart, rangeEnd)
                .setLayoutRes(
                        R.layout.pickerview_custom_time2,
                        new com.bigkoo.pickerview.listener.CustomListener() {
                            @Override
                            public void customLayout(View v) {
                                // The finish button hands the current wheel date to onTimeSelect
                                // above, which either calls renewRental or shows a toast, and then
                                // closes the picker.
                                TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);

                                tv_finish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        renewalPicker.returnData();
                                        renewalPicker.dismiss();
                                    }
                                });

                            }
                        }
                ).setContentTextSize(18).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒").setLineSpacingMultiplier(1.5f)
                .setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(false)
                .setDividerColor(-14373475).setDecorView((ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content))
                .build();

        renewalPicker.show();
    }

    /**
     * Sends the new end time for orderNo to the server. On success it shows the callback's message
     * and opens the order detail 200 ms later through RentalApplication.postDelayed. On error it
     * shows the server message.
     */
    private void renewRental(Date date) {
        // The date is formatted with CommonUtils.dateToString, the same formatter used for the
        // reservation times.
        UpdateRenewalTimeRequest request = new UpdateRenewalTimeRequest(ServerApi.USER_ID, ServerApi.TOKEN, orderNo, CommonUtils.dateToString(date));
        netManager.getData(ServerApi.Api.UPDATE_RENEWAL_TIME_URL, request, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {
                ToastUtils.show(getActivity(), getMessage());

                RentalApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderNo);
                        bundle.putString("longType", "C");
                        openActivityWithExtras(LongRentOrderDetailActivity.class, bundle);
                    }
                }, 200L);
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(getActivity(), message);
            }
        });

    }

    private void sendCommand(String commandCode, int commandType) {
        // The loading indicator shown here is dismissed in both callbacks.
        LoadingHelper.getInstance().show(getActivity());
        // commandCarId and commandDeviceNo are sent as the fields hold them, together with
        // ServerApi.TRACKID and the literal "B".
        SendCommandRequest sendCommandRequest = new SendCommandRequest(ServerApi.USER_ID, commandCarId, commandDeviceNo, commandCode, orderNo, commandType, ServerApi.TRACKID, "B");

        netManager.getData(ServerApi.Api.SEND_COMMAND, sendCommandRequest, new JsonCallback<SendCommandResult>(SendCommandResult.class) {
            @Override
            public void onSuccess(SendCommandResult data, Call call, Response response) {
                handleCommandResult(data, call, response);
            }

            public void handleCommandResult(SendCommandResult result, Call call, Response response) {
                LoadingHelper.getInstance().dismiss();
                // Only a result of "1" counts as success; any other value shows "网络繁忙". The
                // "1".equals form tolerates a null result string, but result itself must be
                // non-null.
                if ("1".equals(result.getResult())) {
                    ToastUtils.show(getActivity(), "鸣笛指令发送成功");
                } else {
                    ToastUtils.show(getActivity(), "网络繁忙");
                }
            }


            @Override
            public void onErrors(String code, String message) {
                // Failures show the server message in an alert. Its OK button dismisses the
                // loading indicator again, although it was already dismissed above.
                LoadingHelper.getInstance().dismiss();
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        LoadingHelper.getInstance().dismiss();
                    }
                });
                builder.setMessage(message);
                builder.show();
            }
        });
    }

    /**
     * Opens the order detail without the longType extra that the renewal path sends.
     */
    private void openOrderDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        openActivityWithExtras(LongRentOrderDetailActivity.class, bundle);
    }

    /**
     * Sends the reservation. It refreshes the time strings, maps the two door flags to 1/0 and
     * sends the trimmed branch texts. On success it cancels the countdown timer and opens the
     * detail of the new order.
     */
    private void reserveLongRent() {
        updateRentTimeStrings();
        ReserveLongRentRequest reserveLongRentRequest = new ReserveLongRentRequest(
                TextUtils.isEmpty(ServerApi.USER_ID) ? "0" : ServerApi.USER_ID,
                TextUtils.isEmpty(ServerApi.USER_ID) ? "" : ServerApi.TOKEN,
                useReturnCar ? 1 : 0,
                mTextBtnReturnCarBranch.getText().toString().trim(),
                startTimeText,
                endTimeText, startWeekDay, endWeekDay,
                useSendCar ? 1 : 0,
                mTextBtnSendCarBranch.getText().toString().trim()
        );

        netManager.getData(ServerApi.Api.RESERVE_LONG_RENT_URL, reserveLongRentRequest, new JsonCallback<ReserveLongRentBean>(ReserveLongRentBean.class) {
            @Override
            public void onSuccess(ReserveLongRentBean data, Call call, Response response) {
                handleReserveResult(data, call, response);
            }

            public void handleReserveResult(ReserveLongRentBean result, Call call, Response response) {
                // The timer is cancelled and its text cleared before leaving, so no countdown
                // keeps updating a view of this screen.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                    mTextCountDown.setText("");
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderNo", result.getOrderNo());
                openActivityWithExtras(LongRentOrderDetailActivity.class, bundle);
            }

            @Override
            public void onErrors(String code, String message) {
                ToastUtils.show(getActivity(), message);
            }
        });
    }

    /**
     * Rebuilds the request strings and weekdays from startTime and endTime. When earliestPickup or
     * pickupTime is null, it leaves them as the pickers last set them.
     */
    private void updateRentTimeStrings() {
        if (earliestPickup != null && pickupTime != null) {
            startTimeText = CommonUtils.dateToString(startTime);
            endTimeText = CommonUtils.dateToString(endTime);
            startWeekDay = startTime.getDay();
            endWeekDay = endTime.getDay();
        } else {
            return;
        }
    }

    private void updateDoorButtons() {
        // Each button gets its own icon: the door icon for door service, the branch icon for a
        // branch.
        mImageBtnSendCar.setBackgroundResource(useSendCar ? R.mipmap.btn_first_door : R.mipmap.btn_first_branch);
        mImageBtnReturnCar.setBackgroundResource(useReturnCar ? R.mipmap.btn_first_door : R.mipmap.btn_first_branch);
    }

    /**
     * Events arrive on the main thread, so this method may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusReceive(MessageEvent messageEvent) {
        switch (messageEvent.getTag()) {
            // Resets both door flags and makes the pickup controls clickable again. It writes the
            // default address prompts as text rather than hints, then refreshes the icons.
            case "CarControllerActivity_return_car":
                useSendCar = false;
                useReturnCar = false;
                mImageBtnSendCar.setClickable(true);
                mTextBtnSendCarBranch.setClickable(true);
                defaultTakeAddress = getResources().getString(R.string.choose_take_address);
                defaultReturnAddress = getResources().getString(R.string.choose_return_address);
                mTextBtnSendCarBranch.setText(defaultTakeAddress);
                mTextBtnReturnCarBranch.setText(defaultReturnAddress);
                updateDoorButtons();
                break;
            case "long_car_refresh":
                // Refreshes by calling onResume directly, which repeats super.onResume, a new
                // location request and mMapView.onResume.
                onResume();
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location restarts on each resume, so currentLat and currentLng hold the fix from the
        // last resume.
        startLocation();
        mMapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mMapView is null here once onDestroyView has unbound the views, so the map is destroyed
        // here only when that has not happened.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (locationClient != null) {
            // Stops any location request still running, since the success callback stops it only
            // after a fix.
            locationClient.stopLocation();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state into the same bundle as the fragment and gets it back through
        // onCreate in onCreateView.
        mMapView.onSaveInstanceState(outState);
    }

    private void onOrderCleared() {

    }

    /**
     * Shows the door-service explanation, with showText as the message, only when a flag just
     * turned on matches its pending flag. Example: turning return on gives isReturnCar true with
     * returnCarPending true, so the dialog shows. Turning it off fails both halves, because the
     * click handler has just cleared sendCarPending.
     */
    private void showDoorExplainDialog(boolean sendCar, boolean isReturnCar, String showText) {
        if ((sendCar && sendCarPending) || (isReturnCar && returnCarPending)) {
            LinearLayout mLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog_question_explain, null);
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
            // The custom layout is set on the window after show(), once the AlertDialog has built
            // its window; set earlier, the dialog's own layout would replace it.
            dialog.show();
            dialog.getWindow().setContentView(mLayout);

            TextView mTextDialogTitle = (TextView) mLayout.findViewById(R.id.tv_dialog_title);
            TextView mTextDialogMessage1 = (TextView) mLayout.findViewById(R.id.tv_dialog_message1);
            TextView mTextDialogMessage2 = (TextView) mLayout.findViewById(R.id.tv_dialog_message2);
            LinearLayout mLayoutDialogContent = (LinearLayout) mLayout.findViewById(R.id.ll_dialog_content);
            TextView mTextBtnAddressOk = (TextView) mLayout.findViewById(R.id.tv_ok);

            mTextDialogTitle.setText(R.string.door_to_take_car_title);
            mTextDialogMessage1.setText(showText);
            // Only the first message line is used and the second is hidden. The title is always
            // the door-pickup title, for return as well.
            mTextDialogMessage2.setVisibility(View.GONE);
            mLayoutDialogContent.setGravity(Gravity.CENTER_VERTICAL);
            mTextBtnAddressOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The OK button only closes the dialog and changes no fragment state.
                    dialog.dismiss();
                }
            });
        }
    }
}
