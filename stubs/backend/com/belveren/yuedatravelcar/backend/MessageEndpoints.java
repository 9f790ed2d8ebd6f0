/* Stand-in for the app's backend: the home pop-up messages and push messages marked read. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Tables: popups {id, messageTitle, messageContent, imgUrl, url, detailType, appPage, isSuccess}, each shown once
 * per user (popupsShown {userId, id}); messages {msgId, userId ("" = everyone), kind, notificationTitle, ...};
 * messageReads {userId, msgId}.
 */
public class MessageEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_PUSH_MESSAGE, this::popups);
        b.route(Api.NEW_JPUSH_MSG_READ, this::markRead);
    }

    private JsonElement popups(Backend.Req r) {
        Backend b = r.backend();
        String userId = r.str("userId") == null ? "" : r.str("userId");
        JsonArray out = new JsonArray();
        for (JsonObject p : b.rows("popups")) {
            boolean shown = false;
            for (JsonObject s : b.where("popupsShown", "userId", userId)) {
                shown |= str(s, "id").equals(str(p, "id"));
            }
            if (!shown) {
                b.insert("popupsShown", obj("userId", userId, "id", str(p, "id")));
                out.add(obj("messageTitle", str(p, "messageTitle"), "messageContent", str(p, "messageContent"),
                        "imgUrl", b.url(str(p, "imgUrl")), "url", b.url(str(p, "url")),
                        "detailType", integer(p, "detailType", 0), "appPage", integer(p, "appPage", 0),
                        "isSuccess", integer(p, "isSuccess", 0)));
            }
        }
        return out;
    }

    private JsonElement markRead(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String msgId = r.str("msgId");
        if (b.find("messages", "msgId", msgId) == null) {
            throw new Backend.Fail("1011", "消息不存在");
        }
        b.insert("messageReads", obj("userId", str(u, "userId"), "msgId", msgId));
        return new JsonObject();
    }
}
