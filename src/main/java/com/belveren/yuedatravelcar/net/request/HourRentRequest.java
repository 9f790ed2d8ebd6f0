/*
 * Carries the branch map filter without a search text, making it GetMapBranchRequest minus
 * searchContent. Price bounds, centre, city, gearbox and vehicle type stay strings exactly as the
 * caller passes them.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Branch map query: rent type ("0" hourly, "1" day, "2" month) and the map filter.
 */
public class HourRentRequest {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    private String center;
    private String city;
    private String gearBox;
    private String vehType;

    /**
     * rentType comes first, ahead of the price range; the seven strings are easy to misorder.
     */
    public HourRentRequest(String rentType, String priceStart, String priceEnd, String center, String city,
                           String gearBox, String vehType) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
    }
}
