/*
 * Describes one event or coupon entry: id and type, a time window, title and description, pay and
 * get amounts, fee fields, a coupon type and a click flag, plus a local isCheck selection flag.
 * Getters and setters are plain, and toString prints every field except isCheck. Several fields
 * are typed Object, so they hold whatever value is assigned with no type checking.
 */
package com.belveren.yuedatravelcar.net.result;

public class BalanceBean {

    private int id;
    private String type;
    private String startTime;
    private String endTime;
    /**
     * An int flag that reads 0 when unset; the class does not restrict it to any range.
     */
    private int isOnetime;
    /**
     * Typed Object, like firstRentHour, fullRentFee, fullRentDisc, couponPrice and picUrl; callers
     * must check the runtime type before using the value, and null is allowed.
     */
    private Object vehEventPreTime;
    private String eventTitle;
    private String eventDesc;
    /**
     * Doubles, so these amounts can carry fractions such as 9.9, while firstRentFee below is an
     * int and cannot.
     */
    private double eventRealpay;
    private double eventVirtualGet;
    private Object firstRentHour;
    private int firstRentFee;
    private Object fullRentFee;
    private Object fullRentDisc;
    private Object couponPrice;
    private Object picUrl;
    private int couponType;
    private int isClick;

    /**
     * Not part of toString, so printing an entry does not show whether it is selected; its
     * accessors are named isCheck and setCheck, not getIsCheck.
     */
    private boolean isCheck;

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this prefix.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsOnetime() {
        return isOnetime;
    }

    public void setIsOnetime(int isOnetime) {
        this.isOnetime = isOnetime;
    }

    public Object getVehEventPreTime() {
        return vehEventPreTime;
    }

    public void setVehEventPreTime(Object vehEventPreTime) {
        this.vehEventPreTime = vehEventPreTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public void setEventDesc(String eventDesc) {
        this.eventDesc = eventDesc;
    }

    public double getEventRealpay() {
        return eventRealpay;
    }

    public void setEventRealpay(double eventRealpay) {
        this.eventRealpay = eventRealpay;
    }

    public double getEventVirtualGet() {
        return eventVirtualGet;
    }

    public void setEventVirtualGet(double eventVirtualGet) {
        this.eventVirtualGet = eventVirtualGet;
    }

    public Object getFirstRentHour() {
        return firstRentHour;
    }

    public void setFirstRentHour(Object firstRentHour) {
        this.firstRentHour = firstRentHour;
    }

    public int getFirstRentFee() {
        return firstRentFee;
    }

    public void setFirstRentFee(int firstRentFee) {
        this.firstRentFee = firstRentFee;
    }

    public Object getFullRentFee() {
        return fullRentFee;
    }

    public void setFullRentFee(Object fullRentFee) {
        this.fullRentFee = fullRentFee;
    }

    public Object getFullRentDisc() {
        return fullRentDisc;
    }

    public void setFullRentDisc(Object fullRentDisc) {
        this.fullRentDisc = fullRentDisc;
    }

    public Object getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(Object couponPrice) {
        this.couponPrice = couponPrice;
    }

    public Object getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(Object picUrl) {
        this.picUrl = picUrl;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    /**
     * isClick is an int flag beside the boolean isCheck; the two are set separately and neither
     * updates the other.
     */
    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    /**
     * Builds one line with each field name and value; String fields are wrapped in single quotes
     * and a null one prints as the word null, for example type='null', while Object fields print
     * their own toString or null.
     */
    @Override
    public String toString() {
        return "BalanceBean{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isOnetime=" + isOnetime +
                ", vehEventPreTime=" + vehEventPreTime +
                ", eventTitle='" + eventTitle + '\'' +
                ", eventDesc='" + eventDesc + '\'' +
                ", eventRealpay=" + eventRealpay +
                ", eventVirtualGet=" + eventVirtualGet +
                ", firstRentHour=" + firstRentHour +
                ", firstRentFee=" + firstRentFee +
                ", fullRentFee=" + fullRentFee +
                ", fullRentDisc=" + fullRentDisc +
                ", couponPrice=" + couponPrice +
                ", picUrl=" + picUrl +
                ", couponType=" + couponType +
                ", isClick=" + isClick +
                '}';
    }
}
