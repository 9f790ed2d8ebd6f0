/*
 * Wraps a list of past reimbursement records, each with a time, a remark and a state text, all
 * strings and read-only.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * 历史报销
 */
public class HistoricalReimbursementBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String createTime;
        private String remark;
        /**
         * The state comes only as text, so code can display it but has no code value to branch on.
         */
        private String statestr;

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatestr() {
            return statestr;
        }
    }
}
