/*
 * Holds trade records in two levels: the outer list has one entry per month label, and each entry
 * holds that month's records. Nothing in the class assigns the lists, so any of them stays null
 * unless filled from outside.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * 交易记录, by month
 */
public class TradingRecordListBean {
    private List<TradingRecordBean> data;

    public List<TradingRecordBean> getData() {
        return data;
    }

    public static class TradingRecordBean {
        private String month;
        private List<RecordBean> record;

        public String getMonth() {
            return month;
        }

        public List<RecordBean> getRecord() {
            return record;
        }

        /**
         * amount "p" = money in, "r" = money out.
         */
        public static class RecordBean {
            private String amount;
            private String month;
            private String payTime;
            private String title;
            /**
             * Money is kept as text, so callers must parse it before any arithmetic.
             */
            private String totalFee;

            public String getAmount() {
                return amount;
            }

            public String getMonth() {
                return month;
            }

            /**
             * The record's only setter: the month can be replaced after the record is built, while
             * the other fields stay as received.
             */
            public void setMonth(String month) {
                this.month = month;
            }

            public String getPayTime() {
                return payTime;
            }

            public String getTitle() {
                return title;
            }

            public String getTotalFee() {
                return totalFee;
            }
        }
    }
}
