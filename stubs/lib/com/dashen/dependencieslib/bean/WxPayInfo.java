/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.bean;

/** A WeChat Pay order: payType and the parameters of the pay request. */
public class WxPayInfo {
    private String payType;
    private ResultMap resultMap;

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public ResultMap getResultMap() { return resultMap; }
    public void setResultMap(ResultMap resultMap) { this.resultMap = resultMap; }

    public static class ResultMap extends WxPayBean.ResultMapBean {
    }
}
