/*
 * Read-only response bean for the invoice history: a list of past applications, each carrying its
 * creation time, its amount as text, the number of orders it covers and an int state that callers
 * compare against 5.
 */
package com.belveren.yuedatravelcar.net.result.newres;

import java.util.List;

/**
 * 开票历史. state 5 = 已开票.
 */
public class NewInvoiceAppliedList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String createTime;
        private String money;
        private int refOrderNum;
        private int state;

        public String getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public int getRefOrderNum() {
            return refOrderNum;
        }

        public int getState() {
            return state;
        }
    }
}
