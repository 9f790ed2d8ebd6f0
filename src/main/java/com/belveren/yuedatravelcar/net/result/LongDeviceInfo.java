package com.belveren.yuedatravelcar.net.result;

/**
 * A long-rent order's car and device: position, fuel or charge, days left, door state.
 */
public class LongDeviceInfo {
    private String snId;
    private String snPassword;
    private int status;
    private String latitude;
    private String longitude;
    private String endTime;
    private int isElectric;
    private String deviceType;
    private String electricity;
    private String remainingDay;
    private int leftFrontDoor;
    private String vehNo;

    public String getSnId() {
        return snId;
    }

    public String getSnPassword() {
        return snPassword;
    }

    public int getStatus() {
        return status;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getRemainingDay() {
        return remainingDay;
    }

    public int getLeftFrontDoor() {
        return leftFrontDoor;
    }

    public String getVehNo() {
        return vehNo;
    }
}
