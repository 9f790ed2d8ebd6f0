/* Stand-in for the app's backend: orders of the hourly/day rental. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Table orders {orderNo, userId, vehId, publishVehicleId, vehNo, status}; status 1 = booked (not picked up),
 * 2 = in use; other values are closed orders.
 */
public class OrderEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_ORDER_GETISUSINGORDERLIST, this::usingOrder);
    }

    /** The user's open order (status 1 or 2), or null. */
    public static JsonObject openOrder(Backend b, String userId) {
        for (JsonObject o : b.where("orders", "userId", userId)) {
            int status = integer(o, "status", 0);
            if (status == 1 || status == 2) {
                return o;
            }
        }
        return null;
    }

    private JsonElement usingOrder(Backend.Req r) {
        JsonObject u = r.user(r.rest);
        JsonObject o = openOrder(r.backend(), str(u, "userId"));
        if (o == null) {
            throw new Backend.Fail("04204", "暂无使用中的订单");
        }
        return obj("orderNo", str(o, "orderNo"), "pvehicleId", integer(o, "publishVehicleId", 0),
                "status", integer(o, "status", 0), "vehNo", str(o, "vehNo"));
    }
}
