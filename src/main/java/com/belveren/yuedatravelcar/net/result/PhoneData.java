package com.belveren.yuedatravelcar.net.result;

/**
 * Customer service phone number (NEW_GET_CUSTOMER_MOBILE).
 */
public class PhoneData {

    private String customerMobile;

    public String getCustomerMobile() {
        return customerMobile;
    }
}
