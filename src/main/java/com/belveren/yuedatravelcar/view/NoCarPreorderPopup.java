/*
 * Full-screen popup for one car id that lets the user pick a notify distance of 0, 500 or 2000. It
 * sends that distance, with the user id, the car id and the map_lng and map_lat preference values,
 * to the NEW_ORDER_HAVACARNOTIFY endpoint. The static ServerApi.BRANDID_HASSET string records car
 * ids already sent as "<-id->" markers: the constructor disables the send button when the marker
 * is present, and submitNotify appends it after a reply. A navigation row opens RoutePoiActivity
 * with the start coordinates, and a release above R.id.root dismisses the popup.
 */
package com.belveren.yuedatravelcar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dashen.dependencieslib.util.LoadingHelper;
import com.belveren.yuedatravelcar.R;
import com.belveren.yuedatravelcar.activity.LoginActivity;
import com.belveren.yuedatravelcar.activity.RoutePoiActivity;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.NoticeUserRequest;
import com.belveren.yuedatravelcar.utils.SharedPreferencesUtils;
import com.belveren.yuedatravelcar.utils.ToastCustom;

import okhttp3.Call;
import okhttp3.Response;

public class NoCarPreorderPopup extends PopupWindow {
    /**
     * Used both in the request and in the "<-id->" marker.
     */
    private int carId;
    private Activity activity;
    private NetManager netManager;
    private SharedPreferences prefs;

    View contentView;
    private TextView notifyButton;
    private RadioGroup distanceGroup;
    private TextView placeView;
    private RelativeLayout naviLayout;
    private String place;

    /**
     * Stays 0 until the user changes the radio selection, so 0 is sent if they never do.
     */
    int selectedDistance = 0;

    public NoCarPreorderPopup(final Activity activity, int type, NetManager netManager, SharedPreferences prefs, int carId, String place, final String startLat, final String startLng) {
        super(activity);
        this.prefs = prefs;
        this.activity = activity;
        this.netManager = netManager;
        this.carId = carId;
        this.place = place;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.nocar_preorder_popupwindow_layout, null);

        distanceGroup = (RadioGroup) contentView.findViewById(R.id.rg_distance);
        notifyButton = (TextView) contentView.findViewById(R.id.tv_setNotify);
        placeView = (TextView) contentView.findViewById(R.id.tv_place);
        naviLayout = (RelativeLayout) contentView.findViewById(R.id.rl_navi);
        placeView.setText(place);
        // Type 1 shows an extra note with the service phone number read from
        // SharedPreferencesUtils, which defaults to empty text.
        if (type == 1) {
            TextView is_enterpriseView = (TextView) contentView.findViewById(R.id.tv_is_enterprise);
            is_enterpriseView.setText("致电客服可预约送车，客服电话：" + (String) SharedPreferencesUtils.get(activity, AppConstants.phoneNumKey, ""));
            is_enterpriseView.setVisibility(View.VISIBLE);
        }
        // The delimiters keep ids apart: for car id 2 the marker is "<-2->", which a stored
        // "<-12->" does not contain.
        if (!TextUtils.isEmpty(ServerApi.BRANDID_HASSET) && ServerApi.BRANDID_HASSET.contains("<-" + carId + "->")) {
            notifyButton.setBackgroundResource(R.drawable.bg_bottom_f5f5f7_21);
            notifyButton.setTextColor(activity.getResources().getColor(R.color.gray));
            notifyButton.setEnabled(false);
        }
        notifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user id, the tap opens LoginActivity instead of sending, and
                // the popup stays open.
                if (TextUtils.isEmpty(ServerApi.USER_ID)) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    submitNotify();
                }
            }
        });

        naviLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation opens only when both start coordinates are non-empty; otherwise the
                // tap does nothing.
                if (!TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLng)) {
                        RoutePoiActivity.start(activity, startLat, startLng);
                }
            }
        });

        distanceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Ids not listed here leave selectedDistance unchanged.
                switch (id) {
                    case R.id.rb_500:
                        selectedDistance = 500;
                        break;
                    case R.id.rb_2000:
                        selectedDistance = 2000;
                        break;
                    case R.id.rb_0:
                        selectedDistance = 0;
                        break;
                }
            }
        });

        //设置ContentView
        setContentView(contentView);
        //窗体的宽度,根据xml灵活设置,MATCH_PARENT表示跟随父容器
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //窗体高度,根据xml灵活设置,MATCH_PARENT表示跟随父容器
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow是否可获取焦点
        setFocusable(true);
        //设置PopupWindow外部区域是否可触摸
        setOutsideTouchable(true);
        //设置PopupWindow的动画
        setAnimationStyle(R.style.anim_dialog_style);
        //设置PopupWindow的背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置PopupWindow触摸监听
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //如果触摸位置在窗口外面则销毁
                int viewTop = contentView.findViewById(R.id.root).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < viewTop) {
                        dismiss();
                    }
                }
                // Claiming the down event keeps the gesture's ACTION_UP coming to this listener.
                return true;
            }
        });

    }

    private void submitNotify() {
        // The loading indicator shown here is dismissed in each of the three callbacks below.
        LoadingHelper.getInstance().show(activity);
        NoticeUserRequest data = new NoticeUserRequest(ServerApi.USER_ID, selectedDistance, carId, prefs.getString("map_lng", ""), prefs.getString("map_lat", ""));
        netManager.getPostData(ServerApi.Api.NEW_ORDER_HAVACARNOTIFY, data, new JsonCallback<Object>(Object.class) {
            @Override
            public void onSuccess(Object object, Call call, Response response) {
                ToastCustom.showToast(activity, "设置成功");
                LoadingHelper.getInstance().dismiss();
                // Appending the marker means a popup built later for this car id starts with its
                // button disabled.
                ServerApi.BRANDID_HASSET += "<-" + carId + "->";
                dismiss();
            }

            @Override
            public void onErrors(String errorCode, String msg) {
                // An error with code "0000" is still recorded as set for this car id; any error
                // closes the popup after showing the server message.
                if ("0000".equals(errorCode)) {
                    ServerApi.BRANDID_HASSET += "<-" + carId + "->";
                }
                ToastCustom.showToast(activity, msg);
                LoadingHelper.getInstance().dismiss();
                dismiss();
            }

            @Override
            public void onFailed9001(String errorCode) {
                // This failure keeps the popup open and only hides the loading indicator after the
                // base handling.
                super.onFailed9001(errorCode);
                LoadingHelper.getInstance().dismiss();
            }
        });
    }
}
