/*
 * Shows a side-menu profile panel: it fills the user's balance, coupon count, level, verification
 * status, avatar and name from a network fetch, and routes taps on its rows to other screens while
 * logging analytics events. onCreateView binds the view fields, bindViews registers the fragment
 * on the default EventBus, and onDestroyView releases both. A "MENU" event attaches the click
 * listeners and reloads the profile; onResume also reloads it whenever a user id is set. The
 * loaded profile is kept in userInfo, which onClick and the event replies read; until a load
 * succeeds it stays null and the wallet and profile rows ignore taps.
 */
package com.belveren.yuedatravelcar.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.jpush.android.api.JPushInterface;

import com.dashen.utils.LogUtils;
import com.dashen.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.AuthenticationNewActivity;
import com.belveren.yuedatravelcar.activity.CarOwnerOccupancyActivity;
import com.belveren.yuedatravelcar.activity.ContactServiceActivity;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.LongOrderListActivity;
import com.belveren.yuedatravelcar.activity.MyWishesActivity;
import com.belveren.yuedatravelcar.activity.NewMessageActivity;
import com.belveren.yuedatravelcar.activity.NewWalletActivity;
import com.belveren.yuedatravelcar.activity.OwnerOccupancyActivity;
import com.belveren.yuedatravelcar.activity.PrivilegeActivity;
import com.belveren.yuedatravelcar.activity.ServiceGroupActivity;
import com.belveren.yuedatravelcar.activity.SettingActivity;
import com.belveren.yuedatravelcar.activity.StrokeActivity;
import com.belveren.yuedatravelcar.activity.TrafficViolationActivity;
import com.belveren.yuedatravelcar.activity.UserInfoActivity;
import com.belveren.yuedatravelcar.activity_new.CouponsActivity;
import com.belveren.yuedatravelcar.activity_new.LongRentOrderActivity;
import com.belveren.yuedatravelcar.base.BaseFragment;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.view.SharePopup;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment itself acts as the click listener for every row, so onClick tells rows apart by
 * view id.
 */
public class NewMenuFragment extends BaseFragment {

    /**
     * These fields are filled when onCreateView binds the view and set back to null on unbind, so
     * they are only valid between those two points.
     */
    @BindView(R.id.iv_my_portrait)
    SimpleDraweeView mIvMyPortrait;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_ID_certification)
    TextView mTvIDCertification;
    @BindView(R.id.ll_order)
    LinearLayout mLlOrder;
    @BindView(R.id.ll_purse)
    LinearLayout mLlPurse;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_authenticate)
    LinearLayout mLlAuthenticate;
    @BindView(R.id.ll_violate_regulations)
    LinearLayout mLlViolateRegulations;
    @BindView(R.id.ll_message)
    LinearLayout mLlMessage;
    @BindView(R.id.ll_connect_service)
    LinearLayout mLlConnectService;
    @BindView(R.id.ll_setting)
    LinearLayout mLlSetting;
    @BindView(R.id.ll_mine)
    LinearLayout mLlMine;

    @BindView(R.id.tv_user_guide)
    TextView mTvUserGuide;
    @BindView(R.id.tv_share_app)
    TextView mTvShareApp;
    @BindView(R.id.tv_privilege)
    TextView mTvPrivilege;
    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @BindView(R.id.ll_wish)
    LinearLayout mLayoutBtnWish;
    @BindView(R.id.ll_stroke)
    LinearLayout strokeLL;
    @BindView(R.id.ll_long_rent)
    LinearLayout llLongRent;
    @BindView(R.id.ll_long_order)
    LinearLayout mLlLongOrder;
    @BindView(R.id.ll_owener)
    LinearLayout ll_owener;
    @BindView(R.id.frag_menu_text_user_level)
    TextView mTextUserLevel;
    @BindView(R.id.ll_carOwner)
    LinearLayout ll_carOwner;
    /**
     * Last profile returned by the server, or null before the first successful load; a null
     * response body also resets it to null.
     */
    private UserInfo userInfo;
    /**
     * Handle from ButterKnife.bind, created in onCreateView and used in onDestroyView to clear the
     * view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.ll_service_group)
    LinearLayout ll_serviceGroup;
    @BindView(R.id.user_guide_ll)
    LinearLayout userGuideLL;
    @BindView(R.id.share_app_ll)
    LinearLayout shareAppLL;
    @BindView(R.id.privilege_ll)
    LinearLayout privilegeLL;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @Override
    public Integer getLayoutId() {
        // Layout whose ids all the @BindView fields refer to; every one of them must be present or
        // binding fails.
        return R.layout.fragment_new_menu;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // EventBus rejects registering the same object twice, so this must stay paired with the
        // unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Attaches this fragment as listener on every clickable row. It runs only on a "MENU" event,
     * not at view creation, so rows ignore taps until that event arrives; running it again simply
     * replaces the same listener.
     */
    private void setClickListeners() {
        ll_owener.setOnClickListener(this);
        mLlOrder.setOnClickListener(this);
        mLlPurse.setOnClickListener(this);
        mLlAuthenticate.setOnClickListener(this);
        mLlViolateRegulations.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlConnectService.setOnClickListener(this);
        mLlSetting.setOnClickListener(this);
        mTvUserGuide.setOnClickListener(this);
        mTvShareApp.setOnClickListener(this);
        mTvPrivilege.setOnClickListener(this);
        mLlMine.setOnClickListener(this);
        ll_coupon.setOnClickListener(this);
        mLayoutBtnWish.setOnClickListener(this);
        ll_carOwner.setOnClickListener(this);
        ll_serviceGroup.setOnClickListener(this);
        mLlLongOrder.setOnClickListener(this);
        userGuideLL.setOnClickListener(this);
        shareAppLL.setOnClickListener(this);
        privilegeLL.setOnClickListener(this);
        strokeLL.setOnClickListener(this);
        llLongRent.setOnClickListener(this);
        mTvIDCertification.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call supplies the root view; binding must come after it so the ids can be found
        // inside that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The base class sees each click before the id dispatch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_owener:
                // The owner row opens only when the verification status is 2; a status of 0, 1 or
                // 3, or no profile loaded yet, shows a prompt instead.
                if (userInfo != null && userInfo.getIs_verfied() == 2)
                    openActivity(OwnerOccupancyActivity.class);
                else ToastUtils.show(getActivity(), getResources().getString(R.string.please_verife));
                break;
            case R.id.ll_order:
                Bundle bundle = new Bundle();
                // The order list screen is shared with the long-order row; this "hour" tag and the
                // "long" tag below tell it which list to show.
                bundle.putString("tag", "hour");
                openActivityWithExtras(LongOrderListActivity.class, bundle);
                CommonUtils.UmengMap(getActivity(), "btn_sidebar_order", "userid", ServerApi.USER_ID);
                break;
            case R.id.ll_purse:
                // The wallet needs the loaded profile passed as a Parcelable, so the tap is
                // silently ignored until a load has succeeded.
                if (userInfo != null) {
                    CommonUtils.UmengMap(getActivity(), "btn_sidear_wallet", "userid", ServerApi.USER_ID);
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelable("userInfo", userInfo);
                    openActivityWithExtras(NewWalletActivity.class, bundle2);
                }

                break;
            case R.id.ll_authenticate:
            case R.id.tv_ID_certification:
                // The authentication row and the status label open the same screen; userInfo is
                // put into the bundle even when still null.
                Bundle bundle3 = new Bundle();
                bundle3.putString("turnTag", "UserInfoActivity");
                bundle3.putParcelable("userInfo", userInfo);
                openActivityWithExtras(AuthenticationNewActivity.class, bundle3);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_auth");
                break;
            case R.id.ll_violate_regulations:
                openActivity(TrafficViolationActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_violationRecord");
                break;
            case R.id.ll_message:
                openActivity(NewMessageActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_messageCenter");
                break;
            case R.id.ll_connect_service:
                openActivity(ContactServiceActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_contactCustomerService");
                break;
            case R.id.ll_setting:
                openActivity(SettingActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_systemSettings"); //系统设置点击埋点
                break;
            case R.id.tv_user_guide:
            case R.id.user_guide_ll:
                // Opens the guide page in the hosting activity's web view, using the activity
                // field from the base class.
                activity.openWebView("https://api.carshare.example/userguide.html", "用户指南");
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_guide");  //用户指南点击埋点
                break;
            case R.id.tv_share_app:
            case R.id.share_app_ll:
                // The share time goes into the referral link query; Uri.encode escapes the space
                // as %20 and each colon as %3A, so a time like 10:05:30 cannot break the query
                // string.
                SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(System.currentTimeMillis());
                String referralURL = "https://operation.carshare.example/register/index.html?userId=" + ServerApi.USER_ID + "&shareTime=" + Uri.encode(s.format(date));
                SharePopup popup = new SharePopup(getContext(), "推荐有奖",
                        referralURL, "您的好友邀请您注册畅途用车，体验出行新选择", "绿色出行，邀您体验新出行神器", R.mipmap.icon_share_logo);
                // The popup is anchored on the root layout and pinned to the bottom centre with no
                // offset.
                popup.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_privilege:
            case R.id.privilege_ll:
                openActivity(PrivilegeActivity.class);
                MobclickAgent.onEvent(getActivity(), "btn_sidebar_coupon");  //我的优惠点击埋点
                break;
            case R.id.ll_mine:
                // Like the wallet, the profile screen is opened only once a profile has been
                // loaded, since it is passed along as a Parcelable.
                if (userInfo != null) {
                    CommonUtils.UmengMap(getActivity(), "user_data", "userid", ServerApi.USER_ID);
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelable("userInfo", userInfo);
                    openActivityWithExtras(UserInfoActivity.class, bundle1);
                }

                break;
            case R.id.ll_coupon:
                Bundle bundle1 = new Bundle();
                // turnTag tells the coupon screen which screen it was opened from.
                bundle1.putString("turnTag", "NewMenuFragment");
                openActivityWithExtras(CouponsActivity.class, bundle1);
                break;
            case R.id.ll_wish:
                // Unlike the other rows this builds the intent directly, adding
                // FLAG_ACTIVITY_NEW_TASK, and starts it from the host activity.
                Intent intent1 = new Intent(getActivity(), MyWishesActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent1);
                break;
            case R.id.ll_carOwner:
                openActivity(CarOwnerOccupancyActivity.class);
                break;
            case R.id.ll_service_group:
                openActivity(ServiceGroupActivity.class);

                break;
            case R.id.ll_stroke:
                openActivity(StrokeActivity.class);
                break;
            case R.id.ll_long_rent:
                openActivity(LongRentOrderActivity.class);
                break;
            case R.id.ll_long_order:
                Bundle bundle2 = new Bundle();
                // Same screen as the order row, but tagged "long" instead of "hour".
                bundle2.putString("tag", "long");
                openActivityWithExtras(LongOrderListActivity.class, bundle2);
                break;
            default:
                break;

        }
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        LogUtils.log("初始化个人信息");
        // The user id is appended as a path segment, e.g. id 42 gives the endpoint followed by
        // "/42".
        String url = ServerApi.Api.NEW_GET_USER_INFO.toString() + "/" + ServerApi.USER_ID;
        // Results arrive through the JsonCallback, which parses the body into UserInfo; onSuccess
        // hands it to handleUserInfo.
        netManager.getData(url, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo data, Call call, Response response) {
                handleUserInfo(data, call, response);
            }

            @Override
            public void loginOutDate() {
                super.loginOutDate();
                app.logout();
                JPushInterface.deleteAlias(getActivity(), JPushKeys.aliasSequence);
                ToastUtils.show(getActivity(), "登录已过期,请重新登录");
                openActivity(LoginActivity.class);
            }

            public void handleUserInfo(UserInfo data, Call call, Response response) {
                LogUtils.log("初始化成功");
                // Stored before the null check, so a null response clears the previous profile
                // while leaving the views showing old values.
                userInfo = data;
                if (userInfo != null) {
                    // Name and identity number are also kept in shared static fields for other
                    // screens, with "" instead of null.
                    ServerApi.USER_NAME = userInfo.getUser_name() != null ? userInfo.getUser_name() : "";
                    ServerApi.ID_ENTITY_NO = userInfo.getIdentityNo() != null ? userInfo.getIdentityNo() : "";
                    int is_verfied = userInfo.getIs_verfied();
                    // A fee of 12.5 gives "余额12.5元"; a null fee shows 0. The coupon and level
                    // lines build their text the same way, e.g. level 3 gives "LV3".
                    tvMoney.setText(userInfo.getTotalFee() != null ? ("余额" + userInfo.getTotalFee() + "元") : "余额0元");
                    tv_coupon_num.setText(userInfo.getCoupon() + "张优惠券");
                    mTextUserLevel.setText("LV" + userInfo.getUserLevel());
                    // Broadcasts the status to other subscribers; this fragment also receives it,
                    // but its tag matches no case in depositStart.
                    EventBus.getDefault().post(new MessageEvent("is_verfiede", is_verfied));
                    // Each known status sets its own label and left icon; any value other than 0
                    // to 3 leaves the label as it was.
                    switch (is_verfied) {
                        case 2:
                            mTvIDCertification.setText(R.string.str_authencation);
                            Drawable d2 = getResources().getDrawable(R.mipmap.ic_profile_r);
                            if (d2 != null) {
                                // setCompoundDrawables draws a drawable within its bounds, so
                                // without sizing it to its intrinsic minimum the icon would not
                                // appear.
                                d2.setBounds(0, 0, d2.getMinimumWidth(), d2.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(d2, null, null, null);
                            break;
                        case 1:
                            mTvIDCertification.setText(R.string.str_vertification);
                            Drawable d1 = getResources().getDrawable(R.mipmap.ic_profile_i);
                            if (d1 != null) {
                                d1.setBounds(0, 0, d1.getMinimumWidth(), d1.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(d1, null, null, null);
                            break;
                        case 3:
                            mTvIDCertification.setText(R.string.str_vertification_failed);
                            Drawable d4 = getResources().getDrawable(R.mipmap.ic_profile_w);
                            if (d4 != null) {
                                d4.setBounds(0, 0, d4.getMinimumWidth(), d4.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(d4, null, null, null);
                            break;
                        // Statuses 0 and 3 share the same icon and differ only in their text.
                        case 0:
                            mTvIDCertification.setText(R.string.str_unauthencation);
                            Drawable d = getResources().getDrawable(R.mipmap.ic_profile_w);
                            if (d != null) {
                                d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                            }
                            mTvIDCertification.setCompoundDrawables(d, null, null, null);
                            break;
                    }

                    // A non-empty avatar URL is loaded as is; otherwise a default portrait is
                    // chosen by sex, where "2" selects the girl image and any other value, null
                    // included, the boy image.
                    if (!TextUtils.isEmpty(userInfo.getAvatarFileUrl())) {
                        mIvMyPortrait.setImageURI(userInfo.getAvatarFileUrl());
                    } else {
                        if ("2".equals(userInfo.getSex())) {
                            mIvMyPortrait.setImageURI("res:///" + R.mipmap.icon_default_girl_protrait);
                        } else {
                            mIvMyPortrait.setImageURI("res:///" + R.mipmap.icon_default_boy_protrait);
                        }

                    }

                    // Without a nickname the stored phone number is masked: the first three
                    // digits, then "****", then everything from index 7, so 13812345678 shows as
                    // 138****5678. With neither nickname nor phone the name is left unchanged.
                    if (TextUtils.isEmpty(userInfo.getNick_name())) {
                        if (!TextUtils.isEmpty(ServerApi.USER_PHONE)) {
                            mTvName.setText(ServerApi.USER_PHONE.substring(0, 3) + "****" + ServerApi.USER_PHONE.substring(7));
                        }
                    } else {
                        mTvName.setText(userInfo.getNick_name());
                    }
                }
            }

            @Override
            public void onErrors(String code, String msg) {
            }
        });
    }

    /**
     * Delivered on the main thread because the handlers below touch views and start a network
     * load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void depositStart(MessageEvent event) {
        switch (event.getTag()) {
            case "DepositActivity_start":
                // Replies with the current profile under another tag, which is null if no load has
                // succeeded yet.
                EventBus.getDefault().post(new MessageEvent("userInfoActivity_UserInfo", userInfo));
                break;
            case "MENU":
                // Click listeners are attached here, so the menu rows become active only after the
                // first "MENU" event.
                setClickListeners();
                LogUtils.log("广播刷新");
                // With no user id set there is nothing to fetch, so the load is skipped.
                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                    loadUserInfo();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every view field is null, and unregistering stops events from reaching a
        // fragment whose views are gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("onResume刷新");
        // Each return to the foreground refreshes the profile when a user id is set, so balance
        // and status changes made on other screens show up.
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            loadUserInfo();
        }
    }
}
