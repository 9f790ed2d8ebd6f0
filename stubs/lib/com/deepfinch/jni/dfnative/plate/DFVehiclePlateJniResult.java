/* Host stand-in for DeepFinch OCR (vendor SDK, not served): what the plate scanner captured. */
package com.deepfinch.jni.dfnative.plate;

public class DFVehiclePlateJniResult {
    private final byte[] vehiclePlateInfo;

    public DFVehiclePlateJniResult(byte[] vehiclePlateInfo) {
        this.vehiclePlateInfo = vehiclePlateInfo;
    }

    /** The captured plate image (JPEG bytes), sent to the recognition service. */
    public byte[] getVehiclePlateInfo() {
        return vehiclePlateInfo;
    }
}
