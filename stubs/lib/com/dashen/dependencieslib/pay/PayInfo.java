/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.pay;

/** A WeChat Pay order: payType and the parameters of the pay request. */
public class PayInfo {
    private String payType;
    private WXPayParams wxPayParams;

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public WXPayParams getWxPayParams() { return wxPayParams; }
    public void setWxPayParams(WXPayParams wxPayParams) { this.wxPayParams = wxPayParams; }

    /** The timestamp field under the name timeStamp. */
    public static class WXPayParams extends WxPayReq.Params {
        public void setTimeStamp(String timeStamp) { setTimestamp(timeStamp); }
    }
}
