package com.belveren.yuedatravelcar.net.result;

/**
 * The door-to-door service fee; status 0 = the address is out of the service range.
 */
public class ServiceMoneyBean {
    private String money;
    private int status;

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }
}
