/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Hands a route to the AMap or Baidu Maps app through their URI schemes.
 */
public class MapNavigationHelper {
    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    public static boolean isAmapInstalled() {
        return new File("/data/data/" + AMAP_PACKAGE).exists();
    }

    public static boolean isBaiduInstalled() {
        return new File("/data/data/" + BAIDU_PACKAGE).exists();
    }

    /** AMap's GCJ-02 latitude and longitude to Baidu's BD-09, returned as {lat, lng}. */
    public static double[] convertCoordinate(double lat, double lng) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065};
    }

    /** t is the AMap route type the caller passes (2 or 4). */
    public static void openAmapRoute(Context context, String sourceApplication, String slat, String slon, String sname,
                                     String dlat, String dlon, String dname, String t) {
        Uri uri = Uri.parse("amapuri://route/plan/?sourceApplication=" + Uri.encode(sourceApplication)
                + "&slat=" + slat + "&slon=" + slon + "&sname=" + Uri.encode(sname)
                + "&dlat=" + dlat + "&dlon=" + dlon + "&dname=" + Uri.encode(dname) + "&dev=0&t=" + t);
        start(context, uri, AMAP_PACKAGE);
    }

    /** mode is Baidu's "driving" or "walking". */
    public static void openBaiduNavigation(Context context, String slat, String slng, String dlat, String dlng,
                                           String mode) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + slat + "," + slng
                + "&destination=" + dlat + "," + dlng + "&mode=" + mode);
        start(context, uri, BAIDU_PACKAGE);
    }

    private static void start(Context context, Uri uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
