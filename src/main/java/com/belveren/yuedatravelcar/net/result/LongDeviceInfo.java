/*
 * Read-only snapshot of the car device on a long order. It differs from CarDeviceInfo by adding an
 * end time and the days remaining, and by having no mileage, money or Bluetooth fields. Every
 * field has only a getter.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * A long order's car device: position, keys, door state, fuel or charge, the days left.
 */
public class LongDeviceInfo {
    private int deviceType;
    private String electricity;
    /**
     * The end time and the days remaining are strings, so any date or count arithmetic needs
     * parsing first.
     */
    private String endTime;
    private int isElectric;
    /**
     * Position strings must be parsed before they are used on a map.
     */
    private String latitude;
    private int leftFrontDoor;
    private String longitude;
    private String remainingDay;
    private String snId;
    private String snPassword;
    private int status;
    private String vehNo;

    public int getDeviceType() {
        return deviceType;
    }

    public String getElectricity() {
        return electricity;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIsElectric() {
        return isElectric;
    }

    public String getLatitude() {
        return latitude;
    }

    public int getLeftFrontDoor() {
        return leftFrontDoor;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getRemainingDay() {
        return remainingDay;
    }

    public String getSnId() {
        return snId;
    }

    public String getSnPassword() {
        return snPassword;
    }

    public int getStatus() {
        return status;
    }

    public String getVehNo() {
        return vehNo;
    }
}
