/*
 * Runs the home screen: a drawer holding a menu fragment, and a two-page pager (hourly map, then
 * long rent) switched through a MagicIndicator tab strip. It also runs the action buttons, a guide
 * overlay and a city label. Setup is split between initViews and initData, while each onResume
 * re-initialises push, checks the guide flag and reloads in-use orders. Network callbacks,
 * EventBus events and connectivity changes all reach the map fragment's tip through three helpers.
 * The tip states are 1 for violations, 2 for orders, 3 for authentication and 4 for network. Every
 * city change ends in the mTvLocation text watcher, which saves the name and id and posts a change
 * event.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.dashen.dependencieslib.location.callback.LocationCallback;
import com.dashen.dependencieslib.location.client.LocationHelper;
import com.dashen.dependencieslib.location.model.LocationResult;
import com.dashen.dependencieslib.manager.ActivityStack;
import com.dashen.dependencieslib.util.LoadingHelper;
import com.dashen.dependencieslib.util.MoneyFormatter;
import com.dashen.utils.FileUtils;
import com.dashen.utils.LogUtils;
import com.dashen.utils.PreferencesCompat;
import com.dashen.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.RentalApplication;
import com.belveren.yuedatravelcar.activity_new.WebViewNewActivity;
import com.belveren.yuedatravelcar.adapter.OrderPagerAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.cache.UserInfoCache;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.fragment.New2LongFragment;
import com.belveren.yuedatravelcar.fragment.NewChargeStationFragment;
import com.belveren.yuedatravelcar.fragment.NewMapHourFragment;
import com.belveren.yuedatravelcar.fragment.NewMenuFragment;
import com.belveren.yuedatravelcar.jpush.JPushKeys;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.JpushUpdateRequest;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.DialogMsgBean;
import com.belveren.yuedatravelcar.net.result.MessageEvent;
import com.belveren.yuedatravelcar.net.result.NewMessage;
import com.belveren.yuedatravelcar.net.result.PhoneData;
import com.belveren.yuedatravelcar.net.result.UserInfo;
import com.belveren.yuedatravelcar.net.result.newres.UsingOrderRes;
import com.belveren.yuedatravelcar.service.FloatWindowService;
import com.belveren.yuedatravelcar.utils.CommonUtils;
import com.belveren.yuedatravelcar.utils.MIUIUtils;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.view.NoScrollViewPager;
import com.belveren.yuedatravelcar.view.PrivacyNoticeDialog;
import com.belveren.yuedatravelcar.view.TitleImageCycleView;
import com.belveren.yuedatravelcar.view.citypicker.db.CityDatabase;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity {

    @BindView(R.id.iv_menu)
    ImageView mIvMenu;//菜单按钮
    @BindView(R.id.tv_right_list)
    TextView mTvRight;//车型列表
    @BindView(R.id.tv_location)
    TextView mTvLocation;//定位
    @BindView(R.id.fragment_menu)
    LinearLayout mFragmentMenu;//菜单布局
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;//侧边栏

    @BindView(R.id.sliding_tabs)
    TabLayout mSlidingTabs;//指示器
    @BindView(R.id.vp_noScroll)
    NoScrollViewPager mVpNoScroll;

    /**
     * menuFragment fills the drawer container. mapHourFragment and longRentFragment are the two
     * pager pages, in that order, and all three are created in initViews.
     */
    private NewMenuFragment menuFragment;//侧边栏fragment
    private NewMapHourFragment mapHourFragment;//分时租赁地图fragment
    private New2LongFragment longRentFragment; //长租列表fragment
    private NewChargeStationFragment chargeStationFragment;//充电站fragment

    /**
     * Page list handed to OrderPagerAdapter. Its index lines up with currentPage and with
     * tabTitles.
     */
    private List<Fragment> fragments;

    @BindView(R.id.act_main_layout_btn_message)
    RelativeLayout mLayoutBtnMessage;
    @BindView(R.id.act_main_image_red_point)
    ImageView mImageRedPoint;//小红点
    @BindView(R.id.image_message)
    ImageView mImageMessage;
    @BindView(R.id.image_recommend)
    ImageView mImageRecommend;
    @BindView(R.id.btn_angle)
    Button mBtnAngle;
    @BindView(R.id.btn_user)
    Button mBtnUser;

    @BindView(R.id.act_main_layout_btn_go_to_auth)
    RelativeLayout mLayoutBtnGoToAuth;
    @BindView(R.id.text_go_to_auth)
    TextView text_go_to_auth;

    @BindView(R.id.rl_guide)
    RelativeLayout rl_guide;

    @BindView(R.id.layout_main_title)
    RelativeLayout mLayoutMainTitle;

    /**
     * Read by the angel and user buttons. A non-empty value opens the task or waiting page for
     * that order; an empty value opens the page for starting a new request.
     */
    private String angleOrderNo;
    private String userOrderNo;
    /**
     * Index of the selected pager page, updated in onPageSelected: 0 is the hourly map and 1 is
     * long rent.
     */
    private int currentPage;

    /**
     * Static, so it can be read without an instance. It is true from initOnResume until onPause.
     */
    public static boolean isInForeground = false;

    private PrivacyNoticeDialog agreementDialog;

    private Activity activity;

    /**
     * Stores this in the activity field and returns it. The loadUserInfo expiry handler uses it as
     * the context.
     */
    private Activity getActivity() {
        activity = this;
        return activity;
    }

    /**
     * Current city name. The text watcher overwrites it with exactly what mTvLocation displays.
     */
    private String city;

    /**
     * Obtained in initLocation, and stopped after the first successful fix.
     */
    private LocationHelper locationHelper;

    //for receive customer msg from jpush server
    private MessageReceiver messageReceiver;
    public static String pendingAction = "";
    /**
     * Time in milliseconds of the last back press that showed the exit toast. 0 means there has
     * been no such press yet.
     */
    private long lastBackPressTime = 0;
    private ProgressDialog progressDialog;

    /**
     * Two titles, so the indicator shows two tabs. tabTitleList is a fixed-size list over the same
     * array, and it is what getCount reads.
     */
    private String[] tabTitles = new String[]{"分时", "长租"};
    private List<String> tabTitleList = Arrays.asList(tabTitles);


    @Override
    protected void onResume() {
        super.onResume();
        initOnResume();
        RentalApplication.isMainActive = true;
        // onClick makes the city label unclickable before opening the picker. This turns it back
        // on after returning, so it can be tapped again.
        if (mTvLocation != null) {
            mTvLocation.setClickable(true);
        }
    }

    private void initOnResume() {
        // Called from onResume and from the WISHSERVICE_MSG event, so push init, the guide check
        // and the order reload repeat on every resume, not only the first.
        this.isInForeground = true;

        initJPush();
        // isFirst defaults to false, so the guide overlay is hidden unless true was stored. When
        // it is true the overlay stays, and it gets a special background only when
        // MIUIUtils.isMIUI is true. The guide_page_dismisss event writes false.
        boolean isFirst = (boolean) SharedPreferencesUtils.get(MainActivity.this, "isFirst", false);
        if (isFirst) {
            if (MIUIUtils.isMIUI(MainActivity.this)) {
                rl_guide.setBackgroundResource(R.mipmap.act_main_wish_first_bg);
            }
        } else {
            rl_guide.setVisibility(View.GONE);
        }

        // Refreshes in-use orders, which shows or hides the state-2 tip on the map fragment.
        loadUsingOrders();
    }

    @Override
    protected void initViews() {
        // The bus subscription and the local receiver are registered before the layout is set.
        // onDestroy undoes both.
        EventBus.getDefault().register(this);
        registerMessageReceiver();
        setContentView(R.layout.activity_last_main);
        RentalApplication.isMainActive = true;
        // Binding has to follow setContentView, because the views are looked up in the inflated
        // layout. Every field used below depends on it.
        ButterKnife.bind(this);
        mTvRight.setVisibility(View.GONE);
        // The saved city name is preferred. Only when it is empty does the code ask a short-lived
        // AMap client for its last known location, and the client is destroyed right after.
        city = preferences.getString(AppConstants.CITY_NAME, "");
        if (TextUtils.isEmpty(city)) {
            AMapLocationClient client = new AMapLocationClient(MainActivity.this);
            if (client.getLastKnownLocation() != null) {
                city = client.getLastKnownLocation().getCity();
            }
            client.onDestroy();
        }
        // This setText runs before initListeners adds the text watcher. The startup city is
        // therefore shown without rewriting preferences or posting a location change.
        mTvLocation.setText(MoneyFormatter.limitLength(city, 6));

        // Sets the push alias only when a user id is already present at startup.
        if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
            onUserLoggedIn();
        }
        initListeners();


        // Colours the status bar black through StatusBarUtil's drawer-aware variant, so the bar
        // stays consistent when the drawer is used.
        StatusBarUtil.setColorForDrawerLayout(this, mDrawerLayout, getResources().getColor(R.color.black));

        // Locked closed means a swipe cannot open the drawer, but toggleDrawer can still open it
        // programmatically. Opening it unlocks it, and since onDrawerClosed does nothing, it stays
        // unlocked afterwards.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        //侧边栏
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerOpened(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }
        });
        //初始化侧边栏fragment
        menuFragment = new NewMenuFragment();
        // Puts the menu fragment into the drawer container. The commit is asynchronous, so the
        // fragment attaches later on the main thread.
        addFragment(menuFragment, R.id.fragment_menu);

        //初始化fragment
        fragments = new ArrayList<>();
        mapHourFragment = new NewMapHourFragment();
        longRentFragment = new New2LongFragment();
        fragments.add(mapHourFragment);
        fragments.add(longRentFragment);

        initMagicIndicator();
        // The adapter receives the two fragments and the titles in matching order.
        mVpNoScroll.setAdapter(new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
        // A limit of 4 is more than the two pages, so both fragments stay created while the user
        // switches between them.
        mVpNoScroll.setOffscreenPageLimit(4);
        mVpNoScroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // currentPage decides the rent type in onClick and the back handling in onKeyDown.
                currentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starts on the hourly map page. Both the MagicIndicator bound in initMagicIndicator and
        // the TabLayout below follow this pager.
        mVpNoScroll.setCurrentItem(0);
        mSlidingTabs.setupWithViewPager(mVpNoScroll);
    }

    private void initJPush() {
        // Runs on every resume, so JPush init and the notification builder registration are
        // repeated each time. The registration id is logged for debugging.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        LogUtils.debug("JIGUANG-JPush:" + JPushInterface.getRegistrationID(this));
        //通知小ICON的样式定制
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(this,
                R.layout.customer_notitfication_layout, R.id.icon, R.id.title, R.id.text);
        builder.statusBarDrawable = R.mipmap.ic_logo;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND;  //设置为铃声
        // Registers the custom layout under builder id 5. The builder uses the logo icon,
        // auto-cancel and the default sound.
        JPushInterface.setPushNotificationBuilder(5, builder);
    }

    /**
     * 已登录：推送别名设为当前用户 id
     */
    private void onUserLoggedIn() {
        // The alias is the current user id. The result callback ignores the outcome, so a failed
        // alias set is not retried here.
        JPushInterface.setAlias(this, ServerApi.USER_ID, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
            }
        });
    }

    /**
     * Builds the black tab strip. Each title view inflates item_magicindicator_layout, swaps its
     * text colour and image on selection, and moves the pager when clicked.
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator1);
        magicIndicator.setBackgroundColor(Color.BLACK);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the full width rather than letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 2 for the two titles. A null list would give 0 tabs.
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Builds the view from the activity rather than the passed-in context.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(MainActivity.this);

                commonPagerTitleView.setContentView(R.layout.item_magicindicator_layout);

                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                final ImageView titleImage = commonPagerTitleView.findViewById(R.id.imv_title);

                titleText.setText(tabTitles[index]);

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    // This two-argument callback applies the selected look, master_color and
                    // tab_select. The onDeselected callback below restores white and tab_unselect.
                    @Override
                    public void onSelected(int index, int totalCount) {
                        titleText.setTextColor(getResources().getColor(R.color.master_color));
                        titleImage.setImageResource(R.mipmap.tab_select);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        titleImage.setImageResource(R.mipmap.tab_unselect);
                        titleText.setTextColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // index is the tab position captured when this view was built, so clicking
                        // tab 1 selects page 1.
                        mVpNoScroll.setCurrentItem(index);
                    }
                });

                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // With no indicator, the selection shows only through the title colours and
                // images.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // ViewPagerHelper forwards pager scrolling and selection to the indicator, which then
        // calls onSelected and onDeselected on the title views.
        ViewPagerHelper.bind(magicIndicator, mVpNoScroll);
    }

    private void initListeners() {
        // All these views share one click handler, the activity's onClick, which tells them apart
        // by view id.
        mBtnAngle.setOnClickListener(this);
        mBtnUser.setOnClickListener(this);
        rl_guide.setOnClickListener(this);
        //菜单按钮
        mIvMenu.setOnClickListener(this);
        //定位
        mTvLocation.setOnClickListener(this);
        //车型列表
        mTvRight.setOnClickListener(this);
        mLayoutBtnGoToAuth.setOnClickListener(this);

        mImageMessage.setOnClickListener(this);
        mImageRecommend.setOnClickListener(this);

        //文本view内容发生变化的监听
        mTvLocation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The only place where a displayed city becomes saved state. It runs for every later
            // setText on mTvLocation: the picker result, initLocation and the
            // get_location_city_name event.
            @Override
            public void afterTextChanged(Editable s) {
                //当前城市名称
                MainActivity.this.city = s.toString();
                // city takes the displayed text. After onActivityResult stores the full picked
                // name, this replaces it with the shortened display string.
                String cityName = MainActivity.this.city;
                //根据当前城市获取城市ID
                CityDatabase mCityDatabase = new CityDatabase(MainActivity.this);
                // Copies the city database from assets before each lookup, then resolves the name
                // to an id. The name and id are saved together, so CITY_ID and CITY_NAME stay in
                // step.
                mCityDatabase.copyDatabaseFromAssets();
                int cityId = mCityDatabase.queryAreaId(cityName);

                Log.e("当前城市======>", "city=" + cityName + "cityId =" + cityId);

                SharedPreferences.Editor editor = preferences.edit();
                //更新 preferences 中写入 当前 选择 的城市ID
                editor.putInt(AppConstants.CITY_ID, cityId);
                //更新 preferences 中写入 当前 选择 的城市
                editor.putString(AppConstants.CITY_NAME, cityName);
                // Saves both keys in one apply, then posts NewMainActivity_location_change with
                // payload 1 so subscribers know the city changed.
                PreferencesCompat.apply(editor);
                //通知改变当前位置
                EventBus.getDefault().post(new MessageEvent("NewMainActivity_location_change", "1"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then the view-specific branches below run.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_menu:
                // Users who are not logged in go to login instead of getting the drawer. Opening
                // or closing also posts MENU with payload 1.
                if (app.isLoggedIn()) {
                    //侧边栏打开或者关闭
                    toggleDrawer();
                    EventBus.getDefault().post(new MessageEvent("MENU", "1"));

                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.tv_location:
                // The label stays unclickable until onResume, so repeated taps cannot launch the
                // picker twice. Request code 100 is matched in onActivityResult.
                mTvLocation.setClickable(false);
                openActivityForResult(CityLocationActivity.class, 100);
                break;
            case R.id.tv_right_list:
                // The rent type follows the selected page: 0 gives time_rent, 1 day_rent and 2
                // month_rent, and any other value keeps rent. initViews hides this label, but its
                // listener is still set.
                String mRentType = "rent";
                if (currentPage == 1){
                    mRentType = "day_rent";
                }else if (currentPage == 2) {
                    mRentType = "month_rent";
                }else if (currentPage == 0) {
                    mRentType = "time_rent";
                }
                Bundle b = new Bundle();
                b.putString("Rent_Type",mRentType);
                openActivityWithExtras(CarListActivity.class, b);
                break;
            case R.id.rl_guide:
                // A tap on the overlay goes through the same event as other dismissals. Payload 1
                // makes that handler hide the overlay.
                EventBus.getDefault().post(new MessageEvent("guide_page_dismisss", "1"));
                break;
            case R.id.btn_angle:

                // Without a user id the login page opens and the method returns at once.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                    return;
                }
                // Uses the angel order number if one is set. Otherwise it opens
                // WishAngleTableActivity with no extras.
                if (!TextUtils.isEmpty(angleOrderNo)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("angleServiceOrderNo", angleOrderNo);
                    openActivityWithExtras(WishAngelTaskActivity.class, bundle);
                } else {
                    openActivity(WishAngleTableActivity.class);
                }
                break;
            case R.id.btn_user:

                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    openActivity(LoginActivity.class);
                    return;
                }

                if (!TextUtils.isEmpty(userOrderNo)) {
                    Bundle bundle = new Bundle();
                    // Both the angel and user branches pass their order number under the key
                    // angleServiceOrderNo.
                    bundle.putString("angleServiceOrderNo", userOrderNo);
                    openActivityWithExtras(UserWaitAnswerActivity.class, bundle);
                } else {
                    openActivity(AskHelpActivity.class);
                }

                break;
            case R.id.image_message:
                /**
                 *  消息
                 */
                EventBus.getDefault().post(new MessageEvent("refresh", "1"));
                // The refresh event makes this activity reload in-use orders through
                // onDialogEvent. 500 ms later, the login or message page opens depending on the
                // user id at that moment.
                RentalApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                            openActivity(LoginActivity.class);
                        } else {
                            openActivity(NewMessageActivity.class);
                        }
                    }
                }, 500L);

                break;
            case R.id.image_recommend:
                // The same 500 ms delayed check. A logged-in user gets the message page with extra
                // type 1.
                RentalApplication.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                            openActivity(LoginActivity.class);
                        } else {
                            Intent intent = new Intent(MainActivity.this, NewMessageActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    }
                }, 500L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // Reads picked_city and uses an empty string when it is absent. The display copy
            // passes through limitLength with 6. Setting the text fires the watcher, which saves
            // the city and posts the change.
            String pickCity = MoneyFormatter.limitLength("" + (data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : ""), 6);
            city = "" + (data.getStringExtra("picked_city") != null ? data.getStringExtra("picked_city") : "");
            mTvLocation.setText(pickCity);
        }


    }

    /**
     * 切换 侧边栏
     */
    private void toggleDrawer() {
        // Toggles the drawer on the start edge. toggleDrawer is called only from the menu button
        // branch.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    protected void addFragment(Fragment containerFragment, int containerId) {
        // A null fragment is ignored. Otherwise the fragment is added to containerId in its own
        // transaction.
        if (containerFragment == null) {
            return;
        }
        FragmentTransaction manager = getSupportFragmentManager().beginTransaction();
        manager.add(containerId, containerFragment);
        manager.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (currentPage == 4) {
            if (chargeStationFragment.canGoBack()) {
                chargeStationFragment.goBack();
                return true;
            }
        }
        //两秒内连按两次返回键退出
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Double-back exit. A press more than 2000 ms after the recorded one shows a toast and
            // records the time; a press within 2000 ms finishes. Example: presses at 10000 and
            // 11500 are 1500 apart, so the activity finishes. Presses at 10000 and 12500 are 2500
            // apart, so the toast shows again. While lastBackPressTime is 0, the first press
            // always shows the toast.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2 * 1000) {
                ToastUtils.show(getApplicationContext(), R.string.main_text_twice);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Clears the field and the main-active flag before finishing. onDestroy then kills
                // the process.
                activity = null;
                RentalApplication.isMainActive = false;
                finish();
            }
            // A back key down is consumed in both branches, so super never sees it.
            return true;
        }
        // Other keys, and back key up events, go to the base class.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // need_agree defaults to 1, so the privacy dialog shows until its agree button writes 0.
        // Declining writes 1 and finishes every activity on the ActivityStack, so the dialog
        // appears again on the next start.
        int isFrist = (int) SharedPreferencesUtils.get(MainActivity.this, "need_agree", 1);
        if (isFrist == 1) {
            agreementDialog = new PrivacyNoticeDialog.Builder(this).setTitle(getResources().getString(R.string.user_private))
                    .setPositiveButton(getResources().getString(R.string.agree_for_use),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SharedPreferencesUtils.put(MainActivity.this, "need_agree", 0);
                                }
                            }
                    )
                    .setNegativeButton(getResources().getString(R.string.not_use_now),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    SharedPreferencesUtils.put(MainActivity.this, "need_agree", 1);
                                    ActivityStack.getInstance().finishAll();
                                }
                            }
                    )
                    .create();
            // A newly created dialog is not yet showing, so in practice this only skips show when
            // the activity is finishing.
            if (!agreementDialog.isShowing() && !isFinishing()) {
                agreementDialog.show();
            }
        }
        // Dialog.show does not block. These loads and the permission check therefore run right
        // away, whether or not the user has answered the dialog.
        loadCustomerPhone();
        loadUserInfo();
        checkLocationPermission();

        //推送消息
        loadPushMessages();
    }

    /**
     * 加载推送消息
     */
    private void loadPushMessages() {
        // Raw map whose only entry is userId, taken from ServerApi.USER_ID and sent by POST.
        HashMap map = new HashMap();
        map.put("userId", ServerApi.USER_ID);
        netManager.getPostData(ServerApi.Api.NEW_PUSH_MESSAGE, map, new JsonCallback<NewMessage>(NewMessage.class) {
            @Override
            public void onSuccess(NewMessage newMessage, Call call, Response response) {
                if (newMessage != null) {
                    // A non-null response opens the carousel. showMessageDialog still checks for a
                    // null or empty list.
                    showMessageDialog(newMessage);
                }
            }

            // On expired login: log out, remove the push alias under ALIAS_SEQUENCE, show a toast
            // and open login. jumpToAuthentication does the same; loadUserInfo does all of it
            // except opening login.
            @Override
            public void loginOutDate() {
                super.loginOutDate();
                app.logout();
                JPushInterface.deleteAlias(MainActivity.this, JPushKeys.ALIAS_SEQUENCE);
                ToastUtils.show(MainActivity.this, "登录已过期,请重新登录");
                openActivity(LoginActivity.class);
            }

            @Override
            public void onErrors(String code, String msg) {

            }
        });
    }

    /**
     * Shows the pushed messages as pages of a TitleImageCycleView inside a dialog. Image clicks
     * and item clicks both route on the message's detailType and appPage fields, but they differ
     * in the checks they make and in whether the dialog closes.
     */
    private void showMessageDialog(NewMessage newMessage) {
        // Nothing is shown for a null response, a null list or an empty list.
        if (newMessage == null || newMessage.getData() == null || newMessage.getData().size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        View inflate = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_text_image_cycle_view, null);
        TitleImageCycleView imageCycleView = (TitleImageCycleView) inflate.findViewById(R.id.image_cycle_view);
        ImageView mImageDismiss = (ImageView) inflate.findViewById(R.id.img_dismiss);
        mImageDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);

        imageCycleView.setImageResources(newMessage.getData(), new TitleImageCycleView.ImageCycleListener() {

            @Override
            public void displayImage(String imagePath, ImageView pic) {
                // The cycle view supplies each image path and target ImageView, and Glide loads
                // the image into it.
                Glide.with(MainActivity.this).load(imagePath).into((ImageView) pic);
            }

            @Override
            public void onImageClick(int position, View imageView) {
                // Opens the message url in WebViewNewActivity when there is one. Then, only when
                // isSuccess is 0, it applies the same detailType routing as onItemClick. The
                // dialog stays open afterwards.
                NewMessage.Message message = newMessage.getData().get(position);
                if (message != null && message.getUrl() != null) {
                    Intent intent = new Intent(MainActivity.this, WebViewNewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", message.getUrl() != null ? message.getUrl() : "");
                    // The title falls back to 活动详情 when the message has none.
                    bundle.putString("title", message.getMessageTitle() != null ? message.getMessageTitle() : "活动详情");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Routing applies only when isSuccess is 0. detailType 0 treats messageContent as
                // the page to open, and detailType 2 selects an app page.
                if (message.getIsSuccess() == 0) {
                    //内容
                    if (message.getDetailType() == 0) {
                        // The third argument to openWebViewWithMask is true exactly when the
                        // content contains a question mark.
                        if (message.getMessageContent().contains("?")) {
                            openWebViewWithMask(message.getMessageContent(), "消息内容", true);
                        } else {
                            openWebViewWithMask(message.getMessageContent(), "消息内容", false);
                        }

                    } else if (message.getDetailType() == 2) {
                        // appPage 1 opens login, 2 balance pay, 3 privilege, and 4 authentication,
                        // the last only when a user id exists. Any other value does nothing.
                        switch (message.getAppPage()) {
                            case 1:
                                openActivity(LoginActivity.class);
                                break;
                            case 2:
                                openActivity(NewBalancePayActivity.class);
                                break;
                            case 3:
                                openActivity(PrivilegeActivity.class);
                                break;
                            case 4:
                                if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                                    jumpToAuthentication();
                                }

                                break;
                            default:

                                break;
                        }
                    }
                }
            }

            @Override
            public void onItemClick(int position, View imageView) {
                // Routes the same way as onImageClick, but without the url and isSuccess checks,
                // then always dismisses the dialog.
                NewMessage.Message message = newMessage.getData().get(position);
                if (message.getDetailType() == 0) {
                    //内容
                    if (message.getMessageContent().contains("?")) {
                        openWebViewWithMask(message.getMessageContent(), "消息内容", true);
                    } else {
                        openWebViewWithMask(message.getMessageContent(), "消息内容", false);
                    }
                } else if (message.getDetailType() == 2) {
                    switch (message.getAppPage()) {
                        case 1:
                            openActivity(LoginActivity.class);
                            break;
                        case 2:
                            openActivity(NewBalancePayActivity.class);
                            break;
                        case 3:
                            openActivity(PrivilegeActivity.class);
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(ServerApi.USER_ID)) {
                                jumpToAuthentication();
                            }

                            break;
                        default:

                            break;
                    }
                }
                dialog.dismiss();
            }
        });

        // A ColorDrawable built with no argument has colour 0, which is fully transparent, so only
        // the inflated layout is visible. Touching outside closes the dialog.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 跳转到认证页面；
     */
    private void jumpToAuthentication() {
        // Fetches fresh user info with the stored id and token. The verification flag then chooses
        // which authentication page to open.
        UserRequest userRequest = new UserRequest(ServerApi.USER_ID, ServerApi.TOKEN);
        netManager.getData(ServerApi.Api.GET_USER_INFO, userRequest, new JsonCallback<UserInfo>(UserInfo.class) {
                    @Override
                    public void onSuccess(UserInfo userInfo, Call call, Response response) {
                        // is_verfied 0 opens the manual page, passing the info under
                        // AppConstants.USER_INFO. Any other value opens the new page, passing it
                        // under userInfo. Both pages get turnTag UserInfoActivity.
                        if (userInfo.getIs_verfied() == 0) {
                            Bundle b = new Bundle();
                            b.putString("turnTag", "UserInfoActivity");
                            b.putParcelable(AppConstants.USER_INFO, userInfo);
                            openActivityWithExtras(AuthenticationManualActivity.class, b);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("turnTag", "UserInfoActivity");
                            bundle.putParcelable("userInfo", userInfo);
                            openActivityWithExtras(AuthenticationNewActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onErrors(String errCode, String message) {
                        // The server's error message is shown as a toast.
                        ToastUtils.show(MainActivity.this, message);
                    }

                    @Override
                    public void loginOutDate() {
                        super.loginOutDate();
                        app.logout();
                        JPushInterface.deleteAlias(MainActivity.this, JPushKeys.ALIAS_SEQUENCE);
                        ToastUtils.show(MainActivity.this, "登录已过期,请重新登录");
                        openActivity(LoginActivity.class);
                    }
                }

        );
    }


    /**
     * 获取使用中的订单列表
     */
    private void loadUsingOrders() {
        // The user id is appended to the order-list path after a slash. A non-null result shows
        // the state-2 tip with the order; a null result hides that tip.
        netManager.getData(ServerApi.Api.NEW_ORDER_GETISUSINGORDERLIST.toString() + "/" + ServerApi.USER_ID, new JsonCallback<UsingOrderRes>(UsingOrderRes.class) {
            @Override
            public void onSuccess(UsingOrderRes usingOrders, Call call, Response response) {
                if (usingOrders != null) {
                    updateFragmentOrder(getResources().getString(R.string.tips_order_in_progress), 2, usingOrders);
                } else {
                    updateMapHourState(2);
                }

            }

            @Override
            public void onFailed04204(String error04204) {
                // The failure coded 04204 also hides the state-2 tip, posted to the UI thread.
                super.onFailed04204(error04204);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateMapHourState(2);
                    }
                });
            }

            // Other errors leave the tip as it was.
            @Override
            public void onErrors(String errCode, String message) {
            }
        });
    }


    private void loadCustomerPhone() {
        // Requests the customer service number with no parameters.
        netManager.getData(ServerApi.Api.NEW_GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(PhoneData phoneData, Call call, Response response) {
                // Dismisses the shared loading helper whenever a success response arrives, even
                // when its data is null.
                LoadingHelper.getInstance().dismiss();
                if (phoneData != null) {
                    // Stores the number under CUSTOMER_MOBILE. Any exception while storing is
                    // printed and swallowed.
                    try {
                        SharedPreferencesUtils.put(MainActivity.this, AppConstants.CUSTOMER_MOBILE, phoneData.getCustomerMobile());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onErrors(String errCode, String message) {
            }
        });
    }

    private void initLocation() {
        // Takes the shared LocationHelper and starts it. The callback saves the first fix and then
        // stops the helper.
        locationHelper = LocationHelper.getInstance(MainActivity.this);
        locationHelper.startLocation();
        locationHelper.setLocationCallback(new LocationCallback() {
            @Override
            public void onLocationSuccess(LocationResult location) {
                // Coordinates are saved as strings under map_lat and map_lng. The address and the
                // shortened city are saved under map_location and map_city_name.
                String lat = location.getLatitude() + "";
                String lng = location.getLongitude() + "";
                SharedPreferencesUtils.put(MainActivity.this, "map_location", location.getAddress());
                SharedPreferencesUtils.put(MainActivity.this, "map_lat", lat);
                SharedPreferencesUtils.put(MainActivity.this, "map_lng", lng);
                SharedPreferencesUtils.put(MainActivity.this, "map_city_name", MoneyFormatter.limitLength(location.city, 6));
                String mCityName = MoneyFormatter.limitLength(location.city, 6);
                // CITY_NAME and CITY_ID are written only when no city name is saved yet, so a city
                // the user picked earlier is not replaced by the located one.
                if (TextUtils.isEmpty((String) SharedPreferencesUtils.get(MainActivity.this, AppConstants.CITY_NAME, ""))) {
                    CityDatabase mCityDatabase = new CityDatabase(MainActivity.this);
                    mCityDatabase.copyDatabaseFromAssets();
                    int cityId = mCityDatabase.queryAreaId(location.city);
                    SharedPreferencesUtils.put(MainActivity.this, AppConstants.CITY_NAME, mCityName);
                    SharedPreferencesUtils.put(MainActivity.this, AppConstants.CITY_ID, cityId);
                }
                // The label shows the saved name, which can differ from the located city. setText
                // fires the watcher, which saves it again and posts the change event.
                mTvLocation.setText(MoneyFormatter.limitLength(preferences.getString(AppConstants.CITY_NAME, ""), 6));
                // Stops the helper after the first success, so later fixes do not update the label
                // or preferences again.
                locationHelper.stopLocation();
            }

            @Override
            public void onLocationFailed() {
                // A failed fix only shows a toast; nothing is saved.
                ToastUtils.show(MainActivity.this, "定位失败");
            }


            @Override
            public void onLocationUpdated(LocationResult location) {

            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Clears both flags and sends remove_sus_view through sendBroadcast, the app-wide
        // broadcast, not the local manager used for the receiver.
        RentalApplication.isMainActive = false;
        sendBroadcast(new Intent("remove_sus_view"));
        this.isInForeground = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only calls super. The actual setup happens in initViews and initData.
        super.onCreate(savedInstanceState);
    }


    /**
     * Starts location at once when fine location is already granted. Otherwise it asks for it with
     * request code 0, which onPermissionsGranted and onPermissionsDenied treat as the location
     * case.
     */
    private void checkLocationPermission() {
        String[] localPermission = {Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, localPermission)) {
            initLocation();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.request_location_permission), 0, localPermission);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Code 0 is location and leads to initLocation. Code 1 is storage for the update: it sets
        // the dialog texts and downloads AppConstants.APK_URL.
        switch (requestCode) {
            case 0:
                //定位权限
                initLocation();
                break;
            case 1:
                progressDialog.setTitle("正在下载");
                progressDialog.setMessage("请稍候...");
                downloadApk(AppConstants.APK_URL);
                break;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial calls showPermissionSettings with a reason text for that request.
        switch (requestCode) {
            case 0:
                //定位权限
                showPermissionSettings(perms, getString(R.string.permission_location));
                break;
            case 1:
                //版本更新时读写权限
                showPermissionSettings(perms, "版本更新" + getString(R.string.need_store));
                break;
        }
    }

    /**
     * 去权限设置
     */
    public void showPermissionSettings(List<String> perms, String reason) {
        // The settings dialog appears only when some permission is permanently denied. A plain
        // denial leads to nothing more, and the negative button only closes the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, reason).
                    setTitle("权限请求").setPositiveButton("设置").
                    setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).
                    build().show();
        }
    }

    /**
     * Set true when the download thread starts. The read loop and the install step both continue
     * only while it is true.
     */
    private boolean isDownloading = false;

    private void downloadApk(final String url) {
        // The dialog is shown on the calling thread. The network and file work run on a new
        // thread, which posts its UI changes back.
        progressDialog.show();

        new Thread() {
            public void run() {
                isDownloading = true;
                HttpURLConnection conn = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    URL _url = new URL(url);

                    conn = (HttpURLConnection) _url.openConnection();

                    conn.connect();

                    // The content length is -1 when unknown. The max is still set, but progress is
                    // then never updated.
                    int length = conn.getContentLength();

                    is = conn.getInputStream();

                    progressDialog.setMax(length);
                    fos = new FileOutputStream(FileUtils.getApkFile());

                    int count = 0;
                    byte[] buf = new byte[1024];

                    int ch = -1;
                    // count adds up the bytes actually written. Example: a 3000-byte body read in
                    // full 1024-byte chunks gives progress 1024, 2048 and 3000.
                    while ((ch = is.read(buf)) != -1 && isDownloading) {
                        fos.write(buf, 0, ch);
                        count += ch;
                        if (length > 0) {
                            progressDialog.setProgress(count);
                        }
                    }
                    fos.flush();
                    // The file is flushed and closed before the signature check so it is complete
                    // on disk. closeQuietly in finally calls close again, which has no effect on a
                    // FileOutputStream that is already closed.
                    fos.close();

                    if (isDownloading) {
                        // Installs only when the downloaded archive is signed like the installed
                        // app. Otherwise the file is deleted and the dialog is cancelled.
                        if (hasSameSignature(FileUtils.getApkFile())) {
                            installAfterDownload();
                        } else {
                            FileUtils.getApkFile().delete();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.cancel();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    // Any exception cancels the dialog and shows 下载失败, both on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            ToastUtils.show(MainActivity.this, "下载失败");
                        }
                    });
                } finally {
                    // The stream and the connection are released whether the download succeeded or
                    // failed.
                    closeQuietly(is);
                    closeQuietly(fos);
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }.start();
    }

    /**
     * null means the stream was never opened. An IOException from close is ignored.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Returns true only when both signer lists are present and non-empty and equal as sets, so
     * order and duplicates do not matter. For example, archive {A,B} against installed {B,A} gives
     * true, while {A} against {A,B} gives false.
     */
    private boolean hasSameSignature(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // Compares the two signer lists as sets, relying on Signature equality.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Posts to handler, so cancelling the dialog and launching the installer happen on that
     * handler's thread and not on the download thread.
     */
    private void installAfterDownload() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.cancel();
                handleNetChange();
            }
        });
    }

    /**
     * 下载完毕后安装
     */
    void handleNetChange() {
        // Builds a view intent for the downloaded APK with the package-archive MIME type.
        Intent intent2 = new Intent(Intent.ACTION_VIEW);
        // From API 24, handing a file uri to another app throws FileUriExposedException. So the
        // file goes through the app's FileProvider authority, with a read grant for the installer,
        // in a new task.
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(this, "com.belveren.yuedatravelcar.fileprovider", FileUtils.getApkFile());
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent2.setDataAndType(Uri.fromFile(FileUtils.getApkFile()), "application/vnd.android.package-archive");
        }
        startActivity(intent2);
        // UPDATE_STATE becomes 1 once the installer activity has been started.
        AppConstants.UPDATE_STATE = 1;
    }

    private Handler handler;

    /**
     * Empty, with neither super nor setIntent, so getIntent() keeps returning the intent that
     * created this activity.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the receiver and bus registrations made in initViews.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        EventBus.getDefault().unregister(this);
        // Kills the app's own process, which ends everything else running in it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Runs on the main thread for every MessageEvent and dispatches on the tag; unknown tags are
     * ignored. The payload type depends on the tag, and the casts below assume the poster sent
     * that type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogEvent(MessageEvent event) {
        switch (event.getTag()) {
            // Sets the alias to the current user id again, then reloads the push messages.
            case "getPushMessage":
                //设置推送别名
                JPushInterface.setAlias(this, ServerApi.USER_ID, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                    }
                });
                loadPushMessages();
                break;
            case "JPUSH_MSG_READ":
                // The payload is the message id, which is sent to markMessageRead. A null id is
                // ignored.
                String id = (String) event.getT();
                if (id != null) {
                    markMessageRead(id);
                }
                break;
            case "dialo_dismiss":
                // DialogMsgBean carries a dialog and a delay in seconds.
                DialogMsgBean bean = (DialogMsgBean) event.getT();
                final Dialog dialog = bean.getDialog();
                int toolTipTime = bean.getToolTipTime();
                // Created on the main thread, so the handler uses the main looper. For example,
                // toolTipTime 3 dismisses the dialog after 3000 ms.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                dialog.dismiss();
                            }
                        },
                        toolTipTime * 1000);
                break;
            case "re_locate":
                LogUtils.info("zy==接收消息");
                //重新定位
                String lowFlag = event.getT().toString();
                // Only payload 1 triggers relocation, which goes through the permission check.
                if (lowFlag.equals("1")) {
                    checkLocationPermission();
                }
                break;

            // Setting the label fires the watcher, so the city is saved and the change event is
            // posted.
            case "get_location_city_name":
                //定位改变文字
                mTvLocation.setText(MoneyFormatter.limitLength(event.getT().toString(), 6));
                break;
            case "refresh":
                // Reloads in-use orders. The message button posts this same tag.
                loadUsingOrders();
                break;
            case "is_verfiede":
                // The payload is an Integer status. 0 shows the not-authenticated tip and 3 the
                // re-upload tip, both as state 3; 2 hides the state-3 tip; other values change
                // nothing.
                switch ((Integer) event.getT()) {
                    case 0:
                        updateFragmentStatus(getResources().getString(R.string.str_not_authentication), 3);
                        break;
                    case 2:
                        updateMapHourState(3);
                        break;
                    case 3:
                        updateFragmentStatus(getResources().getString(R.string.reuplode), 3);
                        break;
                    default:
                        break;
                }
                break;
            case "guide_page_dismisss":
                // Only payload 1 hides the overlay right away.
                if (((String) event.getT()).equals("1")) {
                    rl_guide.setVisibility(View.GONE);
                }
                // The flags are cleared whatever the payload, so the next initOnResume hides the
                // overlay anyway because isFirst is then false.
                SharedPreferencesUtils.put(MainActivity.this, "isFirst", false);
                SharedPreferencesUtils.put(MainActivity.this, AppConstants.SHOW_GUIDE, false);
                SharedPreferencesUtils.put(MainActivity.this, "isshown_icon_white", false);
                CommonUtils.refreshSusView(MainActivity.this);
                break;

            case "guide_page_show":
                // Changes only the background, and only when MIUIUtils.isMIUI is true. The
                // overlay's visibility is not touched here.
                if (MIUIUtils.isMIUI(MainActivity.this)) {
                    rl_guide.setBackgroundResource(R.mipmap.act_main_wish_first_bg);
                }
                CommonUtils.refreshSusView(MainActivity.this);
                break;
            case "cloas_float_icon":
                // Only payload 1 stops FloatWindowService, through a runnable posted to the
                // application.
                if (event.getT().toString().equals("1")) {
                    RentalApplication.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent mFloatService = new Intent(MainActivity.this, FloatWindowService.class);
                            stopService(mFloatService);
                        }
                    });
                }
                break;

            case "LoginActivity_login_out":
                // On logout: close the drawer, hide all four tip states and clear the cached user
                // info.
                mDrawerLayout.closeDrawers();
                updateMapHourState(1);
                updateMapHourState(2);
                updateMapHourState(3);
                updateMapHourState(4);
                UserInfoCache.clear();
                break;
            case "CLOSEDRAWERS_MSG":
                mDrawerLayout.closeDrawers();
                break;
            case "WISHSERVICE_MSG":
                // Runs the resume work again: push init, the guide check and the order reload.
                initOnResume();
                break;

            default:
                break;
        }
    }

    /**
     * 标记已读
     */
    private void markMessageRead(String msgId) {
        // Sends the user id and message id by POST. The success handler is empty, so the response
        // is not used.
        JpushUpdateRequest jpushUpdateRequest = new JpushUpdateRequest(ServerApi.USER_ID, msgId);
        netManager.getPostData(ServerApi.Api.NEW_JPUSH_MSG_READ, jpushUpdateRequest, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object data, Call call, Response response) {

            }
        });
    }

    /**
     * Registered once through LocalBroadcastManager, where MyReceiver sends, for these two actions.
     */
    public void registerMessageReceiver() {
        // Creates a new receiver on each call, and onDestroy unregisters whichever one was created
        // last.
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction("com.belveren.yuedatravelcar.MESSAGE_RECEIVED_ACTION");
        filter.addAction("main_add_sus_view");
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, filter);
    }

    /**
     * Receives the two actions registered above. Every exception in onReceive is caught and
     * printed.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.belveren.yuedatravelcar.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                } else if ("main_add_sus_view".equals(intent.getAction())) {

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNetStateChanged(boolean isConnect) {
        super.onNetStateChanged(isConnect);
        // When the connection returns, the network tip (state 4) is hidden and orders are
        // reloaded. When it is lost, the check-network text is shown with state 4.
        if (isConnect) {
            updateMapHourState(4);
            loadUsingOrders();
        } else {
            updateFragmentStatus(getResources().getString(R.string.str_check_net), 4);
        }
    }


    /**
     * 控制是否显示 提示信息
     *
     * @param str
     */
    private void updateFragmentStatus(CharSequence str, int state) {
        // All three tip helpers do nothing while mapHourFragment is null, that is, before
        // initViews creates it.
        if (mapHourFragment != null) {
            mapHourFragment.showTip(str, state);
        }
    }

    /**
     * Same as updateFragmentStatus, but also hands the order data to the fragment.
     */
    private void updateFragmentOrder(CharSequence str, int state, UsingOrderRes orderInfo) {
        if (mapHourFragment != null) {
            mapHourFragment.showTipWithOrder(str, state, orderInfo);
        }
    }


    /**
     * Hides the map fragment's tip for the given state number.
     */
    private void updateMapHourState(int state) {
        if (mapHourFragment != null) {
            mapHourFragment.hideTip(state);
        }
    }

    private void loadUserInfo() {
        LogUtils.info("初始化个人信息");
        // The user id is appended to the user-info path after a slash.
        String url = ServerApi.Api.NEW_GET_USER_INFO.toString() + "/" + ServerApi.USER_ID;
        netManager.getData(url, new JsonCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onSuccess(UserInfo userInfo, Call call, Response response) {
                if (userInfo != null) {
                    // Caches the user info and sets the static name and identity number, using an
                    // empty string when a value is absent.
                    UserInfoCache.save(userInfo);
                    ServerApi.USER_NAME = userInfo.getUser_name() != null ? userInfo.getUser_name() : "";
                    ServerApi.ID_ENTITY_NO = userInfo.getIdentityNo() != null ? userInfo.getIdentityNo() : "";
                    // Any non-zero violation count shows the state-1 tip. Zero leaves the tip as
                    // it was.
                    if (userInfo.getViolationNum() != 0) {
                        updateFragmentStatus(getResources().getString(R.string.tips_Illegal), 1);
                    }
                }
            }

            @Override
            public void loginOutDate() {
                // On expired login: log out, remove the push alias and show a toast. Unlike the
                // other expiry handlers, it does not open the login page.
                super.loginOutDate();
                app.logout();
                JPushInterface.deleteAlias(getActivity(), JPushKeys.ALIAS_SEQUENCE);
                ToastUtils.show(getActivity(), "登录已过期,请重新登录");
            }

            @Override
            public void onErrors(String errCode, String message) {
            }
        });
    }

}
