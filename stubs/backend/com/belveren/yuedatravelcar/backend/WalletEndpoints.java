/* Stand-in for the app's backend: wallet (balance, deposit, records), Zhima credit and coupons. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.apache.commons.codec.digest.DigestUtils;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Balance and deposit are users.balance and users.deposit (PayEndpoints recharges them). Tables: wallets {userId,
 * blockedFee, weizhangDeposit, shiguDeposit, wishCount, isCanPresent (0 none, 1 may withdraw, 2 withdrawal in
 * process), isWish}; users.zhimaScore is the user's Zhima credit score (the wallet's score); walletRecords {userId, dealType (1 order, 2 balance, 3 deposit), title, amount
 * ("p" in, "r" out), totalFee, payTime}; couponEvents {eventId,
 * eventTitle, eventDesc, couponType (1 cash, 2 discount), couponPrice, couponFullPrice, startDate, endDate};
 * coupons {publishEventId, eventId, userId, couponStatus (1 unused)}; redeemCodes {code, eventId, usedBy}.
 * config.wallet: needDeposit, tips, rechargeOptions.
 */
public class WalletEndpoints implements Backend.Endpoints {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int PAGE = 10;

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_GET_WALLET_DATA, this::wallet);
        b.route(Api.GET_MARGIN_NUM_NEW, this::margin);
        b.route(Api.DEPOSIT_UPTHROW_NEW, this::withdraw);
        b.route(Api.NEW_WALLET_PAY_LIST, this::records);
        b.route(Api.GET_BALANCE_PAY_LIST, r -> options(b));
        b.route(Api.GET_DISCOUNT_FOR_RECHARGE, this::discountNotice);
        b.route(Api.ALI_AUTHORIZATION_URL, this::aliAuthorization);
        b.route(Api.PUSH_ALI_INFO_URL, this::aliScore);
        b.route(Api.NEW_GET_DISCOUNT_COUPON, this::coupons);
        b.route(Api.NEW_GET_REDEEMCODE, this::redeem);
        b.route(Api.NEW_GET_EVENTDETAIL, this::couponDetail);
    }

    private static JsonObject settings(Backend b) {
        return Backend.object(b.config(), "wallet");
    }

    /** The user's wallet row (created empty on first use). */
    static JsonObject walletOf(Backend b, JsonObject u) {
        JsonObject w = b.find("wallets", "userId", str(u, "userId"));
        return w != null ? w : b.insert("wallets", obj("userId", str(u, "userId"), "isCanPresent", 0));
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private JsonElement wallet(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        JsonObject w = walletOf(b, u);
        JsonObject s = settings(b);
        return obj("totalFee", dbl(u, "balance", 0), "blockedFee", dbl(w, "blockedFee", 0),
                "deposit", dbl(u, "deposit", 0), "needDeposit", dbl(s, "needDeposit", 0),
                "weizhangDeposit", dbl(w, "weizhangDeposit", 0), "shiguDeposit", dbl(w, "shiguDeposit", 0),
                "wishCount", integer(w, "wishCount", 0), "score", String.valueOf(integer(u, "zhimaScore", 0)),
                "isCanPresent", integer(w, "isCanPresent", 0), "isWish", integer(w, "isWish", 0),
                "prompt", str(s, "prompt"), "depositTip", str(s, "depositTip"), "ruyiDiyaTip", str(s, "ruyiDiyaTip"),
                "shiguDepositTip", str(s, "shiguDepositTip"), "weizhangDepositTip", str(s, "weizhangDepositTip"));
    }

    /** The deposit still to pay; a tip refuses the payment when the deposit is paid or being withdrawn. */
    private JsonElement margin(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        JsonObject w = walletOf(b, u);
        JsonObject s = settings(b);
        double bond = Math.max(0, dbl(s, "needDeposit", 0) - dbl(u, "deposit", 0));
        String tip = integer(w, "isCanPresent", 0) == 2 ? "押金提取处理中" : bond <= 0 ? "押金已缴纳" : "";
        return obj("bond", bond, "prompt", str(s, "prompt"), "tip", tip, "wishPayPrompt", str(s, "wishPayPrompt"));
    }

    private JsonElement withdraw(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        JsonObject w = walletOf(b, u);
        double deposit = dbl(u, "deposit", 0);
        if (integer(w, "isCanPresent", 0) != 1 || deposit <= 0) {
            throw new Backend.Fail("3001", "暂无可提取的押金");
        }
        u.addProperty("deposit", 0);
        w.addProperty("isCanPresent", 2);
        b.insert("walletRecords", obj("userId", str(u, "userId"), "dealType", 3, "title", "押金提现", "amount", "r",
                "totalFee", String.format("%.2f", deposit), "payTime", now()));
        return new JsonObject();
    }

    /** The user's records of dealType ("0" = all), newest first, a page of 10, grouped by month. */
    private JsonElement records(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String dealType = r.str("dealType") == null ? "0" : r.str("dealType");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject rec : b.where("walletRecords", "userId", str(u, "userId"))) {
            if ("0".equals(dealType) || dealType.equals(str(rec, "dealType"))) {
                mine.add(rec);
            }
        }
        mine.sort((x, y) -> str(y, "payTime").compareTo(str(x, "payTime")));
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (JsonObject rec : page(mine, r.integer("page", 0))) {
            String month = str(rec, "payTime").substring(0, 7);
            months.computeIfAbsent(month, k -> new JsonArray()).add(obj("title", str(rec, "title"),
                    "amount", str(rec, "amount"), "totalFee", str(rec, "totalFee"), "payTime", str(rec, "payTime")));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> m : months.entrySet()) {
            out.add(obj("month", m.getKey(), "record", m.getValue()));
        }
        return out;
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.min(all.size(), Math.max(0, page) * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    private static JsonArray options(Backend b) {
        JsonObject s = settings(b);
        return s.has("rechargeOptions") ? s.getAsJsonArray("rechargeOptions") : new JsonArray();
    }

    /** For an amount: the best offer it reaches; without one (a GET that sends no data): the offers to choose. */
    private JsonElement discountNotice(Backend.Req r) {
        double money = r.dbl("money", 0);
        double best = 0;
        StringBuilder tishi = new StringBuilder();
        for (JsonElement e : options(r.backend())) {
            JsonObject o = e.getAsJsonObject();
            double pay = dbl(o, "eventRealpay", 0);
            if (integer(o, "isClick", 0) != 1) {
                continue;
            }
            if (money <= 0) {
                tishi.append(tishi.length() > 0 ? "，" : "").append(str(o, "eventTitle"));
            } else if (pay <= money && pay > best) {
                best = pay;
                tishi.setLength(0);
                tishi.append(str(o, "eventDesc"));
            }
        }
        return obj("tishi", tishi.toString());
    }

    /** The auth info string Alipay's authV2 takes (data must be a JSON string). */
    private JsonElement aliAuthorization(Backend.Req r) {
        return new JsonPrimitive(authInfo(r.backend(), str(r.user(), "userId")));
    }

    private static String authInfo(Backend b, String userId) {
        return "apiname=com.alipay.account.auth&app_id=" + str(Backend.object(b.config(), "pay"), "aliAppId")
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN"
                + "&scope=kuaijie&target_id=" + userId;
    }

    /**
     * After the Alipay authorization: the credit score of the user whose auth code is posted (Alipay, the AuthTask
     * stand-in, gives the first 32 hex digits of the SHA-256 of the user's auth info).
     */
    private JsonElement aliScore(Backend.Req r) {
        for (JsonObject u : r.backend().rows("users")) {
            if (DigestUtils.sha256Hex(authInfo(r.backend(), str(u, "userId"))).substring(0, 32).equals(r.str("auth_code"))) {
                walletOf(r.backend(), u).addProperty("zhimaAuthorized", true);
                return obj("score", integer(u, "zhimaScore", 0));
            }
        }
        throw new Backend.Fail("5001", "支付宝授权无效");
    }

    // ---- coupons ----

    private static boolean expired(JsonObject event) {
        String end = str(event, "endDate");
        return end != null && end.compareTo(LocalDate.now().toString()) < 0;
    }

    /** How many of the user's coupons are unused and unexpired: the ones the coupon list shows. */
    static int unusedCoupons(Backend b, String userId) {
        return (int) b.where("coupons", "userId", userId).stream().filter(c -> integer(c, "couponStatus", 0) == 1)
                .map(c -> b.find("couponEvents", "eventId", str(c, "eventId"))).filter(e -> e != null && !expired(e)).count();
    }

    /** queryType "1": the user's unused, valid coupons; "2": the expired ones. Newest first, a page of 10. */
    private JsonElement coupons(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        boolean past = "2".equals(r.str("queryType"));
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = b.where("coupons", "userId", str(u, "userId"));
        mine.sort((x, y) -> integer(y, "publishEventId", 0) - integer(x, "publishEventId", 0));
        for (JsonObject c : mine) {
            JsonObject e = b.find("couponEvents", "eventId", str(c, "eventId"));
            if (e == null || (past ? !expired(e) : expired(e) || integer(c, "couponStatus", 0) != 1)) {
                continue;
            }
            out.add(obj("eventId", integer(e, "eventId", 0), "publishEventId", integer(c, "publishEventId", 0),
                    "couponPrice", dbl(e, "couponPrice", 0), "couponStatus", integer(c, "couponStatus", 0),
                    "couponType", integer(e, "couponType", 0), "endDate", str(e, "endDate"),
                    "eventDesc", str(e, "eventDesc"), "eventTitle", str(e, "eventTitle")));
        }
        return Backend.arr(page(out, r.integer("page", 0)));
    }

    /** A valid code gives the user a coupon of its event, once. */
    private JsonElement redeem(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String code = r.str("code") == null ? "" : r.str("code").trim();
        if (code.isEmpty()) {
            throw new Backend.Fail("4001", "请输入兑换码");
        }
        JsonObject c = b.find("redeemCodes", "code", code);
        if (c == null) {
            throw new Backend.Fail("4002", "兑换码无效");
        }
        if (str(c, "usedBy") != null) {
            throw new Backend.Fail("4003", "兑换码已被使用");
        }
        c.addProperty("usedBy", str(u, "userId"));
        long id = b.nextId("coupons", "publishEventId");
        b.insert("coupons", obj("publishEventId", id, "eventId", integer(c, "eventId", 0), "userId", str(u, "userId"), "couponStatus", 1));
        return obj("publishEventId", id);
    }

    /** The event of an issued coupon (by publishEventId), or the event itself when the id is an eventId. */
    private JsonElement couponDetail(Backend.Req r) {
        Backend b = r.backend();
        String id = r.str("publishEventId");
        JsonObject c = b.find("coupons", "publishEventId", id);
        JsonObject e = b.find("couponEvents", "eventId", c != null ? str(c, "eventId") : id);
        if (e == null) {
            throw new Backend.Fail("4004", "优惠券不存在");
        }
        return obj("couponType", integer(e, "couponType", 0), "couponPrice", dbl(e, "couponPrice", 0),
                "couponFullPrice", dbl(e, "couponFullPrice", 0), "eventTitle", str(e, "eventTitle"),
                "startDate", str(e, "startDate"), "endDate", str(e, "endDate"));
    }
}
