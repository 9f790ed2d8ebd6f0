/* Stand-in for the app's backend: the hourly flow from a branch's car to a paid, evaluated order. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Table orders (hourly, orderType 0; daily, 1): {orderNo, userId, vehId, publishVehicleId, vehNo, orderType,
 * pickupBranchId, returnBranchId, bjmpFlag, state, status, createdAt, beganAt, endedAt (ms), createTime, fees...,
 * needPay, paid}. state created (status 1) → pickedUp at the first OPEN_DOOR (2) → driving once the doors are used
 * again (2) → returned (3) → paid (6, when PayEndpoints has marked it paid); cancelled 7. A car is kept
 * config.hourOrder.retentionMinutes for its order, then the order is cancelled. Fees: minutes × minuteMoney (at least
 * miniumConsumption) or days × dayWorkingDayRent, km (straight line, pickup to return) × hourMileage/dayMileage,
 * insurance, non-deductible when chosen, the daily service charge. A car stands at its branch unless a vehicle row
 * carries lat/lng. Other tables: carNotifies {userId, branchId, distance} (a return there leaves the user a message),
 * evaluations {orderNo, carStar, description, selectOptions}.
 */
public class HourOrderEndpoints implements Backend.Endpoints {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Backend b) {
        Backend.Handler otherDetail = b.handler(Api.NEW_GET_ORDER_DETAILS);
        Backend.Handler otherList = b.handler(Api.NEW_ORDER_NEW_LIST);
        b.route(Api.NEW_BRANCH_DETAIL, this::branchDetail);
        b.route(Api.NEW_BRANCH_VEHICLE_DETAIL, this::vehicleDetail);
        b.route(Api.NEW_BRANCH_RETURN_LIST, this::returnBranches);
        b.route(Api.NEW_ORDER_HAVACARNOTIFY, this::carNotify);
        b.route(Api.NEW_BRANCH_VEHICLE_USE_VALIDA, this::useValida);
        b.route(Api.NEW_ORDER_INSERTORDER, this::insertOrder);
        b.route(Api.NEW_GET_ORDER_DETAILS, r -> find(r.backend(), r.str("orderNo")) == null && otherDetail != null
                ? otherDetail.handle(r) : detail(r.backend(), own(r)));
        b.route(Api.NEW_ORDER_NEW_LIST, r -> "0".equals(r.str("type")) || otherList == null ? list(r) : otherList.handle(r));
        b.route(Api.NEW_CANCEL_CALL_CAR, this::cancel);
        b.route(Api.NEW_CHANGE_STATION, this::changeStation);
        b.route(Api.NEW_SEND_COMMAND, this::command);
        b.route(Api.NEW_GET_LIVENESS_TOKEN, this::livenessToken);
        b.route(Api.NEW_LIVENESS_VERIFY, this::livenessVerify);
        b.route(Api.NEW_IS_IN_RETURN_AREA, this::inReturnArea);
        b.route(Api.NEW_RETURN_CAR, this::returnCar);
        b.route(Api.NEW_BEGINUSECARNOTIFY, r -> obj("data", config(r.backend()).get("useCarNotify")));
        b.route(Api.NEW_GET_EVALUATION_GRID_URL, this::evaluationGrid);
        b.route(Api.NEW_ORDER_EVALUATE_COMMIT, this::evaluate);
        b.route(Api.NEW_SPECIAL_DETAIL, this::specialDetail);
        b.route(Api.NEW_GET_ACTUAL_MONEY, this::actualMoney);
        b.route(Api.NEW_IS_ENTERPRISE, r -> obj("isEnterpriseTime", enterprise(r.user()) ? 1 : 0));
        b.route(Api.NEW_ENTERPRISE_PAY, this::enterprisePay);
    }

    private static JsonObject config(Backend b) {
        return Backend.object(b.config(), "hourOrder");
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private static String time(long ms) {
        return new SimpleDateFormat(TIME).format(new Date(ms));
    }

    private static JsonObject branch(Backend b, String branchId) {
        return b.find("branches", "branchId", branchId);
    }

    private static JsonObject vehicle(Backend b, JsonObject o) {
        return b.find("vehicles", "vehId", str(o, "vehId"));
    }

    private static boolean enterprise(JsonObject u) {
        String name = str(u, "enterpriseName");
        return name != null && !name.isEmpty();
    }

    // ---- branches and cars ----

    /** Parking places left: the branch's places less the cars standing there. */
    private static int freePlaces(Backend b, JsonObject br) {
        return Math.max(0, integer(br, "branchParkingNo", 0) - b.where("vehicles", "branchId", str(br, "branchId")).size());
    }

    private JsonElement branchDetail(Backend.Req r) {
        Backend b = r.backend();
        JsonObject br = branch(b, r.str("branchId"));
        if (br == null) {
            throw new Backend.Fail("1010", "网点不存在");
        }
        return obj("vehBranchId", integer(br, "branchId", 0), "branchName", str(br, "branchName"),
                "branchAddress", str(br, "branchAddress"), "branchLat", str(br, "branchLat"), "branchLng", str(br, "branchLng"),
                "branchType", str(br, "branchType"), "branchDesc", str(br, "branchDesc"), "branchSn", integer(br, "branchSn", 0),
                "isCharge", integer(br, "isCharge", 0), "isOverPark", integer(br, "isOverPark", 0),
                "branchParkingNo", freePlaces(b, br), "carNum", MapEndpoints.freeVehicles(b, str(br, "branchId")).size());
    }

    private JsonElement vehicleDetail(Backend.Req r) {
        Backend b = r.backend();
        JsonObject v = b.find("vehicles", "vehId", r.str("vehId"));
        if (v == null) {
            throw new Backend.Fail("1011", "车辆不存在");
        }
        JsonObject out = v.deepCopy();
        out.addProperty("vehiclePhotoUrl", b.url(str(v, "vehiclePhotoUrl")));
        return out;
    }

    private JsonElement returnBranches(Backend.Req r) {
        Backend b = r.backend();
        double lat = r.dbl("lat", 0), lng = r.dbl("lng", 0), metres = r.dbl("distance", 0);
        JsonArray out = new JsonArray();
        for (JsonObject br : b.rows("branches")) {
            double d = Backend.distance(lat, lng, dbl(br, "branchLat", 0), dbl(br, "branchLng", 0));
            if (metres <= 0 || d <= metres) {
                out.add(obj("vehBranchId", integer(br, "branchId", 0), "branchName", str(br, "branchName"),
                        "branchAddress", str(br, "branchAddress"), "branchLat", str(br, "branchLat"),
                        "branchLng", str(br, "branchLng"), "branchType", str(br, "branchType"),
                        "branchParkingNo", freePlaces(b, br), "isEnterprise", integer(br, "isEnterprise", 0),
                        "carNum", MapEndpoints.freeVehicles(b, str(br, "branchId")).size(), "distance", Math.round(d)));
            }
        }
        if (out.size() == 0) {
            throw new Backend.Fail("02001", "附近暂无可还车网点");
        }
        return out;
    }

    private JsonElement carNotify(Backend.Req r) {
        Backend b = r.backend();
        String userId = str(r.user(), "userId");
        for (JsonObject n : b.where("carNotifies", "userId", userId)) {
            if (str(n, "branchId").equals(r.str("branchId"))) {
                throw new Backend.Fail("1205", "您已设置该网点的到车提醒");
            }
        }
        b.insert("carNotifies", obj("userId", userId, "branchId", r.str("branchId"), "distance", r.integer("distance", 0)));
        return new JsonObject();
    }

    // ---- ordering ----

    /** Why the user may not take this car, or null: [code of NEW_BRANCH_VEHICLE_USE_VALIDA, message]. */
    private static String[] refusal(Backend b, JsonObject u, JsonObject v) {
        if (Backend.bool(u, "blocked")) {
            return new String[]{"1", "您的账户已被冻结，请联系客服"};
        }
        if (integer(u, "is_verfied", 0) != 2) {
            return new String[]{"3", integer(u, "is_verfied", 0) == 1 ? "您的实名认证正在审核中" : "请先完成实名认证"};
        }
        expire(b);
        if (OrderEndpoints.openOrder(b, str(u, "userId")) != null) {
            return new String[]{"2", "您有一个正在进行的订单，请先完成该订单"};
        }
        if (v == null || integer(v, "status", 0) != 0) {
            return new String[]{"4", "该车辆已被预订，请选择其他车辆"};
        }
        return null;
    }

    private JsonElement useValida(Backend.Req r) {
        Backend b = r.backend();
        String[] no = refusal(b, r.user(), b.find("vehicles", "vehId", r.str("vehId")));
        return no == null ? obj("code", "0", "time", integer(config(b), "retentionMinutes", 15))
                : obj("code", no[0], "msg", no[1]);
    }

    private JsonElement insertOrder(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        JsonObject v = b.find("vehicles", "publishVehId", r.str("publishVehId"));
        String[] no = refusal(b, u, v);
        if (no != null) {
            throw new Backend.Fail("120" + no[0], no[1]);
        }
        long now = System.currentTimeMillis();
        long seq = b.nextId("orders", "seq");
        String orderNo = "H" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", seq);
        String returnBranchId = r.str("returnBranchId");
        v.addProperty("status", 1);
        b.insert("orders", obj("seq", seq, "orderNo", orderNo, "userId", str(u, "userId"), "vehId", integer(v, "vehId", 0),
                "publishVehicleId", integer(v, "publishVehId", 0), "vehNo", str(v, "vehNo"),
                "orderType", "1".equals(r.str("rentType")) ? 1 : 0, "pickupBranchId", str(v, "branchId"),
                "returnBranchId", returnBranchId == null || returnBranchId.isEmpty() ? str(v, "branchId") : returnBranchId,
                "bjmpFlag", "1".equals(r.str("bjmpFlag")), "state", "created", "status", 1, "createdAt", now,
                "createTime", time(now), "isEvaluation", 0));
        Backend.log("order " + orderNo + " created for " + str(v, "vehNo"));
        return obj("orderNo", orderNo, "vehiclePublishId", integer(v, "publishVehId", 0));
    }

    private static JsonObject find(Backend b, String orderNo) {
        return b.find("orders", "orderNo", orderNo);
    }

    /** The request's user's order named by orderNo. */
    private static JsonObject own(Backend.Req r) {
        JsonObject o = find(r.backend(), r.str("orderNo"));
        if (o == null || !str(o, "userId").equals(str(r.user(), "userId"))) {
            throw new Backend.Fail("1100", "订单不存在");
        }
        expire(r.backend());
        sync(o);
        return o;
    }

    /** Orders whose car was kept longer than the retention time are cancelled and the car freed. */
    private static void expire(Backend b) {
        long limit = System.currentTimeMillis() - integer(config(b), "retentionMinutes", 15) * 60000L;
        for (JsonObject o : b.where("orders", "state", "created")) {
            if (Backend.dbl(o, "createdAt", 0) < limit) {
                close(b, o, "cancelled", 7);
            }
        }
    }

    /** A returned order that PayEndpoints has marked paid is finished. */
    private static void sync(JsonObject o) {
        if ("returned".equals(str(o, "state")) && Backend.bool(o, "paid")) {
            o.addProperty("state", "paid");
            o.addProperty("status", 6);
        }
    }

    private static void close(Backend b, JsonObject o, String state, int status) {
        o.addProperty("state", state);
        o.addProperty("status", status);
        JsonObject v = vehicle(b, o);
        v.addProperty("status", 0);
        v.addProperty("branchId", str(o, "returnBranchId"));
        v.remove("lat");
        v.remove("lng");
        if (status == 3) {
            for (JsonObject n : b.where("carNotifies", "branchId", str(o, "returnBranchId"))) {
                b.insert("messages", obj("msgId", "car-" + str(o, "orderNo") + "-" + str(n, "userId"), "userId", str(n, "userId"),
                        "kind", "systemMessage", "notificationTitle", "到车提醒",
                        "msgContent", str(branch(b, str(o, "returnBranchId")), "branchName") + "有可用车辆了",
                        "notificationTime", time(System.currentTimeMillis()), "imgUrl", "", "extrasparam", "", "extrasparamValue", ""));
            }
            b.rows("carNotifies").stream().filter(n -> str(n, "branchId").equals(str(o, "returnBranchId")))
                    .forEach(n -> b.table("carNotifies").remove(n));
        }
    }

    private JsonElement cancel(Backend.Req r) {
        JsonObject o = own(r);
        if (!"created".equals(str(o, "state"))) {
            throw new Backend.Fail("1101", "车辆已取用，订单不能取消");
        }
        o.addProperty("returnBranchId", str(o, "pickupBranchId"));
        close(r.backend(), o, "cancelled", 7);
        return new JsonObject();
    }

    private JsonElement changeStation(Backend.Req r) {
        JsonObject o = own(r);
        if (integer(o, "status", 0) != 1 && integer(o, "status", 0) != 2) {
            throw new Backend.Fail("1102", "当前订单不能更换还车网点");
        }
        if (branch(r.backend(), r.str("branchId")) == null) {
            throw new Backend.Fail("1010", "网点不存在");
        }
        o.addProperty("returnBranchId", r.str("branchId"));
        return new JsonObject();
    }

    // ---- the car ----

    private JsonElement command(Backend.Req r) {
        JsonObject o = own(r);
        String command = r.str("command");
        String state = str(o, "state");
        boolean inUse = "pickedUp".equals(state) || "driving".equals(state);
        if ("OPEN_DOOR".equals(command) && "created".equals(state)) {
            o.addProperty("state", "pickedUp");
            o.addProperty("status", 2);
            o.addProperty("beganAt", System.currentTimeMillis());
            vehicle(r.backend(), o).addProperty("status", 2);
        } else if (("OPEN_DOOR".equals(command) || "LOCK_DOOR".equals(command)) && inUse) {
            o.addProperty("state", "driving");
        } else if (!("SEARCH_CAR".equals(command) && ("created".equals(state) || inUse)) && !("RETURN_CAR".equals(command) && inUse)) {
            throw new Backend.Fail("1103", "当前订单状态不能执行该操作");
        }
        Backend.log("car " + str(o, "vehNo") + " " + command);
        return new JsonPrimitive("1");
    }

    /** Where the car stands: its own position, else its branch. */
    private static double[] position(Backend b, JsonObject v) {
        if (v.has("lat")) {
            return new double[]{dbl(v, "lat", 0), dbl(v, "lng", 0)};
        }
        JsonObject br = branch(b, str(v, "branchId"));
        return new double[]{dbl(br, "branchLat", 0), dbl(br, "branchLng", 0)};
    }

    private JsonElement inReturnArea(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = own(r);
        JsonObject br = branch(b, str(o, "returnBranchId"));
        double[] p = position(b, vehicle(b, o));
        double d = Backend.distance(p[0], p[1], dbl(br, "branchLat", 0), dbl(br, "branchLng", 0));
        boolean inside = d <= dbl(config(b), "returnRadius", 500);
        return obj("isHave", inside ? 1 : 0, "allowOutReturn", integer(config(b), "allowOutReturn", 0),
                "addedPay", "0", "payPrompt", inside ? "" : "车辆不在还车网点范围内");
    }

    private JsonElement returnCar(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = own(r);
        if (!"pickedUp".equals(str(o, "state")) && !"driving".equals(str(o, "state"))) {
            throw new Backend.Fail("1104", "当前订单不能还车");
        }
        long now = System.currentTimeMillis();
        JsonObject v = vehicle(b, o);
        double[] p = position(b, v);
        JsonObject from = branch(b, str(o, "pickupBranchId"));
        o.addProperty("endedAt", now);
        o.addProperty("km", Backend.distance(dbl(from, "branchLat", 0), dbl(from, "branchLng", 0), p[0], p[1]) / 1000);
        fees(b, o);
        close(b, o, "returned", 3);
        Backend.log("order " + str(o, "orderNo") + " returned, " + str(o, "useTime") + " min, needPay " + str(o, "needPay"));
        return new JsonObject();
    }

    // ---- fees ----

    private static long minutes(JsonObject o) {
        long end = o.has("endedAt") ? (long) dbl(o, "endedAt", 0) : System.currentTimeMillis();
        return Math.max(1, (end - (long) dbl(o, "beganAt", end) + 59999) / 60000);
    }

    /** Computes the fee items of the time used so far (all of it once returned), before discounts. */
    private static void fees(Backend b, JsonObject o) {
        JsonObject v = vehicle(b, o);
        long min = minutes(o);
        boolean day = integer(o, "orderType", 0) == 1;
        double km = dbl(o, "km", 0);
        double timeMoney, insurance, service = 0;
        if (day) {
            timeMoney = Math.max(1, (min + 1439) / 1440) * dbl(v, "dayWorkingDayRent", 0);
            insurance = dbl(v, "dayInsurance", 0);
            service = dbl(v, "dayRentServiceCharge", 0);
        } else {
            timeMoney = Math.max(min * dbl(v, "minuteMoney", 0), dbl(v, "miniumConsumption", 0));
            insurance = dbl(v, "hourInsurance", 0);
        }
        double mileageMoney = km * dbl(v, day ? "dayMileage" : "hourMileage", 0);
        double bjmp = Backend.bool(o, "bjmpFlag") ? dbl(v, day ? "dayNonDeductible" : "hourNonDeductible", 0) : 0;
        double total = timeMoney + mileageMoney + insurance + bjmp + service;
        o.addProperty("useTime", String.valueOf(min));
        o.addProperty("useMileage", String.format("%.1f", km));
        o.addProperty("timeMoney", money(timeMoney));
        o.addProperty("mileageMoney", money(mileageMoney));
        o.addProperty("insurance", money(insurance));
        o.addProperty("bjmp", money(bjmp));
        o.addProperty("serviceMoney", money(service));
        o.addProperty("totalPay", money(total));
        o.addProperty("timeSlotDiscount", money(Math.min(special(b, o)[1], timeMoney)));
        o.addProperty("needPay", money(total));
    }

    /** Minutes of the trip inside config.hourOrder.specials and the money they take off: [minutes, money]. */
    private static double[] special(Backend b, JsonObject o) {
        JsonArray slots = config(b).has("specials") ? config(b).getAsJsonArray("specials") : new JsonArray();
        long begin = (long) dbl(o, "beganAt", 0), end = o.has("endedAt") ? (long) dbl(o, "endedAt", 0) : System.currentTimeMillis();
        double minutes = 0, off = 0;
        Calendar c = Calendar.getInstance();
        for (long t = begin; t < end; t += 60000) {
            c.setTimeInMillis(t);
            int hour = c.get(Calendar.HOUR_OF_DAY);
            for (JsonElement e : slots) {
                int from = integer(e.getAsJsonObject(), "from", 0), to = integer(e.getAsJsonObject(), "to", 0);
                if (from <= to ? hour >= from && hour < to : hour >= from || hour < to) {
                    minutes++;
                    off += dbl(e.getAsJsonObject(), "perMinute", 0);
                    break;
                }
            }
        }
        return new double[]{minutes, off};
    }

    private JsonElement specialDetail(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = own(r);
        double[] s = special(b, o);
        JsonArray list = new JsonArray();
        for (JsonElement e : config(b).has("specials") ? config(b).getAsJsonArray("specials") : new JsonArray()) {
            JsonObject slot = e.getAsJsonObject();
            list.add(obj("time", String.format("%02d:00-%02d:00", integer(slot, "from", 0), integer(slot, "to", 0)),
                    "money", str(slot, "perMinute") + "元"));
        }
        return obj("timeLength", minutes(o) + "分钟", "specialTime", (long) s[0] + "分钟",
                "specialMoney", money(Math.min(s[1], dbl(o, "timeMoney", 0))) + "元", "specialList", list);
    }

    /** discountType 1: the coupon eventId off the total; 2: the time-slot discount. The order owes the rest. */
    private JsonElement actualMoney(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = own(r);
        if (!"returned".equals(str(o, "state"))) {
            throw new Backend.Fail("1106", "当前订单无需支付");
        }
        double total = dbl(o, "totalPay", 0), off = 0;
        String type = r.str("discountType");
        if ("1".equals(type)) {
            JsonObject event = b.find("couponEvents", "eventId", r.str("eventId"));
            if (event == null || total < dbl(event, "couponFullPrice", 0)) {
                throw new Backend.Fail("1107", "该优惠券不可用");
            }
            off = integer(event, "couponType", 1) == 2 ? total * (1 - dbl(event, "couponPrice", 10) / 10) : dbl(event, "couponPrice", 0);
            o.addProperty("couponMoney", money(Math.min(off, total)));
        } else if ("2".equals(type)) {
            off = dbl(o, "timeSlotDiscount", 0);
        }
        o.addProperty("discountType", "1".equals(type) ? 1 : "2".equals(type) ? 2 : 0);
        o.addProperty("needPay", money(Math.max(0, total - off)));
        return obj("couponMoney", str(o, "couponMoney"), "timeSlotDiscount", str(o, "timeSlotDiscount"), "needPay", str(o, "needPay"));
    }

    private JsonElement enterprisePay(Backend.Req r) {
        JsonObject o = own(r);
        if (!enterprise(r.user())) {
            throw new Backend.Fail("1108", "您不是企业用户，不能使用企业支付");
        }
        if (!"returned".equals(str(o, "state"))) {
            throw new Backend.Fail("1106", "当前订单无需支付");
        }
        o.addProperty("paid", true);
        o.addProperty("payWayDesc", "企业支付");
        sync(o);
        return new JsonObject();
    }

    // ---- face check ----

    /** A token for the liveness service, for a logged-in user. */
    private JsonElement livenessToken(Backend.Req r) {
        r.user(null);
        return new JsonPrimitive(UUID.randomUUID().toString());
    }

    /** The face on file passes when the name and ID number sent are the user's verified ones. */
    private JsonElement livenessVerify(Backend.Req r) {
        JsonObject u = r.user(null);
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) {
            throw new Backend.Fail("1301", "未检测到人脸数据，请重试");
        }
        String name = str(u, "user_name");
        if (integer(u, "is_verfied", 0) != 2 || name == null || name.isEmpty()
                || !name.equals(r.str("username")) || !String.valueOf(str(u, "identityNo")).equals(r.str("identityNo"))) {
            throw new Backend.Fail("1302", "人脸核验失败，与实名信息不符");
        }
        return new JsonObject();
    }

    // ---- after the trip ----

    private JsonElement evaluationGrid(Backend.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : config(r.backend()).getAsJsonArray("evaluationOptions")) {
            out.add(obj("description", e.getAsString(), "checked", false));
        }
        return obj("data", out);
    }

    private JsonElement evaluate(Backend.Req r) {
        JsonObject o = own(r);
        if (integer(o, "status", 0) != 6 || integer(o, "isEvaluation", 0) == 1) {
            throw new Backend.Fail("1109", "该订单不能评价");
        }
        o.addProperty("isEvaluation", 1);
        r.backend().insert("evaluations", obj("orderNo", str(o, "orderNo"), "carStar", r.integer("carStar", 0),
                "description", r.str("description"), "selectOptions", r.str("selectOptions")));
        return new JsonObject();
    }

    // ---- reading orders ----

    private static JsonObject detail(Backend b, JsonObject o) {
        JsonObject v = vehicle(b, o);
        JsonObject from = branch(b, str(o, "pickupBranchId"));
        JsonObject to = branch(b, str(o, "returnBranchId"));
        if ("pickedUp".equals(str(o, "state")) || "driving".equals(str(o, "state"))) {
            fees(b, o);
        }
        long kept = (long) dbl(o, "createdAt", 0) + integer(config(b), "retentionMinutes", 15) * 60000L - System.currentTimeMillis();
        JsonObject out = obj("orderNo", str(o, "orderNo"), "orderType", integer(o, "orderType", 0), "status", integer(o, "status", 0),
                "vehId", integer(o, "vehId", 0), "publishVehicleId", integer(o, "publishVehicleId", 0), "vehNo", str(o, "vehNo"),
                "vehicleTypeName", str(v, "vehicleTypeName"), "vehicleBrand", str(v, "vehicleBrand"),
                "vehPic", b.url(str(v, "vehiclePhotoUrl")), "seatNum", str(v, "vehicleSeatNo"), "electric", str(v, "electricity"),
                "mileage", str(v, "mileage"), "isElectric", integer(v, "vehicleIsElectric", 0),
                "minuteMoney", str(v, "minuteMoney"), "hourMileage", str(v, "hourMileage"),
                "pickupBranchName", str(from, "branchName"), "pickupBranch", str(from, "branchAddress"),
                "pickupBranchLat", str(from, "branchLat"), "pickupBranchLng", str(from, "branchLng"),
                "returnBranchName", str(to, "branchName"), "returnBranch", str(to, "branchAddress"),
                "returnBranchLat", str(to, "branchLat"), "returnBranchLng", str(to, "branchLng"),
                "createTime", str(o, "createTime"), "isEvaluation", integer(o, "isEvaluation", 0),
                "discountType", integer(o, "discountType", 0), "payWayDesc", str(o, "payWayDesc"),
                "couponNum", String.valueOf(WalletEndpoints.unusedCoupons(b, str(o, "userId"))));
        for (String key : new String[]{"useTime", "useMileage", "timeMoney", "mileageMoney", "insurance", "bjmp",
                "serviceMoney", "totalPay", "needPay", "couponMoney", "timeSlotDiscount"}) {
            Backend.put(out, key, str(o, key));
        }
        if (o.has("beganAt")) {
            out.addProperty("useBeginTime", time((long) dbl(o, "beganAt", 0)));
        }
        if (o.has("endedAt")) {
            out.addProperty("useEndTime", time((long) dbl(o, "endedAt", 0)));
        }
        if ("created".equals(str(o, "state"))) {
            out.addProperty("time", String.valueOf(Math.max(0, kept)));
        }
        return out;
    }

    private JsonElement list(Backend.Req r) {
        Backend b = r.backend();
        String userId = str(r.user(), "userId");
        expire(b);
        List<JsonObject> mine = b.where("orders", "userId", userId);
        mine.sort((x, y) -> String.valueOf(str(y, "createTime")).compareTo(String.valueOf(str(x, "createTime"))));
        // a tab's status: "1" finished (6) or cancelled (7), "0" the others; none, all
        String tab = r.str("status");
        mine.forEach(HourOrderEndpoints::sync);
        mine.removeIf(o -> tab != null && !tab.equals(integer(o, "status", 0) == 6 || integer(o, "status", 0) == 7 ? "1" : "0"));
        int page = r.integer("page", 0);
        JsonArray out = new JsonArray();
        for (JsonObject o : mine.subList(Math.min(page * 10, mine.size()), Math.min(page * 10 + 10, mine.size()))) {
            sync(o);
            JsonObject d = detail(b, o);
            JsonObject item = new JsonObject();
            for (String key : new String[]{"orderNo", "status", "createTime", "needPay", "vehNo", "vehicleTypeName",
                    "pickupBranchName", "pickupBranch", "returnBranchName", "returnBranch", "useMileage", "useTime"}) {
                Backend.put(item, key, d.get(key));
            }
            item.addProperty("publishVehicleId", str(d, "publishVehicleId"));
            item.addProperty("pickupBranchId", integer(o, "pickupBranchId", 0));
            item.addProperty("returnBranchId", integer(o, "returnBranchId", 0));
            out.add(item);
        }
        return obj("resultList", out);
    }
}
