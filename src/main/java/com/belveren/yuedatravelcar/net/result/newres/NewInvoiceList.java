package com.belveren.yuedatravelcar.net.result.newres;

import java.io.Serializable;
import java.util.List;

/**
 * 可开发票的行程 (finished orders not yet invoiced). orderType 0 = 分时, 1 = 长租.
 */
public class NewInvoiceList {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable: the selected rows are passed to the invoice form as an extra.
     */
    public static class ListBean implements Serializable {
        private String orderNo;
        private int orderType;
        private String brandName;
        private String vehNo;
        private String createTime;
        private double needPay;

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getVehNo() {
            return vehNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public double getNeedPay() {
            return needPay;
        }
    }
}
