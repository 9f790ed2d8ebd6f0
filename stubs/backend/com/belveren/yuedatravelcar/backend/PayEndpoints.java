/* Stand-in for the app's backend: paying orders (WeChat Pay, Alipay, balance), recharging the wallet or deposit. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Table payments {payNo, prepayId, userId, purpose ("order" | "long" | "recharge"), ref (orderNo, contract pay id
 * or chargeType), payType ("1" WeChat, "2" Alipay, "3" balance), amount, status ("unpaid" | "paid")}.
 * Reads orders {orderNo, userId, needPay, fees[{name, money}], paid}, longOrders {contractPayInfoId, nextPayMoney},
 * users {balance, deposit}, coupons (counted) and config.pay {wxAppId, wxPartnerId, aliAppId, key (signs both)}. Nothing here
 * pays a WeChat/Alipay payment: only {@link #paid}, called by a test as the payment provider's notice, does. Balance
 * pay and a paid recharge leave a walletRecords row (see WalletEndpoints). The older flow's BALANCE_PAY, which
 * takes a coupon, is OldFlowEndpoints'.
 */
public class PayEndpoints implements Backend.Endpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_GET_PAY_INFO_URL, this::payInfo);
        b.route(Api.GET_PAY_INFO_URL, this::payInfo);
        b.route(Api.NEW_PAY_ORDER, this::payOrder);
        b.route(Api.ORDER_PAY, this::payOrder);
        b.route(Api.NEW_LONG_RENT_PAY_ORDER, r -> prepay(r, "long", required(r, "orderNo"), r.dbl("price", 0)));
        b.route(Api.NEW_RECHARGE, this::recharge);
        b.route(Api.RECHARGE, this::recharge);
        b.route(Api.NEW_BALANCE_PAY, this::balancePay);
    }

    private static String required(Backend.Req r, String key) {
        String v = r.str(key);
        if (v == null || v.isEmpty()) {
            throw new Backend.Fail("1003", "参数错误: " + key);
        }
        return v;
    }

    /** The user's unpaid order named by orderNo. */
    private static JsonObject order(Backend.Req r) {
        JsonObject u = r.user();
        JsonObject o = r.backend().find("orders", "orderNo", required(r, "orderNo"));
        if (o == null || !str(u, "userId").equals(str(o, "userId"))) {
            throw new Backend.Fail("1010", "订单不存在");
        }
        if (Backend.bool(o, "paid")) {
            throw new Backend.Fail("1012", "订单已支付");
        }
        return o;
    }

    /** Amount due: needPay, else the sum of the fee items. */
    private static double due(JsonObject o) {
        if (str(o, "needPay") != null) {
            return dbl(o, "needPay", 0);
        }
        double sum = 0;
        for (JsonElement f : fees(o)) {
            sum += dbl(f.getAsJsonObject(), "money", 0);
        }
        return sum;
    }

    private static JsonArray fees(JsonObject o) {
        return o.has("fees") ? o.getAsJsonArray("fees") : new JsonArray();
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    private JsonElement payInfo(Backend.Req r) {
        JsonObject u = r.user();
        JsonObject o = order(r);
        JsonArray items = fees(o).deepCopy();
        if (items.size() == 0) {
            items.add(obj("name", "用车费用", "money", money(due(o))));
        }
        return obj("totalMoney", money(due(o)), "userMoney", money(dbl(u, "balance", 0)),
                "discountNum", WalletEndpoints.unusedCoupons(r.backend(), str(u, "userId")), "itemList", items,
                "bjmpPrompt", str(r.backend().config(), "bjmpPrompt"));
    }

    private JsonElement payOrder(Backend.Req r) {
        JsonObject o = order(r);
        return prepay(r, "order", str(o, "orderNo"), r.dbl("price", due(o)));
    }

    /** chargeType "1" = balance, "2" = deposit. */
    private JsonElement recharge(Backend.Req r) {
        return prepay(r, "recharge", "2".equals(r.str("chargeType")) ? "2" : "1", r.dbl("amount", 0));
    }

    /** Creates an unpaid payment and answers what the payment SDK needs (WXAndAliPayBean). */
    private JsonElement prepay(Backend.Req r, String purpose, String ref, double amount) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String payType = r.str("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new Backend.Fail("1003", "请选择支付方式");
        }
        if (amount <= 0) {
            throw new Backend.Fail("1003", "金额错误");
        }
        JsonObject pay = Backend.object(b.config(), "pay");
        long seq = b.nextId("payments", "seq");
        String payNo = "P" + seq;
        byte[] random = new byte[16];
        RANDOM.nextBytes(random);
        String nonce = hex(random);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + hex(digest("SHA-256", payNo + "|" + ref + "|" + money(amount) + "|" + nonce)).substring(0, 30);
        b.insert("payments", obj("seq", seq, "payNo", payNo, "prepayId", prepayId,
                "userId", str(u, "userId"), "purpose", purpose, "ref", ref, "payType", payType,
                "amount", amount, "status", "unpaid"));
        JsonObject map;
        if ("1".equals(payType)) {
            String appId = str(pay, "wxAppId");
            String partnerId = str(pay, "wxPartnerId");
            String signed = "appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partnerId
                    + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + str(pay, "key");
            map = obj("appid", appId, "partnerid", partnerId, "prepayid", prepayId, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", timestamp,
                    "sign", hex(digest("MD5", signed)).toUpperCase());
        } else {
            String content = "app_id=" + str(pay, "aliAppId") + "&biz_content={\"out_trade_no\":\"" + payNo
                    + "\",\"total_amount\":\"" + money(amount) + "\"}&charset=utf-8&method=alipay.trade.app.pay"
                    + "&timestamp=" + timestamp + "&version=1.0";
            String sign = Base64.getEncoder().encodeToString(digest("SHA-256", content + str(pay, "key")));
            map = obj("result", content + "&sign=" + URLEncoder.encode(sign, StandardCharsets.UTF_8));
        }
        Backend.log("payment " + payNo + " " + purpose + " " + ref + " " + money(amount) + " unpaid");
        return obj("payType", payType, "resultMap", map);
    }

    /**
     * Pays from the balance what the order owes (its due amount, discounts applied) or, with contractPayInfoId,
     * the long-rent payment due (nextPayMoney of the user's long order).
     */
    private JsonElement balancePay(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String contract = r.str("contractPayInfoId");
        JsonObject o = contract != null ? b.find("longOrders", "contractPayInfoId", contract) : order(r);
        if (o == null || !str(u, "userId").equals(str(o, "userId"))) {
            throw new Backend.Fail("1010", "订单不存在");
        }
        double amount = contract != null ? dbl(o, "nextPayMoney", 0) : due(o);
        double balance = dbl(u, "balance", 0);
        if (amount > balance) {
            throw new Backend.Fail("2001", "余额不足");
        }
        u.addProperty("balance", balance - amount);
        long seq = b.nextId("payments", "seq");
        settle(b, b.insert("payments", obj("seq", seq, "payNo", "P" + seq, "userId", str(u, "userId"),
                "purpose", contract != null ? "long" : "order", "ref", contract != null ? contract : str(o, "orderNo"),
                "payType", "3", "amount", amount)));
        b.insert("walletRecords", obj("userId", str(u, "userId"), "dealType", 1, "title", "订单支付 " + str(o, "orderNo"),
                "amount", "r", "totalFee", money(amount), "payTime", WalletEndpoints.now()));
        return new JsonObject();
    }

    /**
     * The payment provider's notice that a WeChat/Alipay payment (by prepayId or payNo) was paid. Only a test
     * calls this; it settles the order or the recharge. False when there is no such unpaid payment.
     */
    public static boolean paid(Backend b, String id) {
        synchronized (b) {
            JsonObject p = b.find("payments", "prepayId", id);
            if (p == null) {
                p = b.find("payments", "payNo", id);
            }
            if (p == null || !"unpaid".equals(str(p, "status"))) {
                return false;
            }
            settle(b, p);
            return true;
        }
    }

    private static void settle(Backend b, JsonObject p) {
        p.addProperty("status", "paid");
        double amount = dbl(p, "amount", 0);
        JsonObject u = b.find("users", "userId", str(p, "userId"));
        if ("order".equals(str(p, "purpose"))) {
            JsonObject o = b.find("orders", "orderNo", str(p, "ref"));
            o.addProperty("paid", true);
            o.addProperty("payNo", str(p, "payNo"));
        } else if ("recharge".equals(str(p, "purpose"))) {
            String key = "2".equals(str(p, "ref")) ? "deposit" : "balance";
            u.addProperty(key, dbl(u, key, 0) + amount);
            b.insert("walletRecords", obj("userId", str(u, "userId"), "dealType", "deposit".equals(key) ? 3 : 2,
                    "title", "deposit".equals(key) ? "缴纳押金" : "余额充值", "amount", "p", "totalFee", money(amount),
                    "payTime", WalletEndpoints.now()));
        } else if ("long".equals(str(p, "purpose"))) {
            LongRentEndpoints.paid(b, str(p, "ref"));
        }
        Backend.log("payment " + str(p, "payNo") + " paid");
    }

    private static byte[] digest(String algorithm, String s) {
        try {
            return MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
