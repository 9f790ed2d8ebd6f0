/* Host stand-in for DeepFinch OCR (vendor SDK, not served): a plate scan result. */
package com.deepfinch.plate.model;

import com.deepfinch.jni.dfnative.plate.DFVehiclePlateJniResult;

public class DFVehiclePlateModel {
    private final DFVehiclePlateJniResult cardJniResult;

    public DFVehiclePlateModel(DFVehiclePlateJniResult cardJniResult) {
        this.cardJniResult = cardJniResult;
    }

    public DFVehiclePlateJniResult getCardJniResult() {
        return cardJniResult;
    }
}
