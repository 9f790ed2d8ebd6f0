/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.pay;

/** A WeChat Pay order: payType and the parameters of the pay request. */
public class PayParams {
    private String payType;
    private Info info;

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public Info getInfo() { return info; }
    public void setInfo(Info info) { this.info = info; }

    public static class Info extends WxPayReq.Params {
    }
}
