/*
 * Holds a list of privilege entries, each a flat set of fields covering both kinds: coupon fields
 * such as couponType, couponPrice and the rent hour and fee limits, and event fields such as
 * title, description and paid and gained amounts. The class does not enforce which fields are set
 * for a given type; unused ones stay null or 0.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * The user's privileges shown as a cover flow (GET_PRIVILEGE_LIST).
 */
public class PrivilegeBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One privilege: type "0" no coupon, else a coupon or event.
     */
    public static class DataBean {
        private String type;
        private int couponType;
        private String noCoupon;
        private String picUrl;
        private String eventTitle;
        private String eventDesc;
        private String couponPrice;
        private String startTime;
        private String endTime;
        /**
         * Event money values are doubles while couponPrice is text, so comparing them needs a
         * conversion.
         */
        private double eventRealpay;
        private double eventVirtualGet;
        /**
         * firstRentHour is text, firstRentFee an int, and fullRentFee and fullRentDisc are text;
         * these mixed types mean each needs its own conversion.
         */
        private String firstRentHour;
        private int firstRentFee;
        private String fullRentFee;
        private String fullRentDisc;

        public String getType() {
            return type;
        }

        public int getCouponType() {
            return couponType;
        }

        public String getNoCoupon() {
            return noCoupon;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getEventTitle() {
            return eventTitle;
        }

        public String getEventDesc() {
            return eventDesc;
        }

        public String getCouponPrice() {
            return couponPrice;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public double getEventRealpay() {
            return eventRealpay;
        }

        public double getEventVirtualGet() {
            return eventVirtualGet;
        }

        public String getFirstRentHour() {
            return firstRentHour;
        }

        public int getFirstRentFee() {
            return firstRentFee;
        }

        public String getFullRentFee() {
            return fullRentFee;
        }

        public String getFullRentDisc() {
            return fullRentDisc;
        }
    }
}
