/*
 * Public-field holder for a user id and three uploaded file ids, all set by the constructor.
 */
package com.belveren.yuedatravelcar.net.request.newreq;

/**
 * 用户实名认证申请
 */
public class ReportIdCardReq {
    public String userId;

    public String identity_positive_file_id;
    public String drive_license_file_id;
    public String identity_other_file_id;

    /**
     * Note the argument order: identity_other_file_id comes before drive_license_file_id, unlike
     * the field order.
     */
    public ReportIdCardReq(String userId, String identity_positive_file_id, String identity_other_file_id, String drive_license_file_id) {
        this.userId = userId;
        this.identity_positive_file_id = identity_positive_file_id;
        this.drive_license_file_id = drive_license_file_id;
        this.identity_other_file_id = identity_other_file_id;
    }
}
