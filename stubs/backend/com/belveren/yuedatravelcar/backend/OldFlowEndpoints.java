/* Stand-in for the app's backend: the older rental flow (scanned car, order, car device and commands, return, pay). */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Orders are rows of orders (see OrderEndpoints) marked oldFlow, with rentType (0 hour, 1 day, 2 month), takeTime,
 * returnTime, branches, chosen services, prepay, fees[{name, money}] and needPay (still due) once returned. Status:
 * 0 prepay due, 1 booked, 2 in use, 3 to pay, 6 finished, 7 cancelled; paid (set by PayEndpoints or here) moves
 * 0 to 1 and 3 to 6. Tables: devices {vehId, sn, snId, snPassword, macAddress, pinCode, securityCode, deviceType,
 * havaLanya, bleIdc, blePassword (hex), bleToken, bleModule (zaldarix, frame or elvitor: its Bluetooth module's kind),
 * gearBox, doorOpen, offline}; companies {companyId, companyName, companyTypeId,
 * hourRentPrepay}; config.oldFlow {returnRadius (m), outOfAreaFee, outOfAreaMaxKm, doorServiceKm, doorServiceBase,
 * doorServicePerKm, lowPower}. A car stands at its branch (or at the device's lat/lng). The evaluation grid is the
 * current flow's.
 */
public class OldFlowEndpoints implements Backend.Endpoints {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Backend b) {
        b.route(Api.GET_VEHDETAIL, this::vehDetail);
        b.route(Api.LONG_GETRENTDETAIL, this::vehDetail);
        b.route(Api.GET_RENT_MONEY, this::rentMoney);
        b.route(Api.GET_RENT_MONEY_DAY, this::rentMoney);
        b.route(Api.GET_RENT_MONEY_MONTH, this::rentMoney);
        b.route(Api.GET_SERVICE_MESSAGE, this::serviceMoney);
        b.route(Api.COMPANY_GET_BRANCH_LIST, this::returnBranches);
        b.route(Api.INSERT_ORDER, this::insertOrder);
        b.route(Api.GET_ORDER_DETAILS, r -> details(r.backend(), order(r)));
        b.route(Api.CANCEL_CALL_CAR, this::cancel);
        b.route(Api.GET_EVALUATION_GRID_URL, r -> r.backend().handler(Api.NEW_GET_EVALUATION_GRID_URL).handle(r));
        b.route(Api.ORDER_EVALUATE_COMMIT, this::evaluate);
        b.route(Api.LOOK_PICTURE, this::contract);
        b.route(Api.CHANGE_FOR_LONGRENT, this::changeCar);
        b.route(Api.GET_DEVICE, this::device);
        b.route(Api.SEND_COMMAND, r -> obj("result", command(r)));
        b.route(Api.GET_ZXT_BLUETOOTH_DATA, r -> {
            JsonObject d = deviceBy(r.backend(), "sn", r.str("sn"));
            return obj("idc", str(d, "bleIdc"), "password", str(d, "blePassword"));
        });
        // BleConnector's Bluetooth-info service (bluetoothsdk.base.url): the module's MAC and token by the device's sn
        b.routePath("/api/TaskControllerApi/queryBltInfo", r -> {
            JsonObject d = deviceBy(r.backend(), "sn", r.str("code"));
            return obj("data", obj("Bltmac", str(d, "macAddress"), "BleToken", str(d, "bleToken")));
        });
        b.route(Api.CHECK_CAR_CHARGE_STATE_URL, this::chargeState);
        b.route(Api.FIRST_USE_CAR_URL, r -> {
            order(r).addProperty("firstUseTime", now());
            return new JsonObject();
        });
        b.route(Api.IS_IN_RETURN_AREA, r -> returnArea(r.backend(), order(r)));
        b.route(Api.RETURN_CAR, this::returnCar);
        b.route(Api.RETURN_FOR_DAY_OR_MONTH, this::returnCar);
        b.route(Api.GET_LONG_PAY_INFO_URL, r -> r.backend().handler(Api.GET_PAY_INFO_URL).handle(shortOrder(r)));
        b.route(Api.LONG_ORDER_PAY, r -> r.backend().handler(Api.ORDER_PAY).handle(shortOrder(r)));
        b.route(Api.LONG_BALANCE_PAY, this::balancePay);
        b.route(Api.BALANCE_PAY, this::balancePay);
        b.route(Api.INIT_PAYMENT_URL, this::withCoupon);
        // shared with the current flow's screens: the old flow's orders are answered here, others handed on
        share(b, Api.NEW_GET_ORDER_DETAILS, r -> details(r.backend(), order(r)));
        share(b, Api.NEW_GET_DEVICE, this::device);
        share(b, Api.NEW_SEND_COMMAND, OldFlowEndpoints::command);
        share(b, Api.NEW_RETURN_CAR, this::returnCar);
        share(b, Api.NEW_ORDER_EVALUATE_COMMIT, this::evaluate);
        for (Api pay : new Api[]{Api.NEW_GET_PAY_INFO_URL, Api.NEW_PAY_ORDER, Api.NEW_BALANCE_PAY}) {
            Backend.Handler payments = b.handler(pay);
            b.route(pay, r -> {
                JsonObject o = r.str("orderNo") == null ? current(r) : null;
                if (bool(o, "oldFlow")) {
                    r.body.addProperty("orderNo", str(o, "orderNo"));
                }
                return payments.handle(r);
            });
        }
    }

    private static void share(Backend b, Api api, Backend.Handler mine) {
        Backend.Handler before = b.handler(api);
        b.route(api, r -> {
            if (before != null && !bool(current(r), "oldFlow")) {
                return before.handle(r);
            }
            return mine.handle(r);
        });
    }

    // ---- state ----

    private static JsonObject settings(Backend b) {
        return Backend.object(b.config(), "oldFlow");
    }

    private static boolean bool(JsonObject o, String key) {
        return o != null && Backend.bool(o, key);
    }

    static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            throw new Backend.Fail("1003", "时间格式错误: " + time);
        }
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static JsonObject vehicle(Backend b, String key, String value) {
        JsonObject v = b.find("vehicles", key, value);
        if (v == null) {
            throw new Backend.Fail("1011", "车辆不存在");
        }
        return v;
    }

    private static JsonObject deviceBy(Backend b, String key, String value) {
        JsonObject d = b.find("devices", key, value);
        if (d == null) {
            throw new Backend.Fail("1020", "车辆设备不存在");
        }
        return d;
    }

    /** The car's position: the device's last fix, else its branch. */
    private static double[] position(Backend b, JsonObject v) {
        JsonObject d = b.find("devices", "vehId", str(v, "vehId"));
        if (d != null && d.has("lat")) {
            return new double[]{dbl(d, "lat", 0), dbl(d, "lng", 0)};
        }
        JsonObject br = b.find("branches", "branchId", str(v, "branchId"));
        return new double[]{dbl(br, "branchLat", 0), dbl(br, "branchLng", 0)};
    }

    /**
     * The order named by orderNo (or appointmentNo), else the user's open order, else his latest old-flow order
     * (screens of the old flow that were opened without an orderNo); null when none.
     */
    private static JsonObject findOrder(Backend.Req r) {
        String no = r.any("orderNo", "appointmentNo");
        if (no != null && !no.isEmpty()) {
            return r.backend().find("orders", "orderNo", no);
        }
        String userId = str(r.user(), "userId");
        JsonObject o = OrderEndpoints.openOrder(r.backend(), userId);
        if (o != null) {
            return o;
        }
        for (JsonObject x : r.backend().where("orders", "userId", userId)) {
            if (bool(x, "oldFlow")) {
                o = x;
            }
        }
        return o;
    }

    /** findOrder, or null when the request names no user. */
    private static JsonObject current(Backend.Req r) {
        try {
            return findOrder(r);
        } catch (Backend.Fail f) {
            return null;
        }
    }

    /** The user's order (findOrder), its status brought up to date with its payment. */
    private static JsonObject order(Backend.Req r) {
        JsonObject o = findOrder(r);
        if (o == null || !str(o, "userId").equals(str(r.user(), "userId"))) {
            throw new Backend.Fail("1010", "订单不存在");
        }
        if (bool(o, "paid") && integer(o, "status", 0) == 0) {
            o.addProperty("prepaid", true);
            o.addProperty("paid", false);
            o.remove("needPay");
            o.addProperty("status", 1);
        } else if (bool(o, "paid") && integer(o, "status", 0) == 3) {
            o.addProperty("status", 6);
        }
        return o;
    }

    /** useType "A" (or none) names a short order; the long ones are not paid here. */
    private static Backend.Req shortOrder(Backend.Req r) {
        if ("B".equals(r.str("useType"))) {
            throw new Backend.Fail("1010", "订单不存在");
        }
        order(r);
        return r;
    }

    // ---- offer and order ----

    private JsonElement vehDetail(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        if (dbl(u, "balance", 0) < 0) {
            throw new Backend.Fail("9001", "您的账户已欠费，请先充值");
        }
        JsonObject v;
        if (r.str("publishVehId") != null) {
            v = vehicle(b, "publishVehId", r.str("publishVehId"));
            if (integer(v, "status", 0) != 0) {
                throw new Backend.Fail("1012", "当前车辆已出租，请选择其他车辆");
            }
        } else {
            v = null;
            for (JsonObject x : b.where("vehicles", "companyVehtypeId", r.str("companyVehTypeId"))) {
                if (integer(x, "status", 0) == 0) {
                    v = x;
                }
            }
            if (v == null) {
                throw new Backend.Fail("1012", "该车型暂无可租车辆");
            }
        }
        JsonObject c = b.find("companies", "companyId", str(v, "companyId"));
        JsonObject d = b.find("devices", "vehId", str(v, "vehId"));
        JsonObject br = b.find("branches", "branchId", str(v, "branchId"));
        JsonObject w = b.find("wallets", "userId", str(u, "userId"));
        double deposit = dbl(v, "1".equals(r.str("rentType")) || "2".equals(r.str("rentType")) ? "dayDeposit" : "hourDeposit", 0);
        return obj("vehId", integer(v, "vehId", 0), "publishVehId", integer(v, "publishVehId", 0),
                "vehNo", str(v, "vehNo"), "brandName", str(v, "vehicleBrand"), "typeName", str(v, "vehicleTypeName"),
                "vehicleType", integer(v, "vehicleIsElectric", 0) == 1 ? "电动" : "燃油",
                "seatNum", str(v, "vehicleSeatNo"), "mileage", str(v, "mileage"), "electric", str(v, "electricity") + "%",
                "gearBox", str(d, "gearBox"), "picUrl", b.url(str(v, "vehiclePhotoUrl")),
                "companyId", integer(v, "companyId", 0), "shopId", integer(v, "shopId", 0),
                "companyName", str(c, "companyName"), "companyTypeId", integer(c, "companyTypeId", 0),
                "hourRentPrepay", integer(c, "hourRentPrepay", 0), "deposit", money(deposit),
                "depositStatus", dbl(w, "deposit", 0) >= deposit ? 2 : 0,
                "pickUpBranchId", integer(v, "branchId", 0), "pickupBranchName", str(br, "branchName"));
    }

    /** The fee lines of renting v from take to ret: hourly by the minute, else by the started day. */
    private static JsonObject estimate(JsonObject v, String rentType, String take, String ret) {
        long minutes = Math.max(0, (long) Math.ceil((millis(ret) - millis(take)) / 60000.0));
        boolean hourly = !"1".equals(rentType) && !"2".equals(rentType);
        double time = hourly ? Math.max(minutes * dbl(v, "minuteMoney", 0), dbl(v, "miniumConsumption", 0))
                : Math.max(1, Math.ceil(minutes / 1440.0)) * dbl(v, "dayWorkingDayRent", 0);
        String p = hourly ? "hour" : "day";
        return obj("timeRentMoney", money(time), "mileageMoney", money(dbl(v, p + "MileageAdvance", 0)),
                "serviceCharge", money(dbl(v, hourly ? "hourRentServiceCharge" : "dayRentServiceCharge", 0)),
                "insurance", money(dbl(v, p + "Insurance", 0)), "bjmp", money(dbl(v, p + "NonDeductible", 0)),
                "levelDiscountMoney", -1);
    }

    private static JsonObject offered(Backend.Req r) {
        Backend b = r.backend();
        if (r.str("publishVehId") != null) {
            return vehicle(b, "publishVehId", r.str("publishVehId"));
        }
        return vehicle(b, "companyVehtypeId", r.str("companyVehTypeId"));
    }

    private JsonElement rentMoney(Backend.Req r) {
        return estimate(offered(r), r.str("rentType"), r.str("takeTime"), r.str("returnTime"));
    }

    /** Door-to-door fee from the branch to the address; status 0 beyond doorServiceKm. */
    private static JsonObject doorFee(Backend b, String branchId, double lat, double lng) {
        JsonObject s = settings(b);
        JsonObject br = b.find("branches", "branchId", branchId);
        if (br == null) {
            throw new Backend.Fail("1010", "网点不存在");
        }
        double km = Backend.distance(dbl(br, "branchLat", 0), dbl(br, "branchLng", 0), lat, lng) / 1000;
        if (km > dbl(s, "doorServiceKm", 0)) {
            return obj("status", 0, "money", money(0));
        }
        return obj("status", 1, "money", money(dbl(s, "doorServiceBase", 0) + Math.ceil(km) * dbl(s, "doorServicePerKm", 0)));
    }

    private JsonElement serviceMoney(Backend.Req r) {
        r.user();
        return doorFee(r.backend(), r.str("branchId"), r.dbl("lat", 0), r.dbl("lng", 0));
    }

    /** Branches of the pickup branch's city, nearest first to lat/lng, filtered by searchContent. */
    private JsonElement returnBranches(Backend.Req r) {
        Backend b = r.backend();
        JsonObject from = b.find("branches", "branchId", r.str("pickupBranchId"));
        String city = from != null ? str(from, "cityId") : r.str("branchCityId");
        double lat = r.dbl("lat", dbl(from, "branchLat", 0)), lng = r.dbl("lng", dbl(from, "branchLng", 0));
        String search = r.str("searchContent");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject br : b.where("branches", "cityId", city)) {
            if (search == null || str(br, "branchName").contains(search)) {
                out.add(obj("vehBranchId", integer(br, "branchId", 0), "branchName", str(br, "branchName"),
                        "branchLat", str(br, "branchLat"), "branchLng", str(br, "branchLng"), "branchAddress", str(br, "branchAddress"),
                        "distance", Backend.distance(lat, lng, dbl(br, "branchLat", 0), dbl(br, "branchLng", 0))));
            }
        }
        out.sort((x, y) -> Double.compare(dbl(x, "distance", 0), dbl(y, "distance", 0)));
        return obj("data", Backend.arr(out));
    }

    private JsonElement insertOrder(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String userId = str(u, "userId");
        if (OrderEndpoints.openOrder(b, userId) != null) {
            throw new Backend.Fail("1013", "您有未完成的订单");
        }
        JsonObject v = offered(r);
        if (integer(v, "status", 0) != 0) {
            throw new Backend.Fail("1012", "当前车辆已出租，请选择其他车辆");
        }
        String rentType = r.str("rentType");
        String take = r.str("takeTime"), ret = r.str("returnTime");
        JsonObject fee = estimate(v, rentType, take, ret);
        String takeBranch = r.str("takeBranchId") != null ? r.str("takeBranchId") : str(v, "branchId");
        String returnBranch = r.str("returnBranchId") != null && !r.str("returnBranchId").isEmpty() ? r.str("returnBranchId") : takeBranch;
        boolean bjmp = "1".equals(r.str("bjmpFlag"));
        double total = 0;
        for (String k : new String[]{"timeRentMoney", "mileageMoney", "serviceCharge", "insurance"}) {
            total += dbl(fee, k, 0);
        }
        total += bjmp ? dbl(fee, "bjmp", 0) : 0;
        JsonObject c = b.find("companies", "companyId", str(v, "companyId"));
        boolean prepay = integer(c, "hourRentPrepay", 0) != 0;
        long id = b.nextId("orders", "orderId");
        String orderNo = new SimpleDateFormat("'O'yyyyMMdd").format(new Date()) + String.format("%04d", id);
        JsonObject o = obj("orderId", id, "orderNo", orderNo, "userId", userId, "oldFlow", true,
                "vehId", integer(v, "vehId", 0), "publishVehicleId", integer(v, "publishVehId", 0), "vehNo", str(v, "vehNo"),
                "orderType", Integer.parseInt(rentType), "rentType", rentType, "takeTime", take, "returnTime", ret,
                "takeBranchId", takeBranch, "returnBranchId", returnBranch, "bjmpStatus", bjmp ? 1 : 0,
                "timeMoney", dbl(fee, "timeRentMoney", 0), "mileageMoney", dbl(fee, "mileageMoney", 0),
                "serviceMoney", dbl(fee, "serviceCharge", 0), "insurance", dbl(fee, "insurance", 0),
                "bjmp", bjmp ? dbl(fee, "bjmp", 0) : 0, "prepay", prepay ? total : 0,
                "status", prepay ? 0 : 1, "createTime", now(), "isEvaluation", 0);
        for (String[] door : new String[][]{{"sendCarFlag", "sendCar", takeBranch}, {"takeCarFlag", "takeCar", returnBranch}}) {
            if ("1".equals(r.str(door[0]))) {
                JsonObject f = doorFee(b, door[2], r.dbl("lat", 0), r.dbl("lng", 0));
                o.addProperty(door[1] + "Address", r.str(door[1] + "Address"));
                o.addProperty(door[1] + "Money", dbl(f, "money", 0));
            }
        }
        if (prepay) {
            o.addProperty("needPay", money(total));
        }
        b.insert("orders", o);
        v.addProperty("status", 1);
        return obj("orderNo", orderNo);
    }

    private JsonElement cancel(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = order(r);
        int status = integer(o, "status", 0);
        if (status != 0 && status != 1) {
            throw new Backend.Fail("1014", "当前订单不能取消");
        }
        if (bool(o, "prepaid")) {
            JsonObject u = r.user();
            u.addProperty("balance", dbl(u, "balance", 0) + dbl(o, "prepay", 0));
        }
        o.addProperty("status", 7);
        o.remove("needPay");
        vehicle(b, "vehId", str(o, "vehId")).addProperty("status", 0);
        return new JsonObject();
    }

    /** The order as OrderDetails reads it; needPay there is the whole cost, prepay included. */
    static JsonObject details(Backend b, JsonObject o) {
        JsonObject v = vehicle(b, "vehId", str(o, "vehId"));
        JsonObject c = b.find("companies", "companyId", str(v, "companyId"));
        JsonObject d = b.find("devices", "vehId", str(v, "vehId"));
        JsonObject pick = b.find("branches", "branchId", str(o, "takeBranchId"));
        JsonObject back = b.find("branches", "branchId", str(o, "returnBranchId"));
        int status = integer(o, "status", 0);
        boolean returned = status == 3 || status == 6;
        double prepay = dbl(o, "prepay", 0);
        // in use: the running cost so far, its time and mileage lines computed now, the fixed lines as booked
        JsonObject fees = status == 2 ? cost(b, o, System.currentTimeMillis()) : o;
        double running = dbl(fees, "timeMoney", 0) + dbl(fees, "mileageMoney", 0);
        for (String line : new String[]{"serviceMoney", "insurance", "bjmp", "sendCarMoney", "takeCarMoney"}) {
            running += dbl(o, line, 0);
        }
        double cost = returned ? dbl(o, "cost", 0) : status == 2 ? running : prepay;
        return obj("orderId", integer(o, "orderId", 0), "orderNo", str(o, "orderNo"), "payOrderNo", str(o, "orderNo"),
                "orderType", integer(o, "orderType", 0), "status", status, "createTime", str(o, "createTime"),
                "startTime", str(o, "takeTime"), "endTime", str(o, "returnTime"),
                "useBeginTime", str(o, "useBeginTime"), "useEndTime", str(o, "useEndTime"),
                "useTime", returned ? str(o, "useMinutes") : status == 2 ? str(fees, "minutes") : null,
                "useMileage", returned || status == 2 ? "0" : null,
                "vehId", integer(v, "vehId", 0), "publishVehicleId", integer(v, "publishVehId", 0), "vehNo", str(v, "vehNo"),
                "vehicleBrand", str(v, "vehicleBrand"), "vehicleTypeName", str(v, "vehicleTypeName"),
                "vehicleSubType", "", "vehicleType", "", "vehPic", b.url(str(v, "vehiclePhotoUrl")),
                "seatNum", str(v, "vehicleSeatNo"), "electric", str(v, "electricity") + "%",
                "isElectric", integer(v, "vehicleIsElectric", 0), "mileage", str(v, "mileage"),
                "speedMode", str(d, "gearBox"), "companyName", str(c, "companyName"),
                "hourRentPrepay", integer(c, "hourRentPrepay", 0), "minuteMoney", str(v, "minuteMoney"),
                "hourMileage", str(v, "hourMileage"),
                "pickupBranchName", str(pick, "branchName"), "pickupBranchLat", str(pick, "branchLat"),
                "pickupBranchLng", str(pick, "branchLng"), "returnBranchName", str(back, "branchName"),
                "returnBranchLat", str(back, "branchLat"), "returnBranchLng", str(back, "branchLng"),
                "isSendCar", o.has("sendCarMoney") ? 1 : 0, "sendCarAddress", str(o, "sendCarAddress"),
                "sendCarMoney", money(dbl(o, "sendCarMoney", 0)), "isComeTakeCar", o.has("takeCarMoney") ? 1 : 0,
                "takeCarAddress", str(o, "takeCarAddress"), "takeCarMoney", money(dbl(o, "takeCarMoney", 0)),
                "timeMoney", money(dbl(fees, "timeMoney", 0)), "mileageMoney", money(dbl(fees, "mileageMoney", 0)),
                "serviceMoney", money(dbl(o, "serviceMoney", 0)), "insurance", money(dbl(o, "insurance", 0)),
                "bjmpStatus", integer(o, "bjmpStatus", 0), "bjmp", money(dbl(o, "bjmp", 0)),
                "addedPay", money(dbl(o, "addedPay", 0)), "parking_fee", "0",
                "prepay", money(prepay), "needPay", money(cost), "totalPay", money(cost), "useMoney", money(cost),
                "levelDiscountMoney", "-1", "couponMoney", money(dbl(o, "couponMoney", 0)),
                "isEvaluation", status == 6 ? integer(o, "isEvaluation", 0) : 1, "isApply", integer(o, "isApply", 0),
                "violationList", new JsonArray());
    }

    private JsonElement evaluate(Backend.Req r) {
        JsonObject o = order(r);
        if (integer(o, "status", 0) != 6) {
            throw new Backend.Fail("1015", "订单完成后才能评价");
        }
        o.add("evaluation", obj("softStar", r.integer("softStar", 0), "carStar", r.integer("carStar", 0),
                "serviceStar", r.integer("serviceStar", 0), "description", r.str("description"),
                "selectOptions", r.str("selectOptions")));
        o.addProperty("isEvaluation", 1);
        return new JsonObject();
    }

    /** The rental contract as a one-page PDF, served from the files; the reply is its URL. */
    private JsonElement contract(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = order(r);
        JsonObject u = r.user();
        String text = "Rental contract " + str(o, "orderNo") + " / user " + str(u, "userId") + " / car "
                + str(o, "publishVehicleId") + " / " + str(o, "takeTime") + " - " + str(o, "returnTime");
        String stream = "BT /F1 12 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new JsonPrimitive(b.fileUrl(b.saveFile("application/pdf", pdf.toString().getBytes(StandardCharsets.US_ASCII))));
    }

    private JsonElement changeCar(Backend.Req r) {
        JsonObject o = order(r);
        if (integer(o, "status", 0) != 2) {
            throw new Backend.Fail("1016", "用车中的订单才能申请换车");
        }
        o.addProperty("isApply", 1);
        o.addProperty("changeReason", r.str("changeReason"));
        return new JsonObject();
    }

    // ---- the car ----

    /** The running cost of an order in use (or the final one): time, mileage and the fixed lines. */
    private static JsonObject cost(Backend b, JsonObject o, long endMillis) {
        JsonObject v = vehicle(b, "vehId", str(o, "vehId"));
        long begin = o.has("useBeginTime") ? millis(str(o, "useBeginTime")) : endMillis;
        long minutes = Math.max(0, (long) Math.ceil((endMillis - begin) / 60000.0));
        boolean hourly = !"1".equals(str(o, "rentType")) && !"2".equals(str(o, "rentType"));
        double time = hourly ? Math.max(minutes * dbl(v, "minuteMoney", 0), dbl(v, "miniumConsumption", 0))
                : Math.max(1, Math.ceil(minutes / 1440.0)) * dbl(v, "dayWorkingDayRent", 0);
        return obj("minutes", minutes, "timeMoney", time, "mileageMoney", 0.0);
    }

    private JsonElement device(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = order(r);
        JsonObject v = vehicle(b, "vehId", str(o, "vehId"));
        JsonObject d = deviceBy(b, "vehId", str(v, "vehId"));
        double[] at = position(b, v);
        JsonObject running = cost(b, o, System.currentTimeMillis());
        int range = integer(v, "mileage", 0);
        return obj("sn", str(d, "sn"), "snId", str(d, "snId"), "snPassword", str(d, "snPassword"),
                "macAddress", str(d, "macAddress"), "pinCode", str(d, "pinCode"), "securityCode", str(d, "securityCode"),
                "deviceType", integer(d, "deviceType", 0), "havaLanya", integer(d, "havaLanya", 0),
                "leftFrontDoor", bool(d, "doorOpen") ? 1 : 0, "isElectric", integer(v, "vehicleIsElectric", 0),
                "electricity", str(v, "electricity"), "latitude", String.valueOf(at[0]), "longitude", String.valueOf(at[1]),
                "mileage", range * 1000, "surplseMileage", String.valueOf(range), "vehNo", str(v, "vehNo"),
                "status", integer(o, "status", 0), "useTime", integer(o, "status", 0) == 2 ? integer(running, "minutes", 0) + "分钟" : "",
                "useTimeMoney", money(integer(o, "status", 0) == 2 ? dbl(running, "timeMoney", 0) : 0),
                "useMileageMoney", money(dbl(running, "mileageMoney", 0)));
    }

    /** Runs a command on the order's car; "1" when done. The first OPEN_DOOR of a booked order starts its use. */
    static JsonElement command(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = order(r);
        JsonObject d = deviceBy(b, "vehId", str(o, "vehId"));
        int status = integer(o, "status", 0);
        String command = r.str("command");
        if (status != 1 && status != 2) {
            throw new Backend.Fail("1017", "当前订单不能控制车辆");
        }
        // a device marked offline is out of the network's reach: only commands the app reports after Bluetooth go;
        // the code sends the app to its module's protocol: 199 the zaldarix SDK, 200 the own frames, 201 BleConnector
        if (bool(d, "offline") && !"1".equals(r.str("controlMode"))) {
            String kind = str(d, "bleModule");
            throw new Backend.Fail("frame".equals(kind) ? "200" : "elvitor".equals(kind) ? "201" : "199", "车辆网络信号弱，请使用蓝牙控车");
        }
        switch (command == null ? "" : command) {
            case "OPEN_DOOR":
                if (status == 1) {
                    o.addProperty("status", 2);
                    o.addProperty("useBeginTime", now());
                }
                d.addProperty("doorOpen", true);
                break;
            case "LOCK_DOOR":
            case "RETURN_CAR":
            case "RETURN_CAR_NEW":
                if (status != 2 && !"LOCK_DOOR".equals(command)) {
                    throw new Backend.Fail("1018", "车辆未在使用中");
                }
                d.addProperty("doorOpen", false);
                break;
            case "SEARCH_CAR":
                break;
            default:
                throw new Backend.Fail("1019", "不支持的指令");
        }
        Backend.log("car " + str(d, "sn") + " " + command);
        return new JsonPrimitive("1");
    }

    private JsonElement chargeState(Backend.Req r) {
        Backend b = r.backend();
        JsonObject v = vehicle(b, "vehId", str(deviceBy(b, "snId", r.str("sn")), "vehId"));
        int power = integer(v, "electricity", 100);
        if (integer(v, "vehicleIsElectric", 0) == 1 && power < integer(settings(b), "lowPower", 0)) {
            return obj("state", 1, "remind", "车辆电量仅剩" + power + "%，请注意续航");
        }
        return obj("state", 0, "remind", "");
    }

    /** isHave 1 within returnRadius of the return branch; else allowed (for outOfAreaFee) up to outOfAreaMaxKm. */
    private static JsonObject returnArea(Backend b, JsonObject o) {
        JsonObject s = settings(b);
        JsonObject back = b.find("branches", "branchId", str(o, "returnBranchId"));
        double[] at = position(b, vehicle(b, "vehId", str(o, "vehId")));
        double m = Backend.distance(at[0], at[1], dbl(back, "branchLat", 0), dbl(back, "branchLng", 0));
        if (m <= dbl(s, "returnRadius", 0)) {
            return obj("isHave", 1, "allowOutReturn", 1, "addedPay", "0", "payPrompt", "");
        }
        boolean allowed = m <= dbl(s, "outOfAreaMaxKm", 0) * 1000;
        String fee = money(dbl(s, "outOfAreaFee", 0));
        return obj("isHave", 0, "allowOutReturn", allowed ? 1 : 0, "addedPay", allowed ? fee : "0",
                "payPrompt", allowed ? "车辆不在还车网点，还车将收取调度费" + fee + "元" : "");
    }

    /** Ends the use: final fees, the car freed at the return branch; the reply is the order's new status. */
    private JsonElement returnCar(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = order(r);
        if (integer(o, "status", 0) != 2) {
            throw new Backend.Fail("1018", "车辆未在使用中");
        }
        JsonObject area = returnArea(b, o);
        if (integer(area, "isHave", 0) != 1 && integer(area, "allowOutReturn", 0) != 1) {
            throw new Backend.Fail("1021", "当前位置不允许还车");
        }
        JsonObject c = cost(b, o, System.currentTimeMillis());
        o.addProperty("useEndTime", now());
        o.addProperty("useMinutes", integer(c, "minutes", 0));
        o.addProperty("timeMoney", dbl(c, "timeMoney", 0));
        o.addProperty("mileageMoney", dbl(c, "mileageMoney", 0));
        o.addProperty("addedPay", dbl(area, "addedPay", 0));
        JsonArray fees = new JsonArray();
        double total = 0;
        String[][] lines = {{"时长费", "timeMoney"}, {"里程费", "mileageMoney"}, {"服务费", "serviceMoney"},
                {"基本保险", "insurance"}, {"不计免赔", "bjmp"}, {"送车上门", "sendCarMoney"}, {"上门取车", "takeCarMoney"},
                {"调度费", "addedPay"}};
        for (String[] line : lines) {
            double m = dbl(o, line[1], 0);
            if (m > 0) {
                fees.add(obj("name", line[0], "money", money(m)));
                total += m;
            }
        }
        double due = Math.max(0, total - (bool(o, "prepaid") ? dbl(o, "prepay", 0) : 0));
        o.add("fees", fees);
        o.addProperty("cost", total);
        o.addProperty("needPay", money(due));
        o.addProperty("status", due > 0 ? 3 : 6);
        JsonObject v = vehicle(b, "vehId", str(o, "vehId"));
        v.addProperty("status", 0);
        if (integer(area, "isHave", 0) == 1) {
            v.addProperty("branchId", integer(o, "returnBranchId", 0));
        }
        return new JsonPrimitive(integer(o, "status", 0));
    }

    // ---- paying ----

    /** The coupon (publishEventId) applied to amount: [reduced amount, reduction]; fails when it can't be used. */
    private static double[] coupon(Backend b, String userId, String publishEventId, double amount) {
        if (publishEventId == null || publishEventId.isEmpty() || "0".equals(publishEventId)) {
            return new double[]{amount, 0};
        }
        JsonObject c = b.find("coupons", "publishEventId", publishEventId);
        JsonObject e = c == null ? null : b.find("couponEvents", "eventId", str(c, "eventId"));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (e == null || !userId.equals(str(c, "userId")) || integer(c, "couponStatus", 0) != 1
                || today.compareTo(str(e, "endDate")) > 0 || amount < dbl(e, "couponFullPrice", 0)) {
            throw new Backend.Fail("1022", "该优惠券不可用");
        }
        double reduced = integer(e, "couponType", 0) == 2 ? amount * dbl(e, "couponPrice", 10) / 10
                : Math.max(0, amount - dbl(e, "couponPrice", 0));
        reduced = Math.round(reduced * 100) / 100.0;
        return new double[]{reduced, amount - reduced};
    }

    private JsonElement withCoupon(Backend.Req r) {
        shortOrder(r);
        JsonObject o = order(r);
        double[] c = coupon(r.backend(), str(r.user(), "userId"), r.str("publishEventId"), dbl(o, "needPay", 0));
        return obj("totalAmount", c[0], "reducedMoney", c[1] > 0 ? "已优惠" + money(c[1]) + "元" : "");
    }

    /** Pays the order's due amount (less the coupon eventId) from the balance. */
    private JsonElement balancePay(Backend.Req r) {
        Backend b = r.backend();
        shortOrder(r);
        JsonObject o = order(r);
        JsonObject u = r.user();
        if (!o.has("needPay") || bool(o, "paid")) {
            throw new Backend.Fail("1012", "订单已支付");
        }
        double[] c = coupon(b, str(u, "userId"), r.str("eventId"), dbl(o, "needPay", 0));
        double balance = dbl(u, "balance", 0);
        if (c[0] > balance) {
            throw new Backend.Fail("2001", "余额不足");
        }
        u.addProperty("balance", balance - c[0]);
        if (c[1] > 0) {
            b.find("coupons", "publishEventId", r.str("eventId")).addProperty("couponStatus", 2);
            o.addProperty("couponMoney", c[1]);
        }
        long seq = b.nextId("payments", "seq");
        b.insert("payments", obj("seq", seq, "payNo", "P" + seq, "userId", str(u, "userId"), "purpose", "order",
                "ref", str(o, "orderNo"), "payType", "3", "amount", c[0], "status", "paid"));
        b.insert("walletRecords", obj("userId", str(u, "userId"), "dealType", "1", "title", "订单支付",
                "amount", "r", "totalFee", money(c[0]), "payTime", now()));
        o.addProperty("paid", true);
        return obj("status", integer(order(r), "status", 0));
    }
}
