/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.pay;

import com.dashen.dependencieslib.bean.WxPayBean;

/** A WeChat Pay order: payType and the parameters of the pay request. */
public class WXPayInfo {
    private String payType;
    private ResultMap resultMap;

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public ResultMap getResultMap() { return resultMap; }
    public void setResultMap(ResultMap resultMap) { this.resultMap = resultMap; }

    /** The package field under the name packageValue. */
    public static class ResultMap extends WxPayBean.ResultMapBean {
        public String getPackageValue() { return getPackageX(); }
        public void setPackageValue(String packageValue) { setPackageX(packageValue); }
    }
}
