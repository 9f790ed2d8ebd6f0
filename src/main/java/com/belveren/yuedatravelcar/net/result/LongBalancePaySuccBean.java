package com.belveren.yuedatravelcar.net.result;

/**
 * An order paid from the balance; status 10 or 11 for a long order's instalment.
 */
public class LongBalancePaySuccBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
