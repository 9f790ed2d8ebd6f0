package com.belveren.yuedatravelcar.net.result;

/**
 * Points records.
 */
public class IntegralListBean {

    /**
     * The user's points.
     */
    public static class DataBean {

        /**
         * One points change: scoreType above 0 spends.
         */
        public static class ListUserScoreOperationExtBean {
            private String remark;
            private String createTimeString;
            private int scoreType;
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
