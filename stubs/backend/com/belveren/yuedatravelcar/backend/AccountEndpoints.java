/* Stand-in for the app's backend: SMS code, login, user status and profile, uploads, audit, agreements, version. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.UUID;

import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Tables: users {userId, mobile, token, nick_name, user_name, identityNo, sex, is_verfied (0 none, 1 in audit,
 * 2 verified, 3 failed), auditSeen (read since the audit was submitted), isPerfect, userLevel, balance,
 * violationNum, enterpriseName, blocked, zhimaScore (Zhima credit score), avatarFileId, identity_*_file_id, drive_license_file_id, information{..Id}};
 * smsCodes {mobile, code, type}.
 */
public class AccountEndpoints implements Backend.Endpoints {

    private static final String[] OPTIONS = {"education", "frequency", "hobby", "income", "profession"};
    private final SecureRandom random = new SecureRandom();

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_GET_CODE_FOR_LOGIN, this::sendCode);
        b.route(Api.LOGIN_BY_CODE, this::login);
        b.route(Api.NEW_LOGIN_BY_CODE, this::login);
        b.route(Api.NEW_USERS_STATUS, r -> obj("isBlocked", Backend.bool(r.user(r.segments()[0]), "blocked")));
        b.route(Api.GET_USER_INFO, r -> userInfo(b, r.user(null)));
        b.route(Api.NEW_GET_USER_INFO, r -> userInfo(b, r.user(r.rest)));
        b.route(Api.NEW_USER_MODIFYMOBILE, this::modifyMobile);
        b.route(Api.NEW_MODIFY_USER_INFO, this::modifyUser);
        b.route(Api.NEW_OTHER_UPLOAD, this::upload);
        b.route(Api.NEW_USERS_AUDIT, this::audit);
        b.route(Api.NEW_INFOMATION_OPTIONS, this::informationOptions);
        b.route(Api.NEW_SAVE_INFO_MATION, this::saveInformation);
        b.route(Api.GET_ZHI_MA_HINT_URL, r -> b.config().get("zhimaHint"));
        b.route(Api.NEW_GET_CUSTOMER_MOBILE, r -> obj("customerMobile", str(b.config(), "customerMobile")));
        b.route(Api.NEW_OTHER_AGREEMENTS, this::agreement);
        b.route(Api.NEW_OTHER_VERSION, this::version);
        b.route(Api.GET_RECOMMAND_HTML_URL, this::share);
    }

    /**
     * UserInfo as the app reads it. A submitted audit with its three photos is still pending when the user is first
     * read after submitting; the operator has approved it by the read after that.
     */
    public static JsonObject userInfo(Backend b, JsonObject u) {
        if (Backend.integer(u, "is_verfied", 0) == 1 && !str(u, "identity_positive_file_id").isEmpty()
                && !str(u, "identity_other_file_id").isEmpty() && !str(u, "drive_license_file_id").isEmpty()) {
            u.addProperty("is_verfied", Backend.bool(u, "auditSeen") ? 2 : 1);
            u.addProperty("auditSeen", true);
        }
        String avatar = str(u, "avatarFileId");
        return obj("userId", str(u, "userId"),
                "mobile_account", str(u, "mobile"),
                "nick_name", str(u, "nick_name"),
                "user_name", str(u, "user_name"),
                "identityNo", str(u, "identityNo"),
                "sex", str(u, "sex"),
                "is_verfied", Backend.integer(u, "is_verfied", 0),
                "isPerfect", Backend.integer(u, "isPerfect", 0),
                "userLevel", str(u, "userLevel"),
                "totalFee", String.format("%.2f", Backend.dbl(u, "balance", 0)),
                "coupon", WalletEndpoints.unusedCoupons(b, str(u, "userId")),
                "violationNum", Backend.integer(u, "violationNum", 0),
                "enterpriseName", str(u, "enterpriseName"),
                "avatarFileUrl", avatar == null ? "" : b.fileUrl(avatar),
                "identity_positive_file_id", fileUrl(b, u, "identity_positive_file_id"),
                "identity_other_file_id", fileUrl(b, u, "identity_other_file_id"),
                "drive_license_file_id", fileUrl(b, u, "drive_license_file_id"));
    }

    /** The app shows the identity photos by these fields: the file's URL. */
    private static String fileUrl(Backend b, JsonObject u, String key) {
        String id = str(u, key);
        return id == null ? null : b.fileUrl(id);
    }

    private String mobile(Backend.Req r) {
        String mobile = r.any("mobile", "phone");
        if (mobile == null || mobile.trim().isEmpty()) {
            throw new Backend.Fail("1003", "请输入手机号");
        }
        return mobile.trim();
    }

    private JsonElement sendCode(Backend.Req r) {
        String mobile = mobile(r);
        String code = String.format("%04d", random.nextInt(10000));
        Backend b = r.backend();
        JsonObject old = b.find("smsCodes", "mobile", mobile);
        if (old != null) {
            b.table("smsCodes").remove(old);
        }
        b.insert("smsCodes", obj("mobile", mobile, "code", code, "type", r.any("type", "loginType")));
        Backend.log("SMS code for " + mobile + ": " + code);
        return new JsonObject();
    }

    /** Checks and uses up the code last sent to mobile. */
    private void useCode(Backend.Req r, String mobile) {
        Backend b = r.backend();
        JsonObject sent = b.find("smsCodes", "mobile", mobile);
        String code = r.any("code", "password");
        if (sent == null || code == null || !code.trim().equals(str(sent, "code"))) {
            throw new Backend.Fail("1002", "验证码错误");
        }
        b.table("smsCodes").remove(sent);
    }

    private JsonElement login(Backend.Req r) {
        String mobile = mobile(r);
        useCode(r, mobile);
        Backend b = r.backend();
        JsonObject u = b.find("users", "mobile", mobile);
        if (u == null) {
            u = b.insert("users", obj("userId", String.valueOf(b.nextId("users", "userId")), "mobile", mobile,
                    "nick_name", mobile.substring(0, Math.min(3, mobile.length())) + "****" + mobile.substring(Math.max(0, mobile.length() - 4)),
                    "user_name", "", "identityNo", "", "sex", "", "is_verfied", 0, "isPerfect", 0, "userLevel", "1",
                    "balance", 0, "violationNum", 0, "enterpriseName", "", "blocked", false));
            Backend.log("new user " + str(u, "userId") + " " + mobile);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        u.addProperty("token", token);
        return obj("userId", str(u, "userId"), "token", token);
    }

    private JsonElement modifyMobile(Backend.Req r) {
        JsonObject u = r.user();
        String mobile = mobile(r);
        JsonObject other = r.backend().find("users", "mobile", mobile);
        if (other != null && other != u) {
            throw new Backend.Fail("1005", "该手机号已被使用");
        }
        useCode(r, mobile);
        u.addProperty("mobile", mobile);
        return new JsonObject();
    }

    private JsonElement modifyUser(Backend.Req r) {
        JsonObject u = r.user();
        if (r.str("nickName") != null) {
            u.addProperty("nick_name", r.str("nickName"));
        }
        String avatar = r.str("avatarFileId");
        if (avatar != null) {
            u.addProperty("avatarFileId", file(r, avatar));
        }
        return new JsonObject();
    }

    /** A known uploaded file id, else fails. */
    private static String file(Backend.Req r, String id) {
        if (id == null || !r.backend().hasFile(id)) {
            throw new Backend.Fail("1007", "请先上传图片");
        }
        return id;
    }

    private JsonElement upload(Backend.Req r) {
        byte[] data = r.files.get("file");
        if (data == null || data.length == 0) {
            throw new Backend.Fail("1006", "请选择文件");
        }
        long id = r.backend().saveFile(r.fileTypes.get("file"), data);
        return obj("ossFileId", id, "url", r.backend().fileUrl(id));
    }

    private JsonElement audit(Backend.Req r) {
        JsonObject u = r.user();
        for (String key : new String[]{"identity_positive_file_id", "identity_other_file_id", "drive_license_file_id"}) {
            u.addProperty(key, file(r, r.str(key)));
        }
        u.addProperty("is_verfied", 1);
        u.addProperty("auditSeen", false);
        return new JsonPrimitive("已提交审核");
    }

    private JsonElement informationOptions(Backend.Req r) {
        JsonObject u = r.user(r.rest);
        JsonObject options = Backend.object(r.backend().config(), "informationOptions");
        JsonObject saved = Backend.object(u, "information");
        JsonObject out = new JsonObject();
        JsonObject mine = new JsonObject();
        for (String name : OPTIONS) {
            JsonArray list = options.has(name) ? options.getAsJsonArray(name) : new JsonArray();
            out.add(name + "List", list);
            int id = Backend.integer(saved, name + "Id", 0);
            mine.addProperty(name + "Id", id);
            for (JsonElement e : list) {
                if (Backend.integer(e.getAsJsonObject(), "id", -1) == id) {
                    mine.addProperty(name + "Name", str(e.getAsJsonObject(), "description"));
                }
            }
        }
        out.add("userCompletionInformation", mine);
        return out;
    }

    private JsonElement saveInformation(Backend.Req r) {
        JsonObject u = r.user();
        JsonObject saved = Backend.object(u, "information");
        boolean complete = true;
        for (String name : OPTIONS) {
            int id = r.integer(name + "Id", 0);
            saved.addProperty(name + "Id", id);
            complete &= id != 0;
        }
        u.add("information", saved);
        u.addProperty("isPerfect", complete ? 1 : 0);
        return new JsonObject();
    }

    private JsonElement agreement(Backend.Req r) {
        JsonObject a = r.backend().find("agreements", "type", r.rest);
        if (a == null) {
            throw new Backend.Fail("1009", "协议不存在");
        }
        return obj("title", str(a, "title"), "content", str(a, "content"));
    }

    private JsonElement version(Backend.Req r) {
        JsonObject v = Backend.object(r.backend().config(), "version");
        boolean newer = compare(str(v, "version"), r.rest) > 0;
        return obj("version", str(v, "version"),
                "serverUrl", r.backend().url(str(v, "serverUrl")),
                "addComment", str(v, "addComment"),
                "optimizeComment", str(v, "optimizeComment"),
                "isLast", newer ? 0 : 1,
                "needUpdate", newer && Backend.integer(v, "force", 0) == 1 ? 1 : 0);
    }

    /** Compares dotted version names numerically ("2.10" > "2.9"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    private JsonElement share(Backend.Req r) {
        JsonObject s = Backend.object(r.backend().config(), "share").deepCopy();
        s.addProperty("url", r.backend().url(str(s, "url")));
        return s;
    }
}
