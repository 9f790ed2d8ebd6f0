/*
 * Read-only view of a car and its device for remote control. It has a getter for each field and no
 * setter, so values stay as filled and absent ones read as null or 0. Its fields largely match
 * CarDeviceInfo, but some types differ.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * The owner's car and its device for remote control (GET_CMS_CONTROL).
 */
public class CmsBean {
    private String snId;
    private String snPassword;
    private String sn;
    private String macAddress;
    private String pinCode;
    private String securityCode;
    /**
     * Position comes as two strings, so it must be parsed before use, as in CarDeviceInfo.
     */
    private String latitude;
    private String longitude;
    private String vehNo;
    /**
     * Unlike CarDeviceInfo, mileage here is a String, so logic shared between the two classes has
     * to convert it.
     */
    private String mileage;
    /**
     * isElectric and leftFrontDoor are int flags with the same names as in CarDeviceInfo.
     */
    private int isElectric;
    private String electricity;
    private int leftFrontDoor;

    public String getSnId() {
        return snId;
    }

    public String getSnPassword() {
        return snPassword;
    }

    public String getSn() {
        return sn;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getMileage() {
        return mileage;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public String getElectricity() {
        return electricity;
    }

    public int getLeftFrontDoor() {
        return leftFrontDoor;
    }
}
