/*
 * Holds the recharge options list; getData returns null when no list was filled in.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * 充值金额选项
 */
public class BalanceListBean {
    private List<BalanceBean> data;

    public List<BalanceBean> getData() {
        return data;
    }
}
