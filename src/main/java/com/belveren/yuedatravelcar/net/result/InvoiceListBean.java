package com.belveren.yuedatravelcar.net.result;

/**
 * Invoices of the user.
 */
public class InvoiceListBean {

    /**
     * One invoice: amount, title and state (html).
     */
    public static class DataBean {
        private String money;
        private String invoiceName;
        private String stateStr;

        public String getMoney() {
            return money;
        }

        public String getInvoiceName() {
            return invoiceName;
        }

        public String getStateStr() {
            return stateStr;
        }
    }
}
