/*
 * Holds the shared string keys for extras and stored values, request codes, colours, a
 * build-version flag and a few process-wide values such as update state. Most fields are non-final
 * statics, so any code can reassign them and every reader sees the change for the rest of the
 * process.
 */
package com.belveren.yuedatravelcar.constants;

import android.graphics.Color;
import android.os.Build;

public class AppConstants {
    public static String cityAreaIdKey = "cityAreaId";
    public static String cityNameKey = "cityName";
    public static String userIdKey = "user_id";
    public static String tokenKey = "token";
    public static String phoneKey = "phone";
    public static String passwordKey = "password";
    public static String hxPasswordKey = "hxpassword";
    public static String userNameKey = "user_name";
    public static String tripRemainKey = "trip_remain";
    public static String phoneNumKey = "phone_num";
    public static String wishesTotalKey = "wishes_total";
    public static String wishesBlockKey = "wishes_block";
    public static String btcsKey = "BTCs";


    /**
     * A mutable process-wide int starting at 0, with no synchronization around it here.
     */
    public static int counter = 0;
    public static String userInfoKey = "userInfo";
    public static String isCanSkipKey = "isCanSkip";
    public static String publishVehicleIdKey = "publishVehicleId";
    public static String vehicleIdKey = "VehicleId";
    public static String vehicleDetailKey = "vehicle_detail";
    public static String orderNoKey = "orderNo";
    public static String orderTypeKey = "orderType";
    public static String orderStatusKey = "orderStatus";
    public static String isComeTakeCarKey = "isComeTakeCar";
    public static String branchInfoKey = "branchinfo";
    public static String rentTypeKey = "rentType";

    /**
     * 蓝色
     */
    public static final int blueColor = Color.argb(180, 63, 145, 252);

    /**
     * 绿色
     */
    public static final int greenColor = Color.argb(25, 15, 237, 169);

    /**
     * Three consecutive request codes, 105 to 107, kept distinct so a result handler can tell
     * which launch it answers.
     */
    public static int requestCodeFirst = 105;
    public static int requestCodeSecond = 106;
    public static int requestCodeThird = 107;

    public static String findBranchKey = "find_branch";
    public static String branchNameKey = "branchName";

    public static int defaultType = 2;

    /**
     * The last update check's download URL and version. They start empty and lose their contents
     * when the process dies.
     */
    public static String updateDownloadUrl = "";

    public static String updateVersion = "";

    /**
     * 判断当前API是否为 API19或以上
     */
    public static final boolean isApi19OrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static String verificationCodeMd5 = "";

    public static String waitPayFlagKey = "wait_pay_flag";

    public static String loginKey = "login";

    public static String isFirstLoginKey = "is_First_Login";

    /**
     * Home-screen names for keys above: the picked city, the cached service phone, the user
     * extra.
     */
    public static String CITY_NAME = cityNameKey;
    /**
     * These aliases copy the keys' values when the class loads, so reassigning cityNameKey or
     * another source field later does not change CITY_NAME or its siblings.
     */
    public static String CITY_ID = cityAreaIdKey;
    public static String CUSTOMER_MOBILE = phoneNumKey;
    public static String USER_INFO = userInfoKey;
    public static String SHOW_GUIDE = "show_guide";

    /**
     * Update download: no address is known until a version check supplies one; 1 once the
     * installer was started.
     */
    public static String APK_URL = "";
    /**
     * As a plain static it returns to 0 whenever the process restarts, so it does not persist
     * between launches.
     */
    public static int UPDATE_STATE = 0;

}
