/*
 * Mutable holder for seven string fields, amount and carFee included, so numeric values travel as
 * text with no format checks; every field has a getter and setter.
 */
package com.belveren.yuedatravelcar.net.request;

public class BalancePayRequest {
    private String userId;
    private String token;
    private String castType;
    private String orderNo;
    private String violationId;
    /**
     * Kept as a String; no parsing, rounding or validation happens in this class.
     */
    private String amount;
    private String carFee;

    /**
     * Parameters follow field order. With seven Strings, swapping two arguments compiles
     * unnoticed, and any may be null.
     */
    public BalancePayRequest(String userId,String token,String castType, String orderNo, String violationId, String amount,String carFee) {
        this.userId = userId;
        this.token = token;
        this.castType = castType;
        this.orderNo = orderNo;
        this.violationId = violationId;
        this.amount = amount;
        this.carFee = carFee;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCastType() {
        return castType;
    }

    public void setCastType(String castType) {
        this.castType = castType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getViolationId() {
        return violationId;
    }

    public void setViolationId(String violationId) {
        this.violationId = violationId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCarFee() {
        return carFee;
    }

    public void setCarFee(String carFee) {
        this.carFee = carFee;
    }

    /**
     * Lists all seven fields, token included, with unset fields shown as null.
     */
    @Override
    public String toString() {
        return "BalancePayRequest{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", castType='" + castType + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", violationId='" + violationId + '\'' +
                ", amount='" + amount + '\'' +
                ", carFee='" + carFee + '\'' +
                '}';
    }
}
