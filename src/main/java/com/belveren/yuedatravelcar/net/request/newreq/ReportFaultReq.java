/*
 * Public-field holder for a fault report: user, token, vehNo, fault type and description, set by
 * the constructor.
 */
package com.belveren.yuedatravelcar.net.request.newreq;

public class ReportFaultReq {
    public String userId;
    public String token;
    public String vehNo;
    public String faultTypeCode;
    public String faultDesc;
    /**
     * [1,2,3]
     */
    public long[] faultImageOssFileIds;

    public ReportFaultReq(String userId, String token, String vehNo, String faultTypeCode, String faultDesc) {
        this.userId = userId;
        this.token = token;
        this.vehNo = vehNo;
        this.faultTypeCode = faultTypeCode;
        this.faultDesc = faultDesc;
    }
}
