/*
 * Shows a customer-service screen with two tabbed fragment pages and a phone icon that dials the
 * service number. initViews inflates and binds the views, then builds the pager and its tab strip;
 * initData does nothing. Tapping the phone icon reads the number cached in shared preferences,
 * fetching and caching it from the server first when it is empty, and then opens a confirm dialog.
 * Confirming checks CALL_PHONE through EasyPermissions and either dials at once or requests the
 * permission, dialing on grant or offering the app settings screen after a permanent denial.
 */
package com.belveren.yuedatravelcar.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.belveren.yuedatravelcar.adapter.OrderPagerAdapter;
import com.belveren.yuedatravelcar.base.BaseActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.dialog.TwoButtonDialog;
import com.belveren.yuedatravelcar.fragment.ContactServiceHourFragment;
import com.belveren.yuedatravelcar.fragment.ContactServiceLongFragment;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.result.PhoneData;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;
import com.belveren.yuedatravelcar.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactServiceActivity extends BaseActivity {
    @BindView(R.id.call_text)
    TextView callText;
    @BindView(R.id.tv_call_number)
    TextView tvCallNumber;
    @BindView(R.id.tel_iv)
    ImageView tel_iv;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @BindView(R.id.magic_indicator1)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_noScroll)
    NoScrollViewPager mVpNoScroll;
    /**
     * Rebuilt on each showCallDialog call; either button dismisses it.
     */
    private TwoButtonDialog callDialog;
    private String phoneNumber = "";
    /**
     * Page titles in pager order: index 0 pairs with hourFragment and index 1 with longFragment.
     * The same array feeds the adapter and the tab views.
     */
    private String[] tabTitles = {"分时", "长租"};
    /**
     * Fixed-size list view over tabTitles, used for the tab count, which is 2.
     */
    private List<String> tabTitleList = Arrays.asList(tabTitles);
    private List<Fragment> fragments;
    /**
     * Set by the page-change listener to the index of the selected page.
     */
    private int currentPage;

    private ContactServiceHourFragment hourFragment;
    private ContactServiceLongFragment longFragment;


    @Override
    protected void initViews() {
        // The layout must be set before ButterKnife.bind, or the required lookups cannot find the
        // views.
        setContentView(R.layout.activity_contact_service);
        ButterKnife.bind(this);
        initToolbar(getString(R.string.str_contact));
        //设置顶部状态栏颜色
        Window window = getWindow();
        // setStatusBarColor takes effect only when the translucent-status flag is cleared and
        // system-bar background drawing is enabled.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.color_080808));
        // Both icons route to this activity's onClick, which tells them apart by view id.
        back_iv.setOnClickListener(this);
        tel_iv.setOnClickListener(this);
        fragments = new ArrayList<>();
        hourFragment = new ContactServiceHourFragment();
        longFragment = new ContactServiceLongFragment();
        // Insertion order sets page order and must match tabTitles.
        fragments.add(hourFragment);
        fragments.add(longFragment);
        OrderPagerAdapter homePagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mVpNoScroll.setAdapter(homePagerAdapter);
        initMagicIndicator();
        // The limit is above the page count, so every page stays retained when the user switches
        // tabs.
        mVpNoScroll.setOffscreenPageLimit(4);
        mVpNoScroll.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mVpNoScroll.setCurrentItem(0);
    }

    /**
     * The tab titles over the pager, set up as on the home screen: tapping one shows its page.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.BLACK);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitleList == null ? 0 : tabTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each tab inflates its own copy of the item layout, so the text and image found
                // below belong to this tab alone.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(ContactServiceActivity.this);
                commonPagerTitleView.setContentView(R.layout.item_magicindicator_layout);
                final TextView titleText = commonPagerTitleView.findViewById(R.id.tv_title);
                final ImageView titleImage = commonPagerTitleView.findViewById(R.id.imv_title);
                titleText.setText(tabTitles[index]);
                // As the pager changes page, the navigator switches each tab between the selected
                // style (master_color text, tab_select image) and the unselected style (white
                // text, tab_unselect image).
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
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
                // index is final so the click handler can move the pager to this tab's page.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVpNoScroll.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; only the title views show which tab is selected.
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager, so swiping also updates the tab states.
        ViewPagerHelper.bind(magicIndicator, mVpNoScroll);
    }

    @Override
    protected void initData() {

    }

    /**
     * Fetches the service number with no request body. On success it caches the number and opens
     * the call dialog. A null result stops silently, and an error only shows a toast, so the user
     * can tap again.
     */
    private void handleNetChange() {
        //客服电话
        netManager.getData(ServerApi.Api.NEW_GET_CUSTOMER_MOBILE, null, new JsonCallback<PhoneData>(PhoneData.class) {
            @Override
            public void onSuccess(final PhoneData o, Call call, Response response) {
                LoadingHelper.getInstance().dismissLoading();
                if (o == null)
                    return;
                try {
                    // Caching must come before showCallDialog, because the dialog and callPhone
                    // read the number back from preferences, not from o. Any exception is printed
                    // and swallowed, and then no dialog appears.
                    SharedPreferencesUtils.put(ContactServiceActivity.this, AppConstants.phoneNumKey, o.getCustomerMobile());
                    showCallDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrors(String errorCode, String message) {
                ToastCustom.showToastCentre(ContactServiceActivity.this, "客服电话获取失败，请稍后重试");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two below are left to the base class call.
        super.onClick(v);
        switch (v.getId()) {
            //电话呼叫
            case R.id.tel_iv:
                String phone = (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "");
                // An empty cache, as on first use, triggers the fetch. Its success path opens the
                // dialog, so this branch returns without showing it.
                if (TextUtils.isEmpty(phone)) {
                    handleNetChange();
                    return;
                }
                showCallDialog();
                break;
            case R.id.back_iv:
                ActivityStack.getInstance().finishActivity(this);
                break;
        }
    }

    private void showCallDialog() {
        // Any previous dialog is dismissed if visible and then dropped, so the null check below
        // always builds a fresh dialog with a new listener.
        if (callDialog != null) {
            if (callDialog.isShowing()) {
                callDialog.dismiss();
            }
            callDialog = null;
        }
        if (callDialog == null) {
            callDialog = new TwoButtonDialog(this);
            callDialog.setListener(new TwoButtonDialog.ChoiceListener() {
                @Override
                public void onConfirm() {
                    // Both buttons close the dialog; only confirm goes on to the permission check.
                    callDialog.dismiss();
                    checkCallPermission();
                }

                @Override
                public void onCancel() {
                    callDialog.dismiss();
                }
            });
        }
        callDialog.setTitleText("确认拨打");
        // Shows the same preference value that callPhone will dial.
        callDialog.setContentText((String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, ""));
        callDialog.setConfirmText("确认");
        callDialog.setCancelText("取消");
        callDialog.show();
    }

    //打电话
    private void checkCallPermission() {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // When the permission is already held, the call starts at once. Otherwise EasyPermissions
        // shows the rationale and asks with request code 0, and the onPermissions callbacks below
        // handle the outcome.
        if (!EasyPermissions.hasPermissions(ContactServiceActivity.this, perms)) {
            EasyPermissions.requestPermissions(this, "联系客服" + getString(R.string.request_call_phone_permission), 0, perms);
        } else {
            callPhone();
        }
    }

    //拨打电话
    @SuppressLint("MissingPermission")
    private void callPhone() {
        // ACTION_CALL dials without a confirm screen and needs CALL_PHONE; both routes here come
        // after that permission is granted. The number is read fresh from preferences, so an empty
        // value gives the bare "tel:" URI.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                + (String) SharedPreferencesUtils.get(this, AppConstants.phoneNumKey, "")));
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // This class makes only one permission request, so requestCode is not checked and any
        // grant dials.
        callPhone();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // An ordinary denial leads to no dialog, because showPermissionSettingsDialog acts only on
        // a permanent one; the user can tap the phone icon again.
        showPermissionSettingsDialog(perms, "联系客服" + getString(R.string.request_call_phone_permission));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void showPermissionSettingsDialog(List<String> perms, String notice) {
        // After a permanent denial the system no longer shows the prompt, so the app settings
        // screen opened by the positive button is the only route left; the negative button just
        // closes the dialog.
        if (EasyPermissions.somePermissionPermanentlyDenied(ContactServiceActivity.this, perms)) {
            new AppSettingsDialog.Builder(ContactServiceActivity.this, notice).setTitle("权限请求").setPositiveButton("设置").setNegativeButton("取消", (dialog, which) -> {
            }).build().show();
        }
    }
}
