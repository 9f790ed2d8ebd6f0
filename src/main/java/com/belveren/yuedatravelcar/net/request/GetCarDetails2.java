/*
 * Carries the company car-type, company and shop ids with the rent type and credentials, all fixed
 * at construction.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * A car model's details for a long order (LONG_GETRENTDETAIL).
 */
public class GetCarDetails2 {
    private String companyVehTypeId;
    private String companyId;
    private String shopId;
    private String rentType;
    private String userId;
    private String token;

    /**
     * Ids come first and credentials last; all six are Strings, so order mistakes still compile.
     */
    public GetCarDetails2(String companyVehTypeId, String companyId, String shopId, String rentType, String userId,
                          String token) {
        this.companyVehTypeId = companyVehTypeId;
        this.companyId = companyId;
        this.shopId = shopId;
        this.rentType = rentType;
        this.userId = userId;
        this.token = token;
    }
}
