package com.belveren.yuedatravelcar.net.request;

/**
 * One page of a branch's long-rent cars (type "A" cars, "B" car types).
 */
public class LongRentCarRequest {
    private String userId;
    private String token;
    private String returnTime;
    private String branchCode;
    private int page;
    private String type;

    public LongRentCarRequest(String userId, String token, String returnTime, String branchCode, int page, String type) {
        this.userId = userId;
        this.token = token;
        this.returnTime = returnTime;
        this.branchCode = branchCode;
        this.page = page;
        this.type = type;
    }
}
