/*
 * Holds an optional prompt and a list of long-rent orders. resultList is the only field with a
 * setter, so it is the one code can replace, for example when it merges pages. Each order entry is
 * read-only and carries ids, status, start time, renewal marker, plate, picture and brand.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * The user's long-rent orders (GET_LONG_ORDER_LIST) with an optional HTML prompt.
 */
public class LongOrderListBean {

    private String prompt;
    /**
     * resultList is null until it is filled or set, so callers must check before they iterate or
     * add to it.
     */
    private List<ResultListBean> resultList;

    public String getPrompt() {
        return prompt;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public void setResultList(List<ResultListBean> resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {
        /**
         * orderNo is the raw order number, and orderNoStr is a separate text for display.
         */
        private String orderNo;
        private String orderNoStr;
        /**
         * status is the int to branch on, and statusStr is its display text.
         */
        private int status;
        private String statusStr;
        private String startTimeStr;
        /** "D" for a renewed order */
        private String continued;
        /**
         * This is the display text that goes with continued.
         */
        private String continuedStr;
        private String vehNo;
        private String vehPic;
        private String vehicleBrand;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderNoStr() {
            return orderNoStr;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getStartTimeStr() {
            return startTimeStr;
        }

        public String getContinued() {
            return continued;
        }

        public String getContinuedStr() {
            return continuedStr;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getVehPic() {
            return vehPic;
        }

        public String getVehicleBrand() {
            return vehicleBrand;
        }
    }
}
