/*
 * Holds the coupon list. Each entry has ids, a price, a status, a type, an end date and texts.
 * Only publishEventId and eventDesc have setters, so every other field stays as filled.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * 优惠券列表. couponType 1 = 代金券, 2 = 折扣.
 */
public class CouponListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int eventId;
        private int publishEventId;
        /**
         * couponPrice is a double, unlike most money fields in these beans, which are strings.
         */
        private double couponPrice;
        private int couponStatus;
        private int couponType;
        /**
         * endDate is a string, so it must be parsed before any date comparison.
         */
        private String endDate;
        private String eventDesc;
        private String eventTitle;

        public int getEventId() {
            return eventId;
        }

        public int getPublishEventId() {
            return publishEventId;
        }

        /**
         * Together with setEventDesc, these are the only ways to change an entry after it is
         * filled.
         */
        public void setPublishEventId(int publishEventId) {
            this.publishEventId = publishEventId;
        }

        public double getCouponPrice() {
            return couponPrice;
        }

        public int getCouponStatus() {
            return couponStatus;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public void setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
        }

        public String getEventTitle() {
            return eventTitle;
        }
    }
}
