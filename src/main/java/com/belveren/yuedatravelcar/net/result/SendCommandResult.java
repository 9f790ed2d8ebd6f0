package com.belveren.yuedatravelcar.net.result;

/**
 * A car command's result; "1" = done.
 */
public class SendCommandResult {
    private String result;

    public String getResult() {
        return result;
    }
}
