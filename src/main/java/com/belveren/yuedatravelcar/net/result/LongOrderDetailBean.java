package com.belveren.yuedatravelcar.net.result;

/**
 * A long-rent order's cost items: basic costs, discounts and extra services.
 */
public class LongOrderDetailBean {

    /**
     * A basic cost, with an explanation tip.
     */
    public static class ListBasicCostBean {
        private String name;
        private String money;
        private String tip;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getTip() {
            return tip;
        }
    }

    /**
     * A discount applied to the order.
     */
    public static class ListChangeDiscountBean {
        private String name;
        private String money;
        private String remark;
        private String eventUrl;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public String getEventUrl() {
            return eventUrl;
        }
    }

    /**
     * An extra service; isCheck 1 when chosen.
     */
    public static class ListChangeServiceBean {
        private String name;
        private String money;
        private String remark;
        private int isCheck;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }

        public String getRemark() {
            return remark;
        }

        public int getIsCheck() {
            return isCheck;
        }
    }
}
