/*
 * Holds two strings for an invoice, both read-only and null when absent.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 发票内容与开票方
 */
public class InvoiceMessageBean {
    private String invoiceType;
    private String billingPparty;

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getBillingPparty() {
        return billingPparty;
    }
}
