/*
 * Holds one vehicle's past orders under the key vehControlList; each entry gives order number,
 * amount due and end mileage as text, and an int status.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * A car owner's vehicle's past orders (OWNER_HISTORY_ORDER).
 */
public class OwnerHistoryOrderBean {
    private List<VehControlListBean> vehControlList;

    public List<VehControlListBean> getVehControlList() {
        return vehControlList;
    }

    /**
     * One order.
     */
    public static class VehControlListBean {
        private String orderNo;
        private String needPay;
        private String endMileage;
        /**
         * Integer code with no values defined here; it is 0 when the answer omits it.
         */
        private int status;

        public String getOrderNo() {
            return orderNo;
        }

        public String getNeedPay() {
            return needPay;
        }

        public String getEndMileage() {
            return endMileage;
        }

        public int getStatus() {
            return status;
        }
    }
}
