package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Fee rules of a charging station (GET_CHARGE_FEE_DETAIL).
 */
public class ChargeRuleBean {
    private List<ChargeFeeBean> data;

    public List<ChargeFeeBean> getData() {
        return data;
    }
}
