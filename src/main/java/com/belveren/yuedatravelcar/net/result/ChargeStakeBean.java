package com.belveren.yuedatravelcar.net.result;

/**
 * One charging pile: number, fast (eletype 1) or slow, status 0 unavailable, 1 free, 2 charging, 3 booked.
 */
public class ChargeStakeBean {
    private String pilecode;
    private int eletype;
    private int status;

    public String getPilecode() {
        return pilecode;
    }

    public int getEletype() {
        return eletype;
    }

    public int getStatus() {
        return status;
    }
}
