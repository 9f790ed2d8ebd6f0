package com.belveren.yuedatravelcar.net.result.newres;

/**
 * May the user take the car (NEW_BRANCH_VEHICLE_USE_VALIDA): code "0" yes, with the minutes the car is kept for
 * him; "3" not verified; any other code refused with msg.
 */
public class VehicleUseValida {
    private String code;
    private String msg;
    private String time;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }
}
