package com.belveren.yuedatravelcar.net.result;

/**
 * Whether a car may be returned where it stands: isHave 1 = in a return area; otherwise allowOutReturn 1 = allowed for addedPay (payPrompt), 0 = not allowed.
 */
public class CheckInReturnAreaBean {
    private String addedPay;
    private int allowOutReturn;
    private int isHave;
    private String payPrompt;

    public String getAddedPay() {
        return addedPay;
    }

    public int getAllowOutReturn() {
        return allowOutReturn;
    }

    public int getIsHave() {
        return isHave;
    }

    public String getPayPrompt() {
        return payPrompt;
    }
}
