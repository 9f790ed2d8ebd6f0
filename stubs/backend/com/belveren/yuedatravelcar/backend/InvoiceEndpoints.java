/* Stand-in for the app's backend: invoices for finished orders, and reimbursements. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Orders (table orders) with status 6 are finished; an order with invoiceStatus (1 applied, 2 issued) is
 * invoiced. Tables: invoices {id, userId, orderNos[], money, state (1 applied, 5 issued), createTime, invoiceNameType,
 * invoiceName, taxpayerIdentification, email, ...}; reimbursements {userId, createTime, remark, statestr}.
 * config.invoice: invoiceType, billingPparty.
 */
public class InvoiceEndpoints implements Backend.Endpoints {

    static final int FINISHED = 6;

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_INVOICE_UNAPPLIED, this::unapplied);
        b.route(Api.NEW_INVOICE_APPLY, this::apply);
        b.route(Api.NEW_INVOICE_APPLIED, this::applied);
        b.route(Api.NEW_GET_INVOICE_MESSAGE, r -> Backend.object(b.config(), "invoice"));
        b.route(Api.GET_HISTORY_REIMBURSEMENT_LIST_URL, this::reimbursements);
    }

    private static boolean invoiceable(JsonObject o, String userId) {
        return userId.equals(str(o, "userId")) && integer(o, "status", 0) == FINISHED && !o.has("invoiceStatus");
    }

    /** The page number ends the path ("…/unapplied/1"). */
    private static int pageOf(Backend.Req r) {
        try {
            return Integer.parseInt(r.rest);
        } catch (NumberFormatException e) {
            throw new Backend.Fail("1008", "页码错误");
        }
    }

    /** Finished, un-invoiced orders of the user, newest first; pages count from 1. */
    private JsonElement unapplied(Backend.Req r) {
        Backend b = r.backend();
        String userId = str(r.user(), "userId");
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject o : b.rows("orders")) {
            if (invoiceable(o, userId)) {
                orders.add(o);
            }
        }
        orders.sort((x, y) -> str(y, "createTime").compareTo(str(x, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject o : WalletEndpoints.page(orders, pageOf(r) - 1)) {
            JsonObject v = b.find("vehicles", "vehId", str(o, "vehId"));
            list.add(obj("orderNo", str(o, "orderNo"), "orderType", integer(o, "orderType", 0),
                    "brandName", str(v, "vehicleTypeName"), "vehNo", str(o, "vehNo"),
                    "createTime", str(o, "createTime"), "needPay", dbl(o, "needPay", 0)));
        }
        return obj("list", list);
    }

    private static String required(Backend.Req r, String key, String message) {
        String v = r.str(key);
        if (v == null || v.trim().isEmpty()) {
            throw new Backend.Fail("5002", message);
        }
        return v;
    }

    /** One invoice over the listed orders: each must be the user's, finished and not yet invoiced. */
    private JsonElement apply(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String userId = str(u, "userId");
        JsonArray orderNos;
        try {
            orderNos = new JsonParser().parse(r.str("orderNoList")).getAsJsonArray();
        } catch (RuntimeException e) {
            orderNos = new JsonArray();
        }
        if (orderNos.size() == 0) {
            throw new Backend.Fail("5001", "请选择开票行程");
        }
        int type = r.integer("invoiceNameType", 0);
        required(r, "invoiceName", type == 0 ? "请填写单位名称" : "请填写发票抬头");
        if (type == 0) {
            required(r, "taxpayerIdentification", "请填写纳税人识别号");
        }
        required(r, "email", "请填写电子邮箱");
        List<JsonObject> orders = new ArrayList<>();
        double money = 0;
        for (JsonElement no : orderNos) {
            JsonObject o = b.find("orders", "orderNo", no.getAsString());
            if (o == null || !invoiceable(o, userId) || orders.contains(o)) {
                throw new Backend.Fail("5003", "行程不可开票: " + no.getAsString());
            }
            orders.add(o);
            money += dbl(o, "needPay", 0);
        }
        for (JsonObject o : orders) {
            o.addProperty("invoiceStatus", 1);
        }
        JsonObject invoice = obj("id", b.nextId("invoices", "id"), "userId", userId, "orderNos", orderNos,
                "money", String.format("%.2f", money), "state", 1, "createTime", WalletEndpoints.now());
        for (String key : new String[]{"invoiceNameType", "invoiceName", "taxpayerIdentification", "email", "companyAddress",
                "comPhoneNum", "bankName", "bankAccount", "serviceRemark"}) {
            Backend.put(invoice, key, r.str(key));
        }
        b.insert("invoices", invoice);
        return new JsonObject();
    }

    /** The user's invoices, newest first; pages count from 0. */
    private JsonElement applied(Backend.Req r) {
        Backend b = r.backend();
        List<JsonObject> mine = b.where("invoices", "userId", str(r.user(), "userId"));
        mine.sort((x, y) -> Long.compare(integer(y, "id", 0), integer(x, "id", 0)));
        JsonArray list = new JsonArray();
        for (JsonObject i : WalletEndpoints.page(mine, pageOf(r))) {
            list.add(obj("createTime", str(i, "createTime"), "money", str(i, "money"),
                    "refOrderNum", i.getAsJsonArray("orderNos").size(), "state", integer(i, "state", 0)));
        }
        return obj("list", list);
    }

    private JsonElement reimbursements(Backend.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : r.backend().where("reimbursements", "userId", str(r.user(), "userId"))) {
            out.add(obj("createTime", str(x, "createTime"), "remark", str(x, "remark"), "statestr", str(x, "statestr")));
        }
        return Backend.arr(out);
    }
}
