package com.belveren.yuedatravelcar.net.request;

/**
 * Branches a car may be returned to (COMPANY_GET_BRANCH_LIST): near a point, by name, for a car.
 */
public class GetSearchBrandRequest {
    private String pickupBranchId;
    private String lat;
    private String lng;
    private String branchType;
    private String branchCityId;
    private String searchContent;
    private String vehicleTypeId;

    public GetSearchBrandRequest(String pickupBranchId, String lat, String lng, String branchType, String branchCityId,
                                 String searchContent, String vehicleTypeId) {
        this.pickupBranchId = pickupBranchId;
        this.lat = lat;
        this.lng = lng;
        this.branchType = branchType;
        this.branchCityId = branchCityId;
        this.searchContent = searchContent;
        this.vehicleTypeId = vehicleTypeId;
    }
}
