/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.pay;

/** A WeChat Pay order: payType and the parameters of the pay request. */
public class WXPayReq {
    private String payType;
    private WXParams params;

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public WXParams getParams() { return params; }
    public void setParams(WXParams params) { this.params = params; }

    public static class WXParams extends WxPayReq.Params {
    }
}
