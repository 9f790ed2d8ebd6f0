/*
 * Keeps the logged-in user's session values as mutable static strings and lists server endpoints
 * as Api constants whose string form is their path. Other code reads these statics directly, as
 * OrderRentingFragment does with USER_ID, so they hold their defaults until something assigns
 * them. returnUrl joins NetManager.BASE_URL, a path and a query string into one address, while
 * network calls such as netManager.getPostData receive the constant itself.
 */
package com.belveren.yuedatravelcar.net.api;

import com.dashen.dependencieslib.net.GETParams;
import com.belveren.yuedatravelcar.net.NetManager;

/**
 * 接口地址与登录用户的状态。Api 的 toString() 是接口路径（以 "/" 开头），拼在 NetManager 的 BASE_URL 后面；
 * 老接口在 /app/ 下，新接口在 /v2/ 下。以 "/" 结尾的路径由调用方接着拼参数。
 */
public class ServerApi {

    /**
     * Process-wide state with no setters or checks: any class may assign these, and nothing in
     * this class clears them again.
     */
    public static String USER_ID = "";
    public static String TOKEN = "";
    public static String TRACKID = "";
    public static String USER_PHONE = "";
    public static String USER_NAME = "";
    public static String ID_ENTITY_NO = "";
    public static String USER_PASSWORD = "";
    /**
     * USER_TYPE defaults to "1" and the three counters below default to "0", so they read as
     * number-like text before any server data arrives.
     */
    public static String USER_TYPE = "1";
    public static String SERVICE_PHONE_NUM = "";
    public static String BRANDID_HASSET = "";
    public static String WISHES_TOTAL = "0";
    public static String BTC = "0";
    public static String USER_CREDIT_POINT = "0";

    /**
     * 完整地址，params 作为查询串
     */
    public static String returnUrl(Api api, GETParams params) {
        // Concatenation calls api.toString(), which gives the path, not the constant name;
        // NEW_ORDER_NEW_LIST yields BASE_URL followed by "/v2/order/list?" and then the text of
        // params.
        return NetManager.BASE_URL + api + "?" + params;
    }

    /**
     * Each constant stores one fixed path; name() still returns the Java name, so code that needs
     * the path must use toString() or string concatenation.
     */
    public enum Api {
        // 用户、登录、资料、认证
        LOGIN_BY_CODE("/app/user/login"),
        /**
         * Constants with the NEW_ prefix point to /v2/ paths, and many sit beside an /app/ twin,
         * as LOGIN_BY_CODE does here; they are separate constants, so changing one path leaves the
         * other as it was.
         */
        NEW_LOGIN_BY_CODE("/v2/user/login"),
        NEW_GET_CODE_FOR_LOGIN("/v2/user/sms-code"),
        /**
         * Paths ending in "/", this one and NEW_INVOICE_APPLIED, NEW_INVOICE_UNAPPLIED,
         * NEW_CUSTOM_HOT_QUESTION and NEW_OTHER_VERSION, need a further segment from the caller.
         */
        NEW_USERS_STATUS("/v2/users/"),
        NEW_USER_MODIFYMOBILE("/v2/user/mobile"),
        GET_USER_INFO("/app/user/info"),
        NEW_GET_USER_INFO("/v2/user/info"),
        NEW_MODIFY_USER_INFO("/v2/user/modify"),
        NEW_OTHER_UPLOAD("/v2/other/upload"),
        NEW_USERS_AUDIT("/v2/users/audit"),
        NEW_GET_LIVENESS_TOKEN("/v2/liveness/token"),
        NEW_LIVENESS_VERIFY("/v2/liveness/verify"),
        NEW_INFOMATION_OPTIONS("/v2/user/information/options"),
        NEW_SAVE_INFO_MATION("/v2/user/information"),
        NEW_RECORD_USER_TRACK("/v2/user/track"),
        CHECK_USER_CAN_USE_CAR("/app/user/canUseCar"),
        // 网点、地图、城市
        GET_BRANCH_LIST("/app/branch/list"),
        /**
         * A _NEW suffix, as here and on GET_MARGIN_NUM_NEW and DEPOSIT_UPTHROW_NEW, still means an
         * /app/ path; only the NEW_ prefix marks /v2/.
         */
        GET_BRANCH_LIST_NEW("/app/branch/mapList"),
        GET_SHOPLIST("/app/branch/shopList"),
        GET_FENCE_LIST("/app/branch/fenceList"),
        NEW_GET_BRANCH_LIST("/v2/branch/list"),
        NEW_BRANCH_RETURN_LIST("/v2/branch/returnList"),
        BRANCH_DETAILS("/app/branch/detail"),
        NEW_BRANCH_DETAIL("/v2/branch/detail"),
        COMPANY_GET_BRANCH_LIST("/app/branch/companyList"),
        GET_LONG_RENT_DOT_LIST_URL("/app/long/branchList"),
        NEW_GET_OPEN_CITY_LIST("/v2/city/openList"),
        APPLY_FOR_OPEN_SERVICE("/app/city/applyFor"),
        NEW_BRANCH_CITY_APPLYFOR("/v2/city/applyFor"),
        GET_CHARGE_FEE_DETAIL("/app/charge/feeDetail"),
        // 车辆
        NEW_BRANCH_VEHICLE_LIST("/v2/branch/vehicleList"),
        NEW_BRANCH_VEHICLE_DETAIL("/v2/vehicle/detail"),
        NEW_BRANCH_VEHICLE_USE_VALIDA("/v2/vehicle/useValida"),
        /**
         * The /app/ and /v2/ car-detail constants are named differently, GET_VEHDETAIL here and
         * NEW_BRANCH_VEHICLE_DETAIL above, though both paths end in /vehicle/detail.
         */
        GET_VEHDETAIL("/app/vehicle/detail"),
        LONG_GETRENTDETAIL("/app/long/rentDetail"),
        GET_LONG_RENT_CAR_LIST_URL("/app/long/carList"),
        SAVE_CAR_INFO_URL("/app/long/saveCarInfo"),
        NEW_ORDER_HAVACARNOTIFY("/v2/order/haveCarNotify"),
        VEH_BY_ID("/app/owner/vehicle"),
        UPLINE_OR_OFFLINE("/app/owner/switchLine"),
        OWNER_VEHICLE_DETAIL("/app/owner/vehicleOrders"),
        OWNER_HISTORY_ORDER("/app/owner/historyOrders"),
        // 时租、日租、月租订单
        GET_RENT_MONEY("/app/order/rentMoney"),
        GET_RENT_MONEY_DAY("/app/order/rentMoneyDay"),
        GET_RENT_MONEY_MONTH("/app/order/rentMoneyMonth"),
        GET_SERVICE_MESSAGE("/app/order/serviceMoney"),
        INSERT_ORDER("/app/order/insert"),
        NEW_ORDER_INSERTORDER("/v2/order/insert"),
        GET_ORDER_DETAILS("/app/order/detail"),
        NEW_GET_ORDER_DETAILS("/v2/order/detail"),
        NEW_ORDER_GETISUSINGORDERLIST("/v2/order/using"),
        /**
         * OrderRentingFragment posts every order tab to this one path; the tabs differ only by the
         * status set in the request body.
         */
        NEW_ORDER_NEW_LIST("/v2/order/list"),
        CANCEL_CALL_CAR("/app/order/cancel"),
        NEW_CANCEL_CALL_CAR("/v2/order/cancel"),
        NEW_BEGINUSECARNOTIFY("/v2/order/beginUseNotify"),
        NEW_SPECIAL_DETAIL("/v2/order/specialDetail"),
        NEW_GET_ACTUAL_MONEY("/v2/order/actualMoney"),
        NEW_IS_ENTERPRISE("/v2/order/isEnterprise"),
        GET_EVALUATION_GRID_URL("/app/order/evaluationGrid"),
        NEW_GET_EVALUATION_GRID_URL("/v2/order/evaluationGrid"),
        ORDER_EVALUATE_COMMIT("/app/order/evaluate"),
        NEW_ORDER_EVALUATE_COMMIT("/v2/order/evaluate"),
        // 长租
        GET_LONG_ORDER_LIST("/app/long/orderList"),
        LONG_RENT_BANNER_LIST_URL("/app/long/bannerList"),
        NEW_LONG_ORDER_BANNER("/v2/long/banner"),
        RESERVE_LONG_RENT_URL("/app/long/reserve"),
        UPDATE_RENEWAL_TIME_URL("/app/long/renewalTime"),
        NEW_LONG_ORDER_RENEWAL("/v2/long/renewal"),
        NEW_LONG_CANCEL_ORDER("/v2/long/cancel"),
        CANCEL_LONG_ORDER("/app/long/cancel"),
        CHANGE_FOR_LONGRENT("/app/long/changeCar"),
        LOOK_PICTURE("/app/long/contract"),
        // 用车、控车、还车
        GET_DEVICE("/app/device/info"),
        NEW_GET_DEVICE("/v2/device/info"),
        GET_LONG_DEVICE_INFO_URL("/app/long/deviceInfo"),
        SEND_COMMAND("/app/device/command"),
        NEW_SEND_COMMAND("/v2/device/command"),
        SEND_CMS_COMMAND("/app/cms/command"),
        GET_CMS_CONTROL("/app/cms/control"),
        GET_ZXT_BLUETOOTH_DATA("/app/device/bluetooth"),
        CHECK_CAR_CHARGE_STATE_URL("/app/device/chargeState"),
        FIRST_USE_CAR_URL("/app/device/firstUse"),
        IS_IN_RETURN_AREA("/app/return/inArea"),
        NEW_IS_IN_RETURN_AREA("/v2/return/inArea"),
        RETURN_CAR("/app/return/car"),
        RETURN_FOR_DAY_OR_MONTH("/app/return/dayOrMonth"),
        NEW_RETURN_CAR("/v2/return/car"),
        LONG_RETURN_CAR("/app/long/returnCar"),
        CHANGE_STATION("/app/return/changeStation"),
        NEW_CHANGE_STATION("/v2/return/changeStation"),
        NEW_GET_MALFlIST("/v2/fault/types"),
        NEW_REPORT_MALF("/v2/fault/report"),
        // 支付、钱包、押金
        GET_PAY_INFO_URL("/app/pay/info"),
        GET_LONG_PAY_INFO_URL("/app/pay/longInfo"),
        NEW_GET_PAY_INFO_URL("/v2/pay/info"),
        INIT_PAYMENT_URL("/app/pay/init"),
        ORDER_PAY("/app/pay/order"),
        LONG_ORDER_PAY("/app/pay/longOrder"),
        NEW_PAY_ORDER("/v2/pay/order"),
        NEW_LONG_RENT_PAY_ORDER("/v2/pay/longOrder"),
        POST_PAY_ORDER_URL("/app/pay/postage"),
        BALANCE_PAY("/app/pay/balance"),
        NEW_BALANCE_PAY("/v2/pay/balance"),
        LONG_BALANCE_PAY("/app/pay/longBalance"),
        NEW_ENTERPRISE_PAY("/v2/pay/enterprise"),
        RECHARGE("/app/wallet/recharge"),
        NEW_RECHARGE("/v2/wallet/recharge"),
        GET_BALANCE_PAY_LIST("/app/wallet/rechargeOptions"),
        GET_DISCOUNT_FOR_RECHARGE("/app/wallet/rechargeDiscount"),
        NEW_GET_WALLET_DATA("/v2/wallet/data"),
        NEW_WALLET_PAY_LIST("/v2/wallet/records"),
        GET_MARGIN_NUM_NEW("/app/wallet/deposit"),
        DEPOSIT_UPTHROW_NEW("/app/wallet/withdrawDeposit"),
        // 发票、报销
        NEW_GET_INVOICE_MESSAGE("/v2/invoice/message"),
        NEW_INVOICE_APPLY("/v2/invoice/apply"),
        NEW_INVOICE_APPLIED("/v2/invoice/applied/"),
        NEW_INVOICE_UNAPPLIED("/v2/invoice/unapplied/"),
        GET_HISTORY_REIMBURSEMENT_LIST_URL("/app/reimbursement/list"),
        // 消息、推送
        NEW_PUSH_MESSAGE("/v2/message/push"),
        NEW_MSG_LIST_NEW("/v2/message/list"),
        NEW_JPUSH_MSG_READ("/v2/message/read"),
        // 优惠券
        NEW_GET_DISCOUNT_COUPON("/v2/coupon/list"),
        NEW_GET_REDEEMCODE("/v2/coupon/redeem"),
        NEW_GET_EVENTDETAIL("/v2/coupon/detail"),
        // 信用、心愿、天使
        GET_CREDIT_LIST_URL("/app/credit/list"),
        GET_ZHI_MA_HINT_URL("/app/credit/zhimaHint"),
        PUSH_ALI_INFO_URL("/app/credit/aliInfo"),
        ALI_AUTHORIZATION_URL("/app/credit/aliAuthorization"),
        GET_WISH_RANK_URL("/app/wish/rank"),
        ANGLE_STATUS_DEITAILS("/app/wish/angelStatus"),
        GET_ASK_HELP_HISTORY_LIST("/app/wish/helpList"),
        // 客服、帮助、违章
        NEW_GET_CUSTOMER_MOBILE("/v2/custom/mobile"),
        NEW_CUSTOM_CATEGORIES("/v2/custom/categories"),
        NEW_CUSTOM_HOT_QUESTION("/v2/custom/hotQuestions/"),
        GET_USER_CONTACT("/app/custom/contacts"),
        NEW_GET_TRAFFIC_LIST("/v2/violation/list"),
        NEW_HANDLE_ILLEGAL("/v2/violation/handle"),
        // 其他：版本、协议、分享、叫车、行程、优惠车
        NEW_OTHER_VERSION("/v2/other/version/"),
        NEW_OTHER_AGREEMENTS("/v2/other/agreements"),
        GET_RECOMMAND_HTML_URL("/app/share/recommend"),
        GET_BRANDLIST("/app/callCar/brandList"),
        ESTIMATED_COST("/app/callCar/estimate"),
        CALL_CAR("/app/callCar/call"),
        GET_TRIP_LIST_URL("/app/trip/list"),
        SAVE_TRIP_URL("/app/trip/save"),
        DEL_TRIP_URL("/app/trip/delete"),
        GET_CAR_DISCOUNT_LIST_URL("/app/discountCar/list"),
        ROBBING_TRIP_URL("/app/discountCar/rob"),
        // 特权
        GET_PRIVILEGE_LIST("/app/privilege/list"),
        // 积分
        GET_INTEGRAL_LIST_URL("/app/integral/list"),
        // 心愿
        GET_WISH_BTC_URL("/app/wish/btc"),
        GET_ANGEL_SERVICE_ORDER("/app/wish/serviceOrder"),
        GET_ANGEL_SERVICE_ORDER_DETAIL("/app/wish/serviceOrderDetail"),
        // 车主的车辆（+ "/" + userId）、某租车方式的车型（+ "?rentType="）
        OWNER_VEHICLE_LIST("/app/owner/vehicleList"),
        GET_RENT_CAR_LIST("/app/vehicle/rentCarList");

        /**
         * Set once by the constructor and never changed; enum constructors are implicitly private,
         * so no further paths can be made at run time.
         */
        private final String path;

        Api(String path) {
            this.path = path;
        }

        @Override
        public String toString() {
            return path;
        }
    }
}
