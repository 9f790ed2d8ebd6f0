/* Stand-in for the app's backend: long-rent car models, reservations, long orders, renewal, cancel and payment. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Tables: longRentPrices {companyVehtypeId, monthPrice, vehicleGearBox} (a model is offered at a branch where a
 * vehicle of that type stands); longOrders {orderId, orderNo, userId, branchId, companyTypeId, vehNo, createTime,
 * startTime, endTime, useTime (months), needPay (whole rent), nextPayMoney (due now), contractPayInfoId, status,
 * continued ("D" once renewed), renewals[{months, money}]}. Status: 1 reserved, 0 to pay, 2 renting, 11 renewable,
 * 6 finished, 7 cancelled. A month is 30 days; money = the model's monthPrice × months.
 */
public class LongRentEndpoints implements Backend.Endpoints {

    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    @Override
    public void register(Backend b) {
        b.route(Api.GET_LONG_RENT_CAR_LIST_URL, this::carList);
        b.route(Api.RESERVE_LONG_RENT_URL, this::reserve);
        b.route(Api.GET_LONG_ORDER_LIST, this::orderList);
        Backend.Handler otherList = b.handler(Api.NEW_ORDER_NEW_LIST);
        Backend.Handler otherDetail = b.handler(Api.NEW_GET_ORDER_DETAILS);
        b.route(Api.NEW_ORDER_NEW_LIST, r -> "1".equals(r.str("type")) || otherList == null ? newOrderList(r) : otherList.handle(r));
        b.route(Api.NEW_GET_ORDER_DETAILS, r -> order(b, r.str("orderNo")) == null && otherDetail != null
                ? otherDetail.handle(r) : detail(r));
        b.route(Api.NEW_LONG_CANCEL_ORDER, this::cancel);
        b.route(Api.NEW_LONG_ORDER_RENEWAL, this::renew);
    }

    /** The long order with this orderNo, or null. */
    private static JsonObject order(Backend b, String orderNo) {
        return b.find("longOrders", "orderNo", orderNo);
    }

    private static JsonObject price(Backend b, int typeId) {
        JsonObject p = b.find("longRentPrices", "companyVehtypeId", String.valueOf(typeId));
        if (p == null) {
            throw new Backend.Fail("1101", "该车型暂不支持长租");
        }
        return p;
    }

    /** A vehicle of the model, for its brand, name, photo and seats. */
    private static JsonObject model(Backend b, int typeId) {
        return b.find("vehicles", "companyVehtypeId", String.valueOf(typeId));
    }

    private JsonElement carList(Backend.Req r) {
        Backend b = r.backend();
        List<String> seen = new ArrayList<>();
        JsonArray out = new JsonArray();
        for (JsonObject v : b.where("vehicles", "branchId", r.str("branchId"))) {
            String type = str(v, "companyVehtypeId");
            JsonObject p = b.find("longRentPrices", "companyVehtypeId", type);
            if (p == null || seen.contains(type)) {
                continue;
            }
            seen.add(type);
            out.add(obj("companyTypeId", integer(v, "companyVehtypeId", 0), "vehicleBrand", str(v, "vehicleBrand"),
                    "vehicleTypeName", str(v, "vehicleTypeName"), "vehiclePhotoUrl", b.url(str(v, "vehiclePhotoUrl")),
                    "vehicleIsElectricStr", integer(v, "vehicleIsElectric", 0) == 1 ? "电动" : "燃油",
                    "vehicleGearBox", str(p, "vehicleGearBox"), "vehicleSeatNo", str(v, "vehicleSeatNo"),
                    "monthPrice", money(dbl(p, "monthPrice", 0))));
        }
        return out;
    }

    private JsonElement reserve(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        int typeId = r.integer("companyTypeId", 0);
        int months = r.integer("useTime", 0);
        if (months < 1) {
            throw new Backend.Fail("1104", "请选择租期");
        }
        double monthPrice = dbl(price(b, typeId), "monthPrice", 0);
        long id = b.nextId("longOrders", "orderId");
        JsonObject o = b.insert("longOrders", obj("orderId", id, "orderNo", String.format("L%08d", id),
                "userId", str(u, "userId"), "branchId", r.str("branchId"), "companyTypeId", typeId, "vehNo", "",
                "createTime", new SimpleDateFormat(TIME).format(new Date()), "startTime", r.str("startTime"),
                "endTime", r.str("endTime"), "useTime", months, "needPay", monthPrice * months,
                "nextPayMoney", monthPrice, "contractPayInfoId", b.nextId("longOrders", "contractPayInfoId"),
                "status", 1, "continued", "", "renewals", new JsonArray()));
        return obj("orderNo", str(o, "orderNo"));
    }

    private static final String[] STATUS = {"待支付", "待预约", "租用中", "已欠费", "违章查询中", "待处理违章", "已完成",
            "已取消", "", "", "", "可续租", "违章核验中"};

    /** Statuses of the "finished" tab (request status "1"); the others are "renting" ("0"). */
    private static final String FINISHED = ",4,6,7,12,";

    /** GET_LONG_ORDER_LIST: the tab's orders, 10 a page. */
    private JsonElement orderList(Backend.Req r) {
        Backend b = r.backend();
        JsonArray out = new JsonArray();
        String tab = r.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : orders(b, str(r.user(), "userId"))) {
            if (tab == null || tab.equals(FINISHED.contains("," + str(o, "status") + ",") ? "1" : "0")) {
                rows.add(o);
            }
        }
        int page = r.integer("page", 0);
        for (JsonObject o : rows.subList(Math.min(page * 10, rows.size()), Math.min(page * 10 + 10, rows.size()))) {
            JsonObject m = model(b, integer(o, "companyTypeId", 0));
            boolean renewed = "D".equals(str(o, "continued"));
            out.add(obj("orderNo", str(o, "orderNo"), "orderNoStr", "订单号：" + str(o, "orderNo"),
                    "status", integer(o, "status", 0), "statusStr", STATUS[integer(o, "status", 0)],
                    "startTimeStr", str(o, "startTime"), "continued", str(o, "continued"),
                    "continuedStr", renewed ? "<font color='#ff6600'>续租</font>" : "", "vehNo", str(o, "vehNo"),
                    "vehPic", b.url(str(m, "vehiclePhotoUrl")), "vehicleBrand", str(m, "vehicleTypeName")));
        }
        return obj("prompt", "", "resultList", out);
    }

    /** The user's long orders, newest first. */
    private static List<JsonObject> orders(Backend b, String userId) {
        List<JsonObject> out = b.where("longOrders", "userId", userId);
        out.sort((x, y) -> Integer.compare(integer(y, "orderId", 0), integer(x, "orderId", 0)));
        return out;
    }

    /** NEW_ORDER_NEW_LIST type "1": the long orders, 10 a page. */
    private static JsonElement newOrderList(Backend.Req r) {
        Backend b = r.backend();
        JsonArray out = new JsonArray();
        if ("1".equals(r.str("type"))) {
            List<JsonObject> all = orders(b, str(r.user(), "userId"));
            int page = r.integer("page", 0);
            for (JsonObject o : all.subList(Math.min(page * 10, all.size()), Math.min(page * 10 + 10, all.size()))) {
                JsonObject m = model(b, integer(o, "companyTypeId", 0));
                out.add(obj("orderNo", str(o, "orderNo"), "status", integer(o, "status", 0),
                        "vehicleTypeName", str(m, "vehicleTypeName"), "vehNo", str(o, "vehNo"),
                        "createTime", str(o, "createTime"), "useTime", str(o, "useTime"),
                        "needPay", money(dbl(o, "nextPayMoney", 0)),
                        "pickupBranch", str(b.find("branches", "branchId", str(o, "branchId")), "branchName")));
            }
        }
        return obj("resultList", out);
    }

    /** NEW_GET_ORDER_DETAILS of a long order, as OrderDetails and RenewalInfoBean read it. */
    private static JsonElement detail(Backend.Req r) {
        Backend b = r.backend();
        JsonObject o = order(b, r.str("orderNo"));
        if (o == null) {
            throw new Backend.Fail("1100", "订单不存在");
        }
        int typeId = integer(o, "companyTypeId", 0);
        JsonObject m = model(b, typeId);
        double monthPrice = dbl(price(b, typeId), "monthPrice", 0);
        JsonArray first = new JsonArray();
        int renewed = 0;
        JsonArray renewals = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("renewals")) {
            JsonObject x = e.getAsJsonObject();
            renewed += integer(x, "months", 0);
            renewals.add(obj("name", "续租" + str(x, "months") + "个月", "money", money(dbl(x, "money", 0)) + "元"));
        }
        int months = integer(o, "useTime", 0) - renewed;
        first.add(obj("name", "月租金", "money", money(monthPrice) + "元"));
        first.add(obj("name", "租金（" + months + "个月）", "money", money(monthPrice * months) + "元"));
        return obj("orderId", integer(o, "orderId", 0), "orderNo", str(o, "orderNo"), "status", integer(o, "status", 0),
                "companyTypeId", typeId, "contractPayInfoId", integer(o, "contractPayInfoId", 0),
                "vehPic", b.url(str(m, "vehiclePhotoUrl")), "vehicleBrand", str(m, "vehicleBrand"),
                "vehicleTypeName", str(m, "vehicleTypeName"), "seatNum", str(m, "vehicleSeatNo"),
                "vehicleIsElectricStr", integer(m, "vehicleIsElectric", 0) == 1 ? "电动" : "燃油",
                "speedMode", str(price(b, typeId), "vehicleGearBox"), "vehNo", str(o, "vehNo"),
                "createTime", str(o, "createTime"), "startTime", str(o, "startTime"), "endTime", str(o, "endTime"),
                "useTime", str(o, "useTime"), "needPay", money(dbl(o, "needPay", 0)), "payWayDesc", "分期支付",
                "nextPayMoney", dbl(o, "nextPayMoney", 0), "arrearsPayMoney", integer(o, "status", 0) == 3 ? dbl(o, "nextPayMoney", 0) : 0,
                "longDayRent", monthPrice, "listMoneyLongOrder", first, "listMoneyContinued", renewals);
    }

    private static JsonObject own(Backend.Req r, JsonObject o) {
        if (o == null || !str(o, "userId").equals(str(r.user(), "userId"))) {
            throw new Backend.Fail("1100", "订单不存在");
        }
        return o;
    }

    private JsonElement cancel(Backend.Req r) {
        JsonObject o = own(r, r.backend().find("longOrders", "orderId", r.str("id")));
        if (integer(o, "status", 0) != 1) {
            throw new Backend.Fail("1102", "当前订单状态不可取消");
        }
        o.addProperty("status", 7);
        return new JsonObject();
    }

    private JsonElement renew(Backend.Req r) throws Exception {
        Backend b = r.backend();
        JsonObject o = own(r, b.find("longOrders", "orderId", r.str("id")));
        if (integer(o, "status", 0) != 11) {
            throw new Backend.Fail("1105", "当前订单不可续租");
        }
        int months = r.integer("renewalMonth", 0);
        if (months < 1) {
            throw new Backend.Fail("1104", "请选择续租时长");
        }
        double money = dbl(price(b, integer(o, "companyTypeId", 0)), "monthPrice", 0) * months;
        Calendar end = Calendar.getInstance();
        end.setTime(new SimpleDateFormat(TIME).parse(str(o, "endTime")));
        end.add(Calendar.DATE, months * 30);
        o.addProperty("endTime", new SimpleDateFormat(TIME).format(end.getTime()));
        o.addProperty("useTime", integer(o, "useTime", 0) + months);
        o.addProperty("needPay", dbl(o, "needPay", 0) + money);
        o.addProperty("nextPayMoney", money);
        o.addProperty("contractPayInfoId", b.nextId("longOrders", "contractPayInfoId"));
        o.addProperty("continued", "D");
        o.addProperty("status", 0);
        o.getAsJsonArray("renewals").add(obj("months", months, "money", money));
        return new JsonObject();
    }

    /** PayEndpoints settled a payment of the long order with this contract pay id: the due rent is paid. */
    public static void paid(Backend b, String contractPayInfoId) {
        JsonObject o = b.find("longOrders", "contractPayInfoId", contractPayInfoId);
        if (o != null && (integer(o, "status", 0) == 0 || integer(o, "status", 0) == 3)) {
            o.addProperty("nextPayMoney", 0);
            o.addProperty("status", 2);
        }
    }

    /** 1500.0 gives "1500", 12.5 gives "12.50". */
    private static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
    }
}
