/* Stand-in for the app's backend: message lists, credit and wish-angel records, customer service, fault
   reports, traffic violations; and DeepFinch's plate recognition, which the app is pointed at here too. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static com.belveren.yuedatravelcar.backend.Backend.arr;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Tables: messages (MessageEndpoints) + messageReads; config.bigCreditScore, creditRecords {userId, ...};
 * angels {userId, status (0 off, 1 serving), latitude, longitude, ...}; wishServices {userId, ...}; serviceGroups;
 * customCategories {id, cateName, rentType}; customQuestions {cateId, rentType, hot, question, answer}; faultTypes
 * {id, description}; faultReports (posted);
 * violations {violationId, userId, status N/I/Y, pictureIds, ...}.
 */
public class MsgServiceEndpoints implements Backend.Endpoints {

    static final int PAGE_SIZE = 10;

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_MSG_LIST_NEW, this::messages);
        b.route(Api.GET_CREDIT_LIST_URL, r -> credit(r));
        b.route(Api.ANGLE_STATUS_DEITAILS, this::angel);
        b.route(Api.GET_ASK_HELP_HISTORY_LIST, r -> arr(b.where("wishServices", "userId", str(r.user(), "userId"))));
        b.route(Api.GET_USER_CONTACT, r -> obj("resList", urls(b, b.rows("serviceGroups"), "fileUrl")));
        b.route(Api.NEW_CUSTOM_CATEGORIES, r -> arr(b.where("customCategories", "rentType", r.rest)));
        b.route(Api.NEW_CUSTOM_HOT_QUESTION, this::hotQuestions);
        b.route(Api.NEW_GET_MALFlIST, r -> arr(b.rows("faultTypes")));
        b.route(Api.NEW_REPORT_MALF, this::reportFault);
        b.route(Api.NEW_GET_TRAFFIC_LIST, this::violations);
        b.route(Api.NEW_HANDLE_ILLEGAL, this::handleViolation);
        b.routePath("/sdk/parse_vehicle_plate_result", this::parsePlate);
    }

    /** Rows of this page (from 0) of the list. */
    private static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i >= 0 && i < rows.size() && i < (page + 1) * PAGE_SIZE; i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    /** Copies of the rows with key made a full URL. */
    private static JsonArray urls(Backend b, List<JsonObject> rows, String key) {
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject o = row.deepCopy();
            Backend.put(o, key, b.url(str(row, key)));
            out.add(o);
        }
        return out;
    }

    /** The user's (and everyone's) messages of one kind, newest first, each marked read ("1") or not ("0"). */
    private JsonElement messages(Backend.Req r) {
        Backend b = r.backend();
        String userId = str(r.user(), "userId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : b.where("messages", "kind", r.str("type"))) {
            if ("".equals(str(m, "userId")) || userId.equals(str(m, "userId"))) {
                rows.add(m);
            }
        }
        rows.sort((x, y) -> str(y, "notificationTime").compareTo(str(x, "notificationTime")));
        JsonArray out = page(rows, r.integer("page", 0));
        for (JsonElement e : out) {
            JsonObject m = e.getAsJsonObject();
            boolean read = false;
            for (JsonObject seen : b.where("messageReads", "userId", userId)) {
                read |= str(seen, "msgId").equals(str(m, "msgId"));
            }
            Backend.put(m, "notificationRead", read ? "1" : "0");
            Backend.put(m, "imgUrl", b.url(str(m, "imgUrl")));
            Backend.put(m, "extrasparamValue", b.url(str(m, "extrasparamValue")));
        }
        return out;
    }

    private JsonElement credit(Backend.Req r) {
        Backend b = r.backend();
        return obj("bigCreditScore", Backend.integer(b.config(), "bigCreditScore", 0),
                "listUserCreditOperationExt", arr(b.where("creditRecords", "userId", str(r.user(), "userId"))));
    }

    /** The user's angel record; a request sent once located (isCity, with the position) starts or ends his service. */
    private JsonElement angel(Backend.Req r) {
        JsonObject a = r.backend().find("angels", "userId", str(r.user(), "userId"));
        if (a == null) {
            throw new Backend.Fail("1031", "您还不是心愿天使");
        }
        if ("true".equals(r.str("isCity"))) {
            a.addProperty("status", Backend.integer(a, "status", 0) == 0 ? 1 : 0);
            a.addProperty("latitude", r.str("latitude"));
            a.addProperty("longitude", r.str("longitude"));
        }
        JsonObject out = a.deepCopy();
        Backend.put(out, "avatarFile", r.backend().url(str(a, "avatarFile")));
        int serving = 0; // 1: an order he serves is in service (status 1)
        for (JsonObject o : r.backend().where("wishServices", "wishUserCode", str(a, "wishUserCode"))) {
            serving = Backend.integer(o, "status", 0) == 1 ? 1 : serving;
        }
        Backend.put(out, "waitServiceStatus", serving);
        return out;
    }

    /** Without cate_id the hot questions of the rent type (rest "0" hourly, "1" long rent), else the category's. */
    private JsonElement hotQuestions(Backend.Req r) {
        String cateId = r.query.get("cate_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : r.backend().where("customQuestions", "rentType", r.rest)) {
            if (cateId == null || cateId.isEmpty() ? Backend.bool(q, "hot") : cateId.equals(str(q, "cateId"))) {
                out.add(q);
            }
        }
        return arr(out);
    }

    /** Keeps the report (its photos must be uploaded files); the reply is the report's id. */
    private JsonElement reportFault(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        JsonArray photos = r.body.has("faultImageOssFileIds") ? r.body.getAsJsonArray("faultImageOssFileIds") : new JsonArray();
        for (JsonElement id : photos) {
            if (!b.hasFile(id.getAsString())) {
                throw new Backend.Fail("1042", "图片不存在");
            }
        }
        long id = b.nextId("faultReports", "reportId");
        b.insert("faultReports", obj("reportId", id, "userId", str(u, "userId"), "vehNo", r.str("vehNo"),
                "faultTypeCode", r.str("faultTypeCode"), "faultDesc", r.str("faultDesc"), "faultImageOssFileIds", photos));
        return new JsonPrimitive(String.valueOf(id));
    }

    private JsonElement violations(Backend.Req r) {
        Backend b = r.backend();
        JsonArray out = page(b.where("violations", "userId", str(r.user(), "userId")), r.integer("page", 0));
        for (JsonElement e : out) {
            JsonObject v = e.getAsJsonObject();
            String[] ids = str(v, "pictureIds") == null ? new String[0] : str(v, "pictureIds").split(",");
            Backend.put(v, "pictureOneIdUrl", ids.length > 0 && !ids[0].isEmpty() ? b.fileUrl(ids[0]) : "");
            Backend.put(v, "pictureTwoIdUrl", ids.length > 1 ? b.fileUrl(ids[1]) : "");
            v.remove("pictureIds");
        }
        return out;
    }

    /** An unhandled ("N") violation of the user takes its proof pictures and goes under review ("I"). */
    private JsonElement handleViolation(Backend.Req r) {
        Backend b = r.backend();
        String userId = str(r.user(), "userId");
        JsonObject v = null;
        for (JsonObject row : b.where("violations", "violationId", r.str("violationId"))) {
            v = userId.equals(str(row, "userId")) ? row : v;
        }
        if (v == null) {
            throw new Backend.Fail("1051", "违章不存在");
        }
        if (!"N".equals(str(v, "status"))) {
            throw new Backend.Fail("1052", "该违章已提交处理");
        }
        String pictureIds = r.str("pictureIds") == null ? "" : r.str("pictureIds");
        for (String id : pictureIds.split(",")) {
            if (!b.hasFile(id)) {
                throw new Backend.Fail("1042", "图片不存在");
            }
        }
        Backend.put(v, "status", "I");
        Backend.put(v, "pictureIds", pictureIds);
        return new JsonObject();
    }

    /**
     * DeepFinch's reply {result:{plate}}: the plate is read from the uploaded JPEG's comment (COM segment); an
     * image without one is not recognised.
     */
    private JsonElement parsePlate(Backend.Req r) {
        byte[] jpeg = r.files.get("file");
        for (int i = 2; jpeg != null && i + 4 <= jpeg.length && (jpeg[i] & 0xff) == 0xff; ) {
            int marker = jpeg[i + 1] & 0xff;
            int length = ((jpeg[i + 2] & 0xff) << 8) | (jpeg[i + 3] & 0xff);
            if (marker == 0xfe) {
                String plate = new String(jpeg, i + 4, Math.min(length - 2, jpeg.length - i - 4), StandardCharsets.UTF_8).trim();
                return obj("result", obj("plate", plate));
            }
            if (marker == 0xda) {
                break;
            }
            i += 2 + length;
        }
        throw new Backend.Fail("4001", "未识别到车牌");
    }
}
