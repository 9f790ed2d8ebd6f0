package com.belveren.yuedatravelcar.net.request;

import com.belveren.yuedatravelcar.net.result.OrderBean;

import java.util.List;

/**
 * A page of the user's orders (NEW_ORDER_NEW_LIST).
 */
public class NewOrderListBean {
    private List<OrderBean> resultList;

    public List<OrderBean> getResultList() {
        return resultList;
    }
}
