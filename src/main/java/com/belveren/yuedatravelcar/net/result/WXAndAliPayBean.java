/*
 * Carries the pay answer and, in resultMap, what the chosen pay channel needs next: WeChat request
 * fields or an Alipay order string. Callers read payType first to know which resultMap fields are
 * filled.
 */
package com.belveren.yuedatravelcar.net.result;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the pay and recharge requests. payType "1" = WeChat, whose request fields are in resultMap;
 * "2" = Alipay, whose order string is resultMap.result.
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
        /**
         * The JSON key is package, a Java keyword, so Gson maps it onto packageX through this
         * annotation; the field can be renamed as long as the annotation stays.
         */
        @SerializedName("package")
        private String packageX;
        private String partnerid;
        private String prepayid;
        private String sign;
        /**
         * The timestamp is kept as a String, like the other request fields, which are all text.
         */
        private String timestamp;
        private String result;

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

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getResult() {
            return result;
        }
    }
}
