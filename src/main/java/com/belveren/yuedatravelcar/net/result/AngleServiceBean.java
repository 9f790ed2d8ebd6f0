/*
 * Flat holder for one service entry: an avatar URL, a user name, display strings for status, type,
 * verification, button label and tip, a service number, a wish count and an int order status. It
 * has only paired getters and setters and no logic.
 */
package com.belveren.yuedatravelcar.net.result;

public class AngleServiceBean {

    private String avatarUrl;
    private String verfiedString;
    private String serviceNo;
    /**
     * The only numeric field; wishCount below is a String, so counts are kept as text and never
     * parsed here.
     */
    private int orderStatus;
    private String wishCount;
    private String userName;
    /**
     * buttonStatusString and serviceStatus are independent strings; nothing ties either to
     * orderStatus, so a caller changing one must update the others itself.
     */
    private String buttonStatusString;
    private String serviceStatus;
    private String typeString;
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServiceStatus() {
        return serviceStatus;
    }

    public void setServiceStatus(String serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public String getTypeString() {
        return typeString;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public String getVerfiedString() {
        return verfiedString;
    }

    public void setVerfiedString(String verfiedString) {
        this.verfiedString = verfiedString;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getWishCount() {
        return wishCount;
    }

    public void setWishCount(String wishCount) {
        this.wishCount = wishCount;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getButtonStatusString() {
        return buttonStatusString;
    }

    public void setButtonStatusString(String buttonStatusString) {
        this.buttonStatusString = buttonStatusString;
    }

}
