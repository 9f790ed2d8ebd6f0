/* Stand-in for the app's backend: the user's privileges, points record, wish totals and wish-angel service orders. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.belveren.yuedatravelcar.backend.Backend.arr;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Tables: coupons and couponEvents (WalletEndpoints); privileges {type "2".."8", eventTitle, startTime, endTime,
 * and the type's own fields}, offers open to every user; scoreRecords {userId, remark, createTimeString,
 * scoreType 0 earned / 1 spent, score}; wishAccounts {userId, wishTotal, wishBlock, todayWish, todayWishBlock, btc,
 * todayBtc, remark}; angels and wishServices {userId who asked, wishUserCode of the angel serving, serviceOrderNo,
 * status 1 in service / 2 done, wishStatus, wishName, payWishCount, ...} (MsgServiceEndpoints).
 */
public class PrivilegeWishEndpoints implements Backend.Endpoints {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(Backend b) {
        b.route(Api.GET_PRIVILEGE_LIST, this::privileges);
        b.route(Api.GET_INTEGRAL_LIST_URL, this::points);
        b.route(Api.GET_WISH_BTC_URL, this::wishTotals);
        b.route(Api.GET_ANGEL_SERVICE_ORDER, this::angelService);
        b.route(Api.GET_ANGEL_SERVICE_ORDER_DETAIL, this::serviceDetail);
    }

    /** The user's unused, valid coupons (type "1"), then the offers open today; with none of either one "0" card. */
    private JsonElement privileges(Backend.Req r) {
        Backend b = r.backend();
        String today = LocalDate.now().toString();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : b.where("coupons", "userId", str(r.user(), "userId"))) {
            JsonObject e = b.find("couponEvents", "eventId", str(c, "eventId"));
            if (e != null && integer(c, "couponStatus", 0) == 1 && today.compareTo(str(e, "endDate")) <= 0) {
                out.add(obj("type", "1", "couponType", integer(e, "couponType", 0), "couponPrice", str(e, "couponPrice"),
                        "eventTitle", str(e, "eventTitle"), "startTime", str(e, "startDate"), "endTime", str(e, "endDate")));
            }
        }
        for (JsonObject p : b.rows("privileges")) {
            if (today.compareTo(str(p, "startTime")) >= 0 && today.compareTo(str(p, "endTime")) <= 0) {
                out.add(p);
            }
        }
        if (out.isEmpty()) {
            out.add(obj("type", "0", "noCoupon", "暂无可用优惠"));
        }
        return arr(out);
    }

    /** A page (from "0", 10 a page) of the user's points changes, newest first. */
    private JsonElement points(Backend.Req r) {
        List<JsonObject> rows = r.backend().where("scoreRecords", "userId", str(r.user(), "userId"));
        rows.sort((x, y) -> str(y, "createTimeString").compareTo(str(x, "createTimeString")));
        int from = Math.min(rows.size(), r.integer("page", 0) * PAGE_SIZE);
        return obj("listUserScoreOperationExt", arr(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE))));
    }

    /** The user's wish account (all 0 without one); wishRank is his place as an angel by all his wishes ("-": none). */
    private JsonElement wishTotals(Backend.Req r) {
        Backend b = r.backend();
        String userId = str(r.user(), "userId");
        JsonObject account = b.find("wishAccounts", "userId", userId);
        JsonObject out = account == null ? obj("userId", userId) : account.deepCopy();
        List<JsonObject> angels = b.rows("angels");
        angels.sort((x, y) -> Integer.compare(integer(y, "wishCount", 0), integer(x, "wishCount", 0)));
        String rank = "-";
        for (int i = 0; i < angels.size(); i++) {
            rank = userId.equals(str(angels.get(i), "userId")) ? String.valueOf(i + 1) : rank;
        }
        out.addProperty("wishRank", rank);
        return out;
    }

    /**
     * The wish-service order the user asked for or serves as an angel whose key is value; without a value the one he
     * serves now (status 1). Fails "1061" when there is none.
     */
    private static JsonObject serviceOrder(Backend.Req r, String key, String value) {
        Backend b = r.backend();
        String userId = str(r.user(), "userId");
        String angelCode = str(b.find("angels", "userId", userId), "wishUserCode");
        boolean named = value != null && !value.isEmpty();
        for (JsonObject o : b.rows("wishServices")) {
            boolean mine = userId.equals(str(o, "userId")) || angelCode != null && angelCode.equals(str(o, "wishUserCode"));
            if (mine && (named ? value.equals(str(o, key)) : angelCode != null && angelCode.equals(str(o, "wishUserCode"))
                    && integer(o, "status", 0) == 1)) {
                return o;
            }
        }
        throw new Backend.Fail("1061", "服务订单不存在");
    }

    /** The order an angel serves (angleServiceOrderNo), with the asker's name and whether he is verified. */
    private JsonElement angelService(Backend.Req r) {
        JsonObject o = serviceOrder(r, "serviceOrderNo", r.str("angleServiceOrderNo"));
        JsonObject asker = r.backend().find("users", "userId", str(o, "userId"));
        return obj("serviceNo", str(o, "serviceOrderNo"), "orderStatus", integer(o, "status", 0),
                "serviceStatus", str(o, "wishStatus"), "typeString", str(o, "wishName"), "wishCount", str(o, "payWishCount"),
                "userName", str(asker, "nick_name"), "verfiedString", integer(asker, "is_verfied", 0) == 2 ? "已认证" : "未认证",
                "tip", str(o, "tip"));
    }

    /** One service order (serviceOrderNo, else wishAngleServiceOrderId) as the list of one. */
    private JsonElement serviceDetail(Backend.Req r) {
        String no = r.str("serviceOrderNo");
        JsonObject o = no != null && !no.isEmpty() ? serviceOrder(r, "serviceOrderNo", no)
                : serviceOrder(r, "wishAngleServiceOrderId", r.str("wishAngleServiceOrderId"));
        JsonObject asker = r.backend().find("users", "userId", str(o, "userId"));
        return obj("wishAngleServiceOrderList", arr(Collections.singletonList(obj(
                "wishAngleServiceOrderId", integer(o, "wishAngleServiceOrderId", 0), "serviceOrderNo", str(o, "serviceOrderNo"),
                "createTime", str(o, "wishTime"), "userName", str(asker, "nick_name"), "wishType", str(o, "wishType"),
                "wishServiceType", str(o, "wishName"), "status", integer(o, "status", 0), "statusString", str(o, "wishStatus"),
                "payWishCount", integer(o, "payWishCount", 0), "serviceOrderEvaluationStart", integer(o, "star", 0)))));
    }
}
