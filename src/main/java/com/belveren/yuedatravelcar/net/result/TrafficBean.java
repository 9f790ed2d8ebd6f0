/*
 * Holds one traffic violation with its order, vehicle, time, place, cause, fine, points, period of
 * use and two picture URLs. It implements Serializable, so a whole violation can be written
 * through Java serialization, and outside code can only read its fields.
 */
package com.belveren.yuedatravelcar.net.result;

import java.io.Serializable;

/**
 * One traffic violation. status "N" = not handled, "I" = proof under review, "Y" = handled.
 */
public class TrafficBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or
     * removing a field changes it, and copies written before then no longer load.
     */
    private int violationId;
    private String orderNo;
    private String vehNo;
    private String status;
    private String date;
    private String address;
    private String reason;
    /**
     * Fine and points are Strings kept as sent; parse them before comparing numerically.
     */
    private String payment;
    private String point;
    /**
     * Start and end of use, both as text.
     */
    private String useBeginTime;
    private String useEndTime;
    private String pictureOneIdUrl;
    private String pictureTwoIdUrl;

    public int getViolationId() {
        return violationId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getAddress() {
        return address;
    }

    public String getReason() {
        return reason;
    }

    public String getPayment() {
        return payment;
    }

    public String getPoint() {
        return point;
    }

    public String getUseBeginTime() {
        return useBeginTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public String getPictureOneIdUrl() {
        return pictureOneIdUrl;
    }

    public String getPictureTwoIdUrl() {
        return pictureTwoIdUrl;
    }
}
