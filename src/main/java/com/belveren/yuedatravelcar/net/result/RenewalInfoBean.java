/*
 * Holds one long-rent order's car brand, plate and term as text, and two lists of money items, one
 * for the first rental and one for renewals. Both lists share one item shape, since
 * ListMoneyContinuedBean extends ListMoneyLongOrderBean without adding anything.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * A renewed long-rent order (NEW_GET_ORDER_DETAILS): the car, its term and the money items of
 * the first rental and of the renewals.
 */
public class RenewalInfoBean {
    private String vehicleBrand;
    private String vehNo;
    private String startTime;
    private String endTime;
    private List<ListMoneyLongOrderBean> listMoneyLongOrder;
    private List<ListMoneyContinuedBean> listMoneyContinued;

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public String getVehNo() {
        return vehNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<ListMoneyLongOrderBean> getListMoneyLongOrder() {
        return listMoneyLongOrder;
    }

    public List<ListMoneyContinuedBean> getListMoneyContinued() {
        return listMoneyContinued;
    }

    public static class ListMoneyLongOrderBean {
        private String name;
        private String money;
        /**
         * Each item can carry a tip and an event URL beside its name and text amount; either may
         * be null.
         */
        private String tip;
        private String eventUrl;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getTip() {
            return tip;
        }

        public String getEventUrl() {
            return eventUrl;
        }
    }

    /**
     * Empty subclass, so code handling ListMoneyLongOrderBean also handles renewal items.
     */
    public static class ListMoneyContinuedBean extends ListMoneyLongOrderBean {
    }
}
