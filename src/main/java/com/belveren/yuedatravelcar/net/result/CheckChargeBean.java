package com.belveren.yuedatravelcar.net.result;

/**
 * A car's charge state; state 0 = fine to drive, else remind is shown first.
 */
public class CheckChargeBean {
    private int state;
    private String remind;

    public int getState() {
        return state;
    }

    public String getRemind() {
        return remind;
    }
}
