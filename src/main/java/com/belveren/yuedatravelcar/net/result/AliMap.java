/*
 * Wraps a payment reply in two levels, so code reads the string through
 * getResultMap().getResult(). payType has a setter but no getter, so it is never read back here.
 * getResultMap returns null until a map is set.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * An Alipay payment: payType and the order string in resultMap.result.
 */
public class AliMap {

    private String payType;
    private ResultMapBean resultMap;

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public void setResultMap(ResultMapBean resultMap) {
        this.resultMap = resultMap;
    }

    /**
     * The nested holder mirrors the reply's resultMap.result shape; its result is null until it is
     * set.
     */
    public static class ResultMapBean {
        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
