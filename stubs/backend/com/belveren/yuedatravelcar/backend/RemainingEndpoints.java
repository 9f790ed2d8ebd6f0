/* Stand-in for the app's backend: what only the older screens call (car owner, old long rent, calling a car,
   planned and discounted trips, wish ranking, branch details, charge rules). */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belveren.yuedatravelcar.backend.Backend.arr;
import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * These screens send their requests as GET without a body, so each answer is for the token's user. Tables:
 * ownerVehicles {vehId, userId, vehNo, lat, lng, vehRentStatus READY/UNPUB/.., totalRevenue, vehiclePhotosurl,
 * sn, snId, snPassword, macAddress, pinCode, securityCode, mileage, electricity, isElectric, leftFrontDoor};
 * ownerOrders {vehId, orderNo, status, needPay, endMileage, startTimeStr, endTimeStr, drivenDistance, orderCost};
 * trips {userId, makeAppointmentId, origin, originId, destination, destinationId, time, remark, sendCarSite,
 * isModify, state, travelsStatus}; tripDict {id, description}; discountTrips {robSingleId, ..., status, statusStr};
 * chargeFees {feeName, feeList[{openTime, price}]}; callOrders (posted). Long-rent device info comes from
 * longOrders (LongRentEndpoints), car types from vehicles, ranking from angels, banners from banners.
 */
public class RemainingEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.route(Api.VEH_BY_ID, r -> obj("vehOrderList", arr(owned(r))));
        b.route(Api.UPLINE_OR_OFFLINE, this::switchLine);
        b.route(Api.OWNER_HISTORY_ORDER, r -> obj("vehControlList", arr(ownerOrders(r))));
        b.route(Api.OWNER_VEHICLE_DETAIL, this::vehicleOrders);
        b.route(Api.GET_CMS_CONTROL, r -> first(owned(r)));
        b.route(Api.SEND_CMS_COMMAND, r -> first(owned(r)) == null ? null : obj());
        b.route(Api.GET_LONG_DEVICE_INFO_URL, this::longDevice);
        b.route(Api.GET_LONG_RENT_DOT_LIST_URL, this::regions);
        b.route(Api.LONG_RENT_BANNER_LIST_URL, this::banners);
        b.route(Api.GET_BRANDLIST, this::carTypes);
        b.route(Api.CALL_CAR, this::callCar);
        b.route(Api.GET_TRIP_LIST_URL, r -> obj("dictList", arr(b.rows("tripDict")),
                "resultList", arr(b.where("trips", "userId", str(r.user(), "userId")))));
        b.route(Api.GET_CAR_DISCOUNT_LIST_URL, r -> arr(b.rows("discountTrips")));
        b.route(Api.GET_WISH_RANK_URL, this::rank);
        b.route(Api.BRANCH_DETAILS, this::branch);
        b.route(Api.GET_CHARGE_FEE_DETAIL, r -> arr(b.rows("chargeFees")));
    }

    private static JsonObject first(List<JsonObject> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The token user's vehicles. */
    private static List<JsonObject> owned(Backend.Req r) {
        return r.backend().where("ownerVehicles", "userId", str(r.user(), "userId"));
    }

    private static List<JsonObject> ownerOrders(Backend.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : owned(r)) {
            out.addAll(r.backend().where("ownerOrders", "vehId", str(v, "vehId")));
        }
        return out;
    }

    /** Puts the owner's vehicle on line (READY) or off line (UNPUB). */
    private JsonElement switchLine(Backend.Req r) {
        JsonObject v = first(owned(r));
        if (v == null) {
            throw new Backend.Fail("3001", "没有车辆");
        }
        boolean ready = "READY".equals(str(v, "vehRentStatus"));
        v.addProperty("vehRentStatus", ready ? "UNPUB" : "READY");
        return obj("vehicleList", arr(Collections.singletonList(v)));
    }

    /** The vehicle's orders with its position, their count and total cost. */
    private JsonElement vehicleOrders(Backend.Req r) {
        JsonObject v = first(owned(r));
        List<JsonObject> orders = ownerOrders(r);
        double sum = 0;
        for (JsonObject o : orders) {
            sum += dbl(o, "orderCost", 0);
        }
        return obj("latitude", dbl(v, "lat", 0), "longitude", dbl(v, "lng", 0), "vehicleCostSum", String.valueOf(sum),
                "orderCount", orders.size(), "data", arr(orders));
    }

    /** The user's renting long order (status 2, else the first one) and its whole days left. */
    private JsonElement longDevice(Backend.Req r) throws Exception {
        List<JsonObject> orders = r.backend().where("longOrders", "userId", str(r.user(), "userId"));
        JsonObject o = first(orders);
        for (JsonObject x : orders) {
            if (integer(x, "status", 0) == 2) {
                o = x;
            }
        }
        if (o == null) {
            throw new Backend.Fail("04204", "没有使用中的订单");
        }
        Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "endTime"));
        long days = Math.max(0, (end.getTime() - System.currentTimeMillis()) / 86400000L);
        return obj("status", integer(o, "status", 0), "vehNo", str(o, "vehNo"), "endTime", str(o, "endTime"),
                "remainingDay", days + "天", "snId", "LR" + str(o, "orderId"), "snPassword", "", "isElectric", 0,
                "electricity", "", "leftFrontDoor", 1);
    }

    /** Branches grouped by city, with the vehicles standing at each. */
    private JsonElement regions(Backend.Req r) {
        Backend b = r.backend();
        Map<String, JsonArray> byCity = new LinkedHashMap<>();
        for (JsonObject x : b.rows("branches")) {
            JsonObject city = b.find("cities", "cityId", str(x, "cityId"));
            String name = city == null ? "" : str(city, "cityName");
            byCity.computeIfAbsent(name, k -> new JsonArray()).add(obj("branchId", integer(x, "branchId", 0),
                    "branchName", str(x, "branchName"), "branchAddress", str(x, "branchAddress"), "distance", "",
                    "vehicleNum", String.valueOf(b.where("vehicles", "branchId", str(x, "branchId")).size())));
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byCity.entrySet()) {
            out.add(obj("branchRegionName", e.getKey(), "listLongOrderBranchList", e.getValue()));
        }
        return out;
    }

    private JsonElement banners(Backend.Req r) {
        Backend b = r.backend();
        JsonArray out = new JsonArray();
        for (JsonObject x : b.where("banners", "place", "long")) {
            out.add(obj("title", str(x, "messageTitle"), "pictureUrl", b.url(str(x, "fileIdUrl")), "jumpUr", b.url(str(x, "url"))));
        }
        return out;
    }

    /** One entry per vehicle type, priced from its first vehicle; the user's phone and the service phone. */
    private JsonElement carTypes(Backend.Req r) {
        Backend b = r.backend();
        List<String> seen = new ArrayList<>();
        JsonArray types = new JsonArray();
        for (JsonObject v : b.rows("vehicles")) {
            String type = str(v, "companyVehtypeId");
            if (!seen.contains(type)) {
                seen.add(type);
                types.add(obj("companyVehicleTypeId", integer(v, "companyVehtypeId", 0), "brandName", str(v, "vehicleBrand"),
                        "name", str(v, "vehicleTypeName"), "picUrl", b.url(str(v, "vehiclePhotoUrl")),
                        "mileageMoney", str(v, "hourMileage"), "timeMoney", str(v, "minuteMoney")));
            }
        }
        return obj("mobile", str(r.user(), "mobile"), "customerMobile", str(b.config(), "customerMobile"), "typeName", types);
    }

    /** A new called-car order; its id is the answer. */
    private JsonElement callCar(Backend.Req r) {
        Backend b = r.backend();
        long id = b.nextId("callOrders", "id");
        b.insert("callOrders", obj("id", id, "userId", str(r.user(), "userId")));
        return new JsonPrimitive("CC" + id);
    }

    /** Angels by wishes, most first. */
    private JsonElement rank(Backend.Req r) {
        List<JsonObject> angels = r.backend().rows("angels");
        angels.sort((x, y) -> Integer.compare(integer(y, "wishCount", 0), integer(x, "wishCount", 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : angels) {
            out.add(obj("wishUserCode", str(a, "wishUserCode"), "wishCount", str(a, "wishCount")));
        }
        return arr(out);
    }

    /** The first branch (the app sends no branch id). */
    private JsonElement branch(Backend.Req r) {
        JsonObject x = first(r.backend().rows("branches"));
        return obj("branchId", integer(x, "branchId", 0), "branchName", str(x, "branchName"), "branchAddress",
                str(x, "branchAddress"), "branchDesc", str(x, "branchDesc"), "branchLat", str(x, "branchLat"),
                "branchLng", str(x, "branchLng"), "imageUrl", "");
    }
}
