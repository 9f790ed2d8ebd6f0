/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.bean;

/** A WeChat Pay order: payType and the parameters of the pay request. */
public class WxPayBean {
    private String payType;
    private ResultMapBean resultMap;

    public String getPayType() { return payType; }
    public void setPayType(String payType) { this.payType = payType; }
    public ResultMapBean getResultMap() { return resultMap; }
    public void setResultMap(ResultMapBean resultMap) { this.resultMap = resultMap; }

    public static class ResultMapBean {
        private String appid;
        private String noncestr;
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        private String timestamp;

        public String getAppid() { return appid; }
        public void setAppid(String appid) { this.appid = appid; }
        public String getNoncestr() { return noncestr; }
        public void setNoncestr(String noncestr) { this.noncestr = noncestr; }
        public String getPackageX() { return packageX; }
        public void setPackageX(String packageX) { this.packageX = packageX; }
        public String getPartnerid() { return partnerid; }
        public void setPartnerid(String partnerid) { this.partnerid = partnerid; }
        public String getPrepayid() { return prepayid; }
        public void setPrepayid(String prepayid) { this.prepayid = prepayid; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getTimestamp() { return timestamp; }
        public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
    }
}
