/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.bean;

/** A WeChat Pay order: payType and the parameters of the pay request. */
public class WxPayMap {
    private String payType;
    private ResultMapBean resultMap;

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public ResultMapBean getResultMap() { return resultMap; }
    public void setResultMap(ResultMapBean resultMap) { this.resultMap = resultMap; }

    public static class ResultMapBean extends WxPayBean.ResultMapBean {
    }
}
