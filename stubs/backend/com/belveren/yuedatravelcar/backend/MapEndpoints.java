/* Stand-in for the app's backend: cities, branches and the vehicles parked at them. */
package com.belveren.yuedatravelcar.backend;

import com.belveren.yuedatravelcar.net.api.ServerApi.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.belveren.yuedatravelcar.backend.Backend.dbl;
import static com.belveren.yuedatravelcar.backend.Backend.integer;
import static com.belveren.yuedatravelcar.backend.Backend.obj;
import static com.belveren.yuedatravelcar.backend.Backend.str;

/**
 * Tables: cities {cityId, cityName, cityPyName, open, lat, lng}; branches {branchId, cityId, branchName,
 * branchAddress, branchLat, branchLng, branchType, branchParkingNo, isEnterprise, isRedBag, ...};
 * vehicles {vehId, publishVehId, branchId, status (0 = free), vehNo, ..., prices as NewVehicleDetail names};
 * cityApplications {userId, cityId}; banners {place, messageTitle, fileIdUrl, url}. session.cityId = city last asked for.
 */
public class MapEndpoints implements Backend.Endpoints {

    @Override
    public void register(Backend b) {
        b.route(Api.NEW_GET_BRANCH_LIST, this::branchList);
        b.route(Api.GET_BRANCH_LIST_NEW, this::branchMap);
        b.route(Api.NEW_BRANCH_CITY_APPLYFOR, this::applyCity);
        b.route(Api.NEW_BRANCH_VEHICLE_LIST, this::vehicleList);
        b.route(Api.NEW_GET_OPEN_CITY_LIST, this::openCities);
        b.route(Api.NEW_LONG_ORDER_BANNER, this::longBanners);
    }

    /** Free vehicles at a branch. */
    public static List<JsonObject> freeVehicles(Backend b, String branchId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : b.where("vehicles", "branchId", branchId)) {
            if (integer(v, "status", 0) == 0) {
                out.add(v);
            }
        }
        return out;
    }

    /** Branches of a city (all when cityId <= 0), nearest first within km of lat/lng when given. */
    private static List<JsonObject> branches(Backend b, int cityId, double lat, double lng, double km) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject br : b.rows("branches")) {
            if (cityId > 0 && integer(br, "cityId", 0) != cityId) {
                continue;
            }
            if (lat != 0 || lng != 0) {
                double d = Backend.distance(lat, lng, dbl(br, "branchLat", 0), dbl(br, "branchLng", 0));
                if (km > 0 && d > km * 1000) {
                    continue;
                }
                br = br.deepCopy();
                br.addProperty("distance", Math.round(d));
            }
            out.add(br);
        }
        out.sort((x, y) -> Double.compare(dbl(x, "distance", 0), dbl(y, "distance", 0)));
        return out;
    }

    /** The city asked for; fails 02001 when it is not open. */
    private static void checkOpen(Backend b, int cityId) {
        if (cityId <= 0) {
            return;
        }
        b.session().addProperty("cityId", cityId);
        JsonObject city = b.find("cities", "cityId", String.valueOf(cityId));
        if (city == null || integer(city, "open", 0) != 1) {
            throw new Backend.Fail("02001", "当前城市暂未开通服务");
        }
    }

    private JsonElement branchList(Backend.Req r) {
        Backend b = r.backend();
        int cityId = r.integer(r.str("cityAreaId") != null ? "cityAreaId" : "cityId", -1);
        checkOpen(b, cityId);
        JsonArray out = new JsonArray();
        for (JsonObject br : branches(b, cityId, r.dbl("lat", 0), r.dbl("lng", 0), r.dbl("distance", 0))) {
            out.add(obj("vehBranchId", integer(br, "branchId", 0),
                    "branchName", str(br, "branchName"),
                    "branchAddress", str(br, "branchAddress"),
                    "branchLat", str(br, "branchLat"),
                    "branchLng", str(br, "branchLng"),
                    "branchType", str(br, "branchType"),
                    "branchParkingNo", integer(br, "branchParkingNo", 0),
                    "isEnterprise", integer(br, "isEnterprise", 0),
                    "isRedBag", integer(br, "isRedBag", 0),
                    "distance", integer(br, "distance", 0),
                    "carNum", freeVehicles(b, str(br, "branchId")).size()));
        }
        return out;
    }

    private JsonElement branchMap(Backend.Req r) {
        Backend b = r.backend();
        int cityId = integer(b.session(), "cityId", -1);
        JsonObject city = b.find("cities", "cityId", String.valueOf(cityId));
        JsonArray list = new JsonArray();
        for (JsonObject br : branches(b, cityId, 0, 0, 0)) {
            list.add(obj("branchId", str(br, "branchId"),
                    "branchName", str(br, "branchName"),
                    "branchAddress", str(br, "branchAddress"),
                    "branchType", str(br, "branchType"),
                    "isRedBag", integer(br, "isRedBag", 0),
                    "lat", str(br, "branchLat"),
                    "lng", str(br, "branchLng"),
                    "vehCount", String.valueOf(freeVehicles(b, str(br, "branchId")).size())));
        }
        return obj("isOpen", city == null ? (cityId > 0 ? 0 : 1) : integer(city, "open", 0), "branchList", list);
    }

    private JsonElement applyCity(Backend.Req r) {
        Backend b = r.backend();
        JsonObject u = r.user();
        String cityId = r.any("cityAreaId", "cityId");
        for (JsonObject a : b.where("cityApplications", "userId", str(u, "userId"))) {
            if (str(a, "cityId").equals(cityId)) {
                throw new Backend.Fail("02004", "您已申请过该城市开通");
            }
        }
        b.insert("cityApplications", obj("userId", str(u, "userId"), "cityId", cityId));
        return new JsonObject();
    }

    private JsonElement vehicleList(Backend.Req r) {
        Backend b = r.backend();
        JsonObject br = b.find("branches", "branchId", r.str("branchId"));
        if (br == null) {
            throw new Backend.Fail("1010", "网点不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : freeVehicles(b, str(br, "branchId"))) {
            JsonObject item = v.deepCopy();
            item.addProperty("vehiclePhotoUrl", b.url(str(v, "vehiclePhotoUrl")));
            list.add(item);
        }
        return obj("branchId", integer(br, "branchId", 0), "branchName", str(br, "branchName"), "list", list);
    }

    private JsonElement openCities(Backend.Req r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : r.backend().where("cities", "open", "1")) {
            list.add(obj("cityId", integer(c, "cityId", 0), "cityName", str(c, "cityName"), "cityPyName", str(c, "cityPyName")));
        }
        return obj("list", list);
    }

    private JsonElement longBanners(Backend.Req r) {
        Backend b = r.backend();
        JsonArray out = new JsonArray();
        for (JsonObject x : b.where("banners", "place", "long")) {
            out.add(obj("messageTitle", str(x, "messageTitle"), "fileIdUrl", b.url(str(x, "fileIdUrl")), "url", b.url(str(x, "url"))));
        }
        return out;
    }
}
