/*
 * Holds the filter of a long-rent branch map search as eight strings, set once by the constructor.
 * There are no getters, so the values can only be read by reflection on the private fields.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * Long-rent branch map query (GET_SHOPLIST): rent type, the map filter and a search text.
 */
public class GetMapBranchRequest {
    private String rentType;
    private String priceStart;
    private String priceEnd;
    /**
     * The map centre is a single string, so a point must arrive already joined into one text.
     */
    private String center;
    private String city;
    private String gearBox;
    private String vehType;
    private String searchContent;

    public GetMapBranchRequest(String rentType, String priceStart, String priceEnd, String center, String city,
                               String gearBox, String vehType, String searchContent) {
        this.rentType = rentType;
        this.priceStart = priceStart;
        this.priceEnd = priceEnd;
        this.center = center;
        this.city = city;
        this.gearBox = gearBox;
        this.vehType = vehType;
        this.searchContent = searchContent;
    }
}
