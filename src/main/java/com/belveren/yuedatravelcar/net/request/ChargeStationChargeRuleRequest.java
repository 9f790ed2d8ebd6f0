/*
 * Carries only a station code, with no user id or token, set once by the constructor.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * A charging station's fee rules.
 */
public class ChargeStationChargeRuleRequest {
    private String chargeStationCode;

    public ChargeStationChargeRuleRequest(String chargeStationCode) {
        this.chargeStationCode = chargeStationCode;
    }
}
