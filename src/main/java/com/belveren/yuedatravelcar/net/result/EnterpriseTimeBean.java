package com.belveren.yuedatravelcar.net.result;

/**
 * Whether an order may be paid by the user's company (NEW_IS_ENTERPRISE): 1 yes.
 */
public class EnterpriseTimeBean {
    private int isEnterpriseTime;

    public int getIsEnterpriseTime() {
        return isEnterpriseTime;
    }
}
