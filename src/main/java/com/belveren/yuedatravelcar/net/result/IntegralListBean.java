/*
 * The outer class has no fields of its own. All data sits in the nested DataBean, so code names
 * IntegralListBean.DataBean directly.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Points records.
 */
public class IntegralListBean {

    /**
     * The user's points: a page of his points changes (GET_INTEGRAL_LIST_URL).
     */
    public static class DataBean {
        /**
         * Null when absent, so code must check before it iterates.
         */
        private List<ListUserScoreOperationExtBean> listUserScoreOperationExt;

        public List<ListUserScoreOperationExtBean> getListUserScoreOperationExt() {
            return listUserScoreOperationExt;
        }

        /**
         * One points change: scoreType above 0 spends.
         */
        public static class ListUserScoreOperationExtBean {
            private String remark;
            private String createTimeString;
            /**
             * Under the rule above, a scoreType of 0 or below does not count as a spend, so for
             * example 1 spends while 0 does not.
             */
            private int scoreType;
            /**
             * The amount is a string, so it must be parsed before any sum.
             */
            private String score;

            public String getRemark() {
                return remark;
            }

            public String getCreateTimeString() {
                return createTimeString;
            }

            public int getScoreType() {
                return scoreType;
            }

            public String getScore() {
                return score;
            }
        }
    }
}
