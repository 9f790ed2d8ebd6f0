package com.belveren.yuedatravelcar.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.belveren.yuedatravelcar.constants.AppConstants;
import com.belveren.yuedatravelcar.net.NetManager;
import com.belveren.yuedatravelcar.net.api.ServerApi;
import com.belveren.yuedatravelcar.net.callback.JsonCallback;
import com.belveren.yuedatravelcar.net.request.UserRequest;
import com.belveren.yuedatravelcar.net.result.StatusBean;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Small helpers shared by the screens: money and date formatting, analytics events, clipboard,
 * click throttling and the return-area fence drawing.
 */
public class CommonUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final Pattern EMOJI = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");

    /**
     * Money with two decimals, rounded half up: 12.345 gives "12.35".
     */
    public static String DoubleUtils(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * Rejects emoji typed into the field.
     */
    public static void LimitExpression(EditText editText, final Context context) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (EMOJI.matcher(source.subSequence(start, end)).find()) {
                    Toast.makeText(context, "不支持输入表情", Toast.LENGTH_SHORT).show();
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * Analytics event with one attribute.
     */
    public static void UmengMap(Context context, String eventId, String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, eventId, map);
    }

    public static void commonDialogShow(Context context, String title, String message, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton("确定", null)
                .show();
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss", the form request times are sent in.
     */
    public static String dateToString(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * Clock time of the date, "HH:mm", or "HH:mm:ss" with seconds.
     */
    public static String hourFormat(Date date, boolean withSeconds) {
        return new SimpleDateFormat(withSeconds ? "HH:mm:ss" : "HH:mm", Locale.CHINA).format(date);
    }

    /**
     * Day of the week as its Chinese numeral, 0 (Sunday) gives "日", 1 gives "一".
     */
    public static String numToChinese(int day) {
        return WEEK_DAYS[day % 7];
    }

    /**
     * True when at least a second has passed since the last accepted click.
     */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    /**
     * Asks the home screen to redraw the floating icon.
     */
    public static void refreshSusView(Context context) {
        context.sendBroadcast(new Intent("main_add_sus_view"));
    }

    /**
     * Name of the process with this pid, from /proc, or null when it cannot be read.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            return processName == null ? null : processName.trim();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Draws a return area on the map; a circle area is "lng,lat;radius".
     */
    public static void drawFenceForOther(StatusBean.ReturnLocsBean bean, AMap aMap) {
        if (bean == null || bean.getArea() == null || bean.getAreaType() != 1) {
            return;
        }
        String[] parts = bean.getArea().split(";");
        String[] lngLat = parts[0].split(",");
        LatLng center = new LatLng(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]));
        aMap.addCircle(new CircleOptions()
                .center(center)
                .radius(Double.parseDouble(parts[1]))
                .fillColor(AppConstants.greenColor)
                .strokeColor(AppConstants.blueColor)
                .strokeWidth(0));
    }

    /**
     * Draws the return areas of the city in the preferences on the map.
     */
    public static void setFenceList(NetManager netManager, SharedPreferences preferences, final AMap aMap) {
        UserRequest request = new UserRequest(ServerApi.USER_ID, preferences.getInt(AppConstants.cityAreaIdKey, -1));
        netManager.getData(ServerApi.Api.GET_FENCE_LIST, request, new JsonCallback<StatusBean>(StatusBean.class) {
            @Override
            public void onSuccess(StatusBean statusBean, Call call, Response response) {
                if (statusBean == null || statusBean.getData() == null) {
                    return;
                }
                for (StatusBean.ReturnLocsBean bean : statusBean.getData()) {
                    drawFenceForOther(bean, aMap);
                }
            }
        });
    }
}
