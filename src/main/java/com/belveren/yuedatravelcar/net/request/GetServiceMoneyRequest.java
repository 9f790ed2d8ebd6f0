package com.belveren.yuedatravelcar.net.request;

/**
 * The fee for bringing the car to (flag "1") or fetching it from (flag "2") an address.
 */
public class GetServiceMoneyRequest {
    private String flag;
    private String companyId;
    private String branchId;
    private String userId;
    private String token;
    private String lat;
    private String lng;

    public GetServiceMoneyRequest(String flag, String companyId, String branchId, String userId, String token,
                                  String lat, String lng) {
        this.flag = flag;
        this.companyId = companyId;
        this.branchId = branchId;
        this.userId = userId;
        this.token = token;
        this.lat = lat;
        this.lng = lng;
    }
}
