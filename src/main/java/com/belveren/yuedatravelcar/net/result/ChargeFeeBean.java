package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * One fee of a charging station and its prices by time of day.
 */
public class ChargeFeeBean {
    private String feeName;
    private List<FeeListBean> feeList;

    public String getFeeName() {
        return feeName;
    }

    public List<FeeListBean> getFeeList() {
        return feeList;
    }

    /**
     * The price in one time period.
     */
    public static class FeeListBean {
        private String openTime;
        private String price;

        public String getOpenTime() {
            return openTime;
        }

        public String getPrice() {
            return price;
        }
    }
}
