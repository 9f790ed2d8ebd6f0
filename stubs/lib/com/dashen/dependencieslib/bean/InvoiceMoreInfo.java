/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.bean;

/** The optional invoice details. */
public class InvoiceMoreInfo {
    public String account;
    public String bankName;
    public String address;
    public String tel;
    public String remark;
}
