package com.belveren.yuedatravelcar.net.result;

/**
 * A licence plate recognised by DeepFinch.
 */
public class DFVehiclePlateInfo {
    private String plate;

    public String getPlate() {
        return plate;
    }
}
