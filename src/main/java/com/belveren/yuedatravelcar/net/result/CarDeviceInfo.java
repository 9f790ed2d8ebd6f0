/*
 * Read-only snapshot of one order's car device, mixing int flags and counts with coordinates,
 * codes and money kept as strings. Every field has a getter and none has a setter. After the
 * object is filled it is only read: missing ints read as 0 and missing strings as null.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * An order's car device: position, keys, door state, fuel or charge, the use so far; mileage in metres.
 */
public class CarDeviceInfo {
    private int deviceType;
    private String electricity;
    private int havaLanya;
    private int isElectric;
    /**
     * Latitude and longitude are strings, so map code must handle null and parse them before it
     * builds a position.
     */
    private String latitude;
    private int leftFrontDoor;
    private String longitude;
    private String macAddress;
    /**
     * With the unit in the class comment, 12500 becomes 12.5 km when divided by 1000.0; integer
     * division by 1000 would give 12.
     */
    private int mileage;
    /**
     * These device code and id strings are returned exactly as received; the class neither checks
     * nor changes them.
     */
    private String pinCode;
    private String securityCode;
    private String sn;
    private String snId;
    private String snPassword;
    /**
     * status is a bare int with no named constants in this class, so callers compare raw values.
     */
    private int status;
    private String surplseMileage;
    /**
     * The money and time used so far are strings meant to be shown; no arithmetic is done on them
     * here.
     */
    private String useMileageMoney;
    private String useTime;
    private String useTimeMoney;
    private String vehNo;

    public int getDeviceType() {
        return deviceType;
    }

    public String getElectricity() {
        return electricity;
    }

    public int getHavaLanya() {
        return havaLanya;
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

    public String getMacAddress() {
        return macAddress;
    }

    public int getMileage() {
        return mileage;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public String getSn() {
        return sn;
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

    public String getSurplseMileage() {
        return surplseMileage;
    }

    public String getUseMileageMoney() {
        return useMileageMoney;
    }

    public String getUseTime() {
        return useTime;
    }

    public String getUseTimeMoney() {
        return useTimeMoney;
    }

    public String getVehNo() {
        return vehNo;
    }
}
