package com.belveren.yuedatravelcar.net.result;

import com.google.gson.annotations.SerializedName;

/**
 * What the payment host needs: payType "1" WeChat (resultMap appid ... sign), "2" Alipay (resultMap.result, the
 * order string).
 */
public class WXAndAliPayBean {
    private String payType;
    private String status;
    private ResultMapBean resultMap;

    public String getPayType() {
        return payType;
    }

    public String getStatus() {
        return status;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private String appid;
        private String noncestr;
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String result;
        private String sign;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getResult() {
            return result;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
