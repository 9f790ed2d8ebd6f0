/*
 * Holds the data for an invoice application: a user, the orders it covers, the invoice title type
 * and recipient email, plus optional company, bank and remark details. Two constructors build
 * either the full form or a short form, and getters and setters then give mutable access to every
 * field.
 */
package com.belveren.yuedatravelcar.net.request.newreq;

/**
 * 发票申请请求
 */
public class NewInvoiceApplyReq {
    private String userId;

    /**
     * A single String rather than a collection, so it holds whatever one value the caller passes;
     * the class neither splits nor validates it.
     */
    private String orderNoList;

    /**
     * Passed by both constructors, so unlike the optional String fields it is always set
     * explicitly at creation.
     */
    private int invoiceNameType;//发票抬头
    private String invoiceName;//个人或单位名称
    private String taxpayerIdentification;//单位/企业识别号
    private String email;

    private String companyAddress;

    private String comPhoneNum;

    private String bankName;

    private String bankAccount;

    private String serviceRemark;

    /**
     * Full form: sets all eleven fields, including company address, phone, bank details and the
     * remark.
     */
    public NewInvoiceApplyReq(String userId, String orderNoList, int invoiceNameType, String invoiceName, String taxpayerIdentification,
                              String email, String companyAddress, String comPhoneNum, String bankName, String bankAccount
            , String serviceRemark) {
        this.userId = userId;
        this.orderNoList = orderNoList;
        this.invoiceNameType = invoiceNameType;
        this.invoiceName = invoiceName;
        this.taxpayerIdentification = taxpayerIdentification;
        this.email = email;
        this.companyAddress = companyAddress;
        this.comPhoneNum = comPhoneNum;
        this.bankName = bankName;
        this.bankAccount = bankAccount;
        this.serviceRemark = serviceRemark;
    }

    /**
     * Short form for when only a title type and email are known; invoiceName,
     * taxpayerIdentification, company, bank and remark fields stay null until their setters are
     * called.
     */
    public NewInvoiceApplyReq(String userId, String orderNoList, int invoiceNameType, String email) {
        this.userId = userId;
        this.orderNoList = orderNoList;
        this.invoiceNameType = invoiceNameType;
        this.email = email;
    }

    /**
     * The accessors below are plain reads and writes with no validation, so a setter can overwrite
     * a value given to either constructor, including with null.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getInvoiceNameType() {
        return invoiceNameType;
    }

    public void setInvoiceNameType(int invoiceNameType) {
        this.invoiceNameType = invoiceNameType;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getTaxpayerIdentification() {
        return taxpayerIdentification;
    }

    public void setTaxpayerIdentification(String taxpayerIdentification) {
        this.taxpayerIdentification = taxpayerIdentification;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getComPhoneNum() {
        return comPhoneNum;
    }

    public void setComPhoneNum(String comPhoneNum) {
        this.comPhoneNum = comPhoneNum;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public String getOrderNoList() {
        return orderNoList;
    }

    public void setOrderNoList(String orderNoList) {
        this.orderNoList = orderNoList;
    }
}
