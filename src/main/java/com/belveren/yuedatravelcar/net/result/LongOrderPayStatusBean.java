package com.belveren.yuedatravelcar.net.result;

/**
 * A long order after its return; status 4 = nothing left to pay.
 */
public class LongOrderPayStatusBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
