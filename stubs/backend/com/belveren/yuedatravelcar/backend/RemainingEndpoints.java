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
import java.util.List;

import static com.belveren.yuedatravelcar.backend.Backend.arr;
import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Tables: ownerVehicles {vehId, userId, vehNo, lat, lng, vehRentStatus READY/UNPUB/.., totalRevenue,
 * vehiclePhotosurl, sn, snId, snPassword, macAddress, pinCode, securityCode, mileage, electricity, isElectric,
 * leftFrontDoor}; ownerOrders {vehId, orderNo, status, needPay, endMileage, startTimeStr, endTimeStr, drivenDistance,
 * orderCost}; trips {userId, makeAppointmentId, origin, originId, destination, destinationId, time, remark,
 * sendCarSite, isModify, state, travelsStatus}; tripDict {id, description}; discountTrips {robSingleId, ..., status
 * 0 open / 1 taken, statusStr, userId once taken}; chargeFees {feeName, feeList[{openTime, price}]}; posted:
 * callOrders, longCarPicks. Long-rent device info and renewal use longOrders (LongRentEndpoints), car types the
 * vehicles, the ranking the angels, banners the "long" banners.
 */
public class RemainingEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.route(Api.VEH_BY_ID, r -> obj("vehOrderList", arr(Collections.singletonList(vehicle(r, "vehId")))));
        b.route(Api.UPLINE_OR_OFFLINE, this::switchLine);
        b.route(Api.OWNER_HISTORY_ORDER, r -> obj("vehControlList", arr(b.where("ownerOrders", "vehId", r.str("vehicleId")))));
        b.route(Api.OWNER_VEHICLE_DETAIL, this::vehicleOrders);
        b.route(Api.GET_CMS_CONTROL, r -> vehicle(r, "vehId"));
        b.route(Api.SEND_CMS_COMMAND, r -> {
            vehicle(r, "snId");
            return obj();
        });
        b.route(Api.GET_LONG_DEVICE_INFO_URL, this::longDevice);
        b.route(Api.CANCEL_LONG_ORDER, this::cancelLong);
        b.route(Api.UPDATE_RENEWAL_TIME_URL, this::renewalTime);
        b.route(Api.GET_LONG_RENT_DOT_LIST_URL, this::regions);
        b.route(Api.SAVE_CAR_INFO_URL, r -> {
            b.insert("longCarPicks", obj("userId", str(r.user(), "userId"), "branchCode", r.str("branchCode"),
                    "vehiclePublishId", r.str("vehiclePublishId"), "companyVehicleTypeId", r.str("companyVehicleTypeId")));
            return obj();
        });
        b.route(Api.LONG_RENT_BANNER_LIST_URL, this::banners);
        b.route(Api.GET_BRANDLIST, this::carTypes);
        b.route(Api.ESTIMATED_COST, this::estimate);
        b.route(Api.CALL_CAR, this::callCar);
        b.route(Api.GET_TRIP_LIST_URL, r -> obj("dictList", arr(b.rows("tripDict")),
                "resultList", arr(b.where("trips", "userId", str(r.user(), "userId")))));
        b.route(Api.SAVE_TRIP_URL, this::saveTrip);
        b.route(Api.DEL_TRIP_URL, r -> {
            b.table("trips").remove(trip(r));
            return obj();
        });
        b.route(Api.GET_CAR_DISCOUNT_LIST_URL, this::discountTrips);
        b.route(Api.ROBBING_TRIP_URL, this::rob);
        b.route(Api.GET_WISH_RANK_URL, this::rank);
        b.route(Api.BRANCH_DETAILS, this::branch);
        b.route(Api.GET_CHARGE_FEE_DETAIL, r -> arr(b.rows("chargeFees")));
        b.route(Api.CHANGE_STATION, b.handler(Api.NEW_CHANGE_STATION));
        b.route(Api.APPLY_FOR_OPEN_SERVICE, b.handler(Api.NEW_BRANCH_CITY_APPLYFOR));
        b.route(Api.OWNER_VEHICLE_LIST, r -> obj("vehOrderList", arr(b.where("ownerVehicles", "userId", str(r.user(r.rest), "userId")))));
        b.route(Api.GET_RENT_CAR_LIST, this::rentCars);
    }

    /** The owner's vehicle with the request's value of key (fails "3001" when there is none). */
    private static JsonObject vehicle(Backend.Req r, String key) {
        JsonObject v = r.backend().find("ownerVehicles", key, r.str(key));
        if (v == null) {
            throw new Backend.Fail("3001", "车辆不存在");
        }
        return v;
    }

    /** Takes the vehicle off line (READY or RENT: STOPPUB, publishing stopped) or puts it on line (READY). */
    private JsonElement switchLine(Backend.Req r) {
        JsonObject v = vehicle(r, "vehId");
        String status = str(v, "vehRentStatus");
        boolean off = "READY".equals(status) || "RENT".equals(status);
        v.addProperty("vehRentStatus", off ? "STOPPUB" : "READY");
        r.message = off ? "车辆已下线" : "车辆已上线";
        return obj("vehicleList", arr(Collections.singletonList(v)));
    }

    /** The vehicle's orders with its position, their count and total cost. */
    private JsonElement vehicleOrders(Backend.Req r) {
        JsonObject v = vehicle(r, "vehId");
        List<JsonObject> orders = r.backend().where("ownerOrders", "vehId", str(v, "vehId"));
        double sum = 0;
        for (JsonObject o : orders) {
            sum += dbl(o, "orderCost", 0);
        }
        return obj("latitude", dbl(v, "lat", 0), "longitude", dbl(v, "lng", 0), "vehicleCostSum", String.format("%.2f", sum),
                "orderCount", orders.size(), "data", arr(orders));
    }

    /** The user's long order with the request's orderNo. */
    private static JsonObject longOrder(Backend.Req r) {
        JsonObject o = r.backend().find("longOrders", "orderNo", r.str("orderNo"));
        if (o == null || !str(o, "userId").equals(str(r.user(), "userId"))) {
            throw new Backend.Fail("1101", "订单不存在");
        }
        return o;
    }

    /** The order's car and its whole days left. */
    private JsonElement longDevice(Backend.Req r) throws Exception {
        JsonObject o = longOrder(r);
        Date end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(o, "endTime"));
        long days = Math.max(0, (end.getTime() - System.currentTimeMillis()) / 86400000L);
        return obj("status", integer(o, "status", 0), "vehNo", str(o, "vehNo"), "endTime", str(o, "endTime"),
                "remainingDay", days + "天", "snId", "LR" + str(o, "orderId"), "snPassword", "", "isElectric", 0,
                "electricity", "", "leftFrontDoor", 1);
    }

    /** Only a reserved order (status 1) can be cancelled (status 7). */
    private JsonElement cancelLong(Backend.Req r) {
        JsonObject o = longOrder(r);
        if (integer(o, "status", 0) != 1) {
            throw new Backend.Fail("1102", "当前订单状态不可取消");
        }
        o.addProperty("status", 7);
        return obj();
    }

    /** Moves the order's end to the renewal time, which must be later. */
    private JsonElement renewalTime(Backend.Req r) {
        JsonObject o = longOrder(r);
        String time = r.str("renewalTime");
        if (time == null || time.compareTo(str(o, "endTime")) <= 0) {
            throw new Backend.Fail("1104", "续租时间须晚于当前还车时间");
        }
        o.addProperty("endTime", time);
        return obj();
    }

    /** The city's branches nearest first, with the vehicles standing at each, under the city's name. */
    private JsonElement regions(Backend.Req r) {
        Backend b = r.backend();
        double lat = r.dbl("latitude", 0);
        double lng = r.dbl("longitude", 0);
        List<JsonObject> branches = b.where("branches", "cityId", r.str("cityId"));
        branches.sort((x, y) -> Double.compare(Backend.distance(lat, lng, dbl(x, "branchLat", 0), dbl(x, "branchLng", 0)),
                Backend.distance(lat, lng, dbl(y, "branchLat", 0), dbl(y, "branchLng", 0))));
        JsonArray list = new JsonArray();
        for (JsonObject x : branches) {
            double km = Backend.distance(lat, lng, dbl(x, "branchLat", 0), dbl(x, "branchLng", 0));
            list.add(obj("branchId", integer(x, "branchId", 0), "branchName", str(x, "branchName"),
                    "branchAddress", str(x, "branchAddress"), "distance", String.format("%.1fkm", km),
                    "vehicleNum", String.valueOf(b.where("vehicles", "branchId", str(x, "branchId")).size())));
        }
        JsonObject city = b.find("cities", "cityId", r.str("cityId"));
        return list.size() == 0 ? new JsonArray() : arr(Collections.singletonList(obj("branchRegionName", str(city, "cityName"),
                "listLongOrderBranchList", list)));
    }

    private JsonElement banners(Backend.Req r) {
        Backend b = r.backend();
        JsonArray out = new JsonArray();
        for (JsonObject x : b.where("banners", "place", "long")) {
            out.add(obj("title", str(x, "messageTitle"), "pictureUrl", b.url(str(x, "fileIdUrl")), "jumpUr", b.url(str(x, "url"))));
        }
        return out;
    }

    /** The first vehicle of each type standing in the city; the user's phone and the service phone. */
    private JsonElement carTypes(Backend.Req r) {
        Backend b = r.backend();
        List<String> seen = new ArrayList<>();
        JsonArray types = new JsonArray();
        for (JsonObject x : b.where("branches", "cityId", r.str("city"))) {
            for (JsonObject v : b.where("vehicles", "branchId", str(x, "branchId"))) {
                String type = str(v, "companyVehtypeId");
                if (!seen.contains(type)) {
                    seen.add(type);
                    types.add(obj("companyVehicleTypeId", integer(v, "companyVehtypeId", 0), "brandName", str(v, "vehicleBrand"),
                            "name", str(v, "vehicleTypeName"), "picUrl", b.url(str(v, "vehiclePhotoUrl")),
                            "mileageMoney", str(v, "hourMileage"), "timeMoney", str(v, "minuteMoney")));
                }
            }
        }
        return obj("mobile", str(r.user(), "mobile"), "customerMobile", str(b.config(), "customerMobile"), "typeName", types);
    }

    /** The straight way from origin to destination ("lng,lat") at the type's price per kilometre. */
    private JsonElement estimate(Backend.Req r) {
        JsonObject v = r.backend().find("vehicles", "companyVehtypeId", r.str("companyVehicleTypeId"));
        if (v == null) {
            throw new Backend.Fail("1010", "请选择车型");
        }
        String[] from = r.str("origin").split(",");
        String[] to = r.str("destination").split(",");
        double km = Backend.distance(Double.parseDouble(from[1]), Double.parseDouble(from[0]),
                Double.parseDouble(to[1]), Double.parseDouble(to[0]));
        return new JsonPrimitive(Math.round(km * dbl(v, "hourMileage", 0) * 100) / 100.0);
    }

    /** A new called-car order; its id is the answer. */
    private JsonElement callCar(Backend.Req r) {
        Backend b = r.backend();
        long id = b.nextId("callOrders", "id");
        b.insert("callOrders", obj("id", id, "userId", str(r.user(), "userId"), "startArea", r.str("startArea"),
                "endArea", r.str("endArea"), "bookTime", r.str("bookTime"), "companyVehicleTypeId", r.str("companyVehicleTypeId")));
        return new JsonPrimitive("CC" + id);
    }

    /** The user's trip with the request's makeAppointmentId. */
    private static JsonObject trip(Backend.Req r) {
        for (JsonObject t : r.backend().where("trips", "userId", str(r.user(), "userId"))) {
            if (str(t, "makeAppointmentId").equals(r.str("makeAppointmentId"))) {
                return t;
            }
        }
        throw new Backend.Fail("1201", "行程不存在");
    }

    /** A new trip for makeAppointmentId -1, else the trip changed. */
    private JsonElement saveTrip(Backend.Req r) {
        Backend b = r.backend();
        JsonObject t;
        if (r.integer("makeAppointmentId", -1) == -1) {
            t = b.insert("trips", obj("userId", str(r.user(), "userId"), "makeAppointmentId", b.nextId("trips", "makeAppointmentId"),
                    "isModify", 1, "state", "待出行", "travelsStatus", 0));
        } else {
            t = trip(r);
        }
        for (String key : new String[]{"originId", "destinationId", "time", "remark", "sendCarSite"}) {
            Backend.put(t, key, r.str(key));
        }
        return obj();
    }

    /** Type 1: the open discounted trips and those the user holds; type 2: those the user took. */
    private JsonElement discountTrips(Backend.Req r) {
        String user = str(r.user(), "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.backend().rows("discountTrips")) {
            if (user.equals(str(t, "userId")) || r.integer("type", 1) == 1 && integer(t, "status", 0) == 0) {
                out.add(t);
            }
        }
        return arr(out);
    }

    /** Takes an open discounted trip (status 0); the user who holds one (status 1) gives it back. */
    private JsonElement rob(Backend.Req r) {
        JsonObject t = r.backend().find("discountTrips", "robSingleId", r.str("robSingleId"));
        String user = str(r.user(), "userId");
        if (t != null && r.integer("status", 0) == 1 && user.equals(str(t, "userId"))) {
            t.remove("userId");
            t.addProperty("status", 0);
            t.addProperty("statusStr", "抢单");
            return obj();
        }
        if (t == null || integer(t, "status", 0) != 0) {
            throw new Backend.Fail("1301", "该行程已被抢");
        }
        t.addProperty("status", 1);
        t.addProperty("statusStr", "已抢");
        t.addProperty("userId", user);
        return obj();
    }

    /** Angels by wishes, most first. */
    /** type "C": by the angels' wishes of this month (monthWishCount), else by all their wishes. */
    private JsonElement rank(Backend.Req r) {
        String key = "C".equals(r.str("type")) ? "monthWishCount" : "wishCount";
        List<JsonObject> angels = r.backend().rows("angels");
        angels.sort((x, y) -> Integer.compare(integer(y, key, 0), integer(x, key, 0)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : angels) {
            out.add(obj("wishUserCode", str(a, "wishUserCode"), "wishCount", str(a, key)));
        }
        return arr(out);
    }

    private JsonElement branch(Backend.Req r) {
        JsonObject x = r.backend().find("branches", "branchId", r.str("branchId"));
        if (x == null) {
            throw new Backend.Fail("1010", "网点不存在");
        }
        return obj("branchId", integer(x, "branchId", 0), "branchName", str(x, "branchName"), "branchAddress",
                str(x, "branchAddress"), "branchDesc", str(x, "branchDesc"), "branchLat", str(x, "branchLat"),
                "branchLng", str(x, "branchLng"), "imageUrl", "");
    }

    /**
     * The first vehicle of each type with its prices for rentType 0 (by the minute, no daily cap: templateType 1, the
     * minute template), 1 (by the day) or 2 (by the month: the types that have a month price); a day or month rent has
     * no time template (templateType 2).
     */
    private JsonElement rentCars(Backend.Req r) {
        Backend b = r.backend();
        String rentType = r.str("rentType");
        String prices = "0".equals(rentType) ? "hour" : "1".equals(rentType) ? "day" : null;
        List<String> seen = new ArrayList<>();
        JsonArray cars = new JsonArray();
        for (JsonObject v : b.rows("vehicles")) {
            String type = str(v, "companyVehtypeId");
            JsonObject month = b.find("longRentPrices", "companyVehtypeId", type);
            if (seen.contains(type) || prices == null && month == null) {
                continue;
            }
            seen.add(type);
            cars.add(obj("templateType", "0".equals(rentType) ? 1 : 2, "vehTypeName", str(v, "vehicleTypeName"), "picUrl", b.url(str(v, "vehiclePhotoUrl")),
                    "insuranceMoney", prices == null ? 0 : dbl(v, prices + "Insurance", 0),
                    "hourRentServiceCharge", prices == null ? 0 : dbl(v, prices + "RentServiceCharge", 0),
                    "minuteMoney", str(v, "minuteMoney"), "hourMileageMoney", str(v, "hourMileage"),
                    "dayRent", "1".equals(rentType) ? dbl(v, "dayWorkingDayRent", -1) : -1, "dayMileageMoney", str(v, "dayMileage"),
                    "monthRent", str(month, "monthPrice")));
        }
        return cars;
    }
}
