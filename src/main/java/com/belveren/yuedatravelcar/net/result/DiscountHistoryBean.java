/*
 * Wraps a list of discounted trip entries. Each entry has an id, place names, a discount text, two
 * time strings, a position and a status as both an int and a text. Every field is read-only.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Discounted trips (GET_CAR_DISCOUNT_LIST_URL).
 */
public class DiscountHistoryBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One trip offer.
     */
    public static class DataBean {
        /**
         * The int id reads 0 when absent.
         */
        private int robSingleId;
        private String originName;
        private String destinationName;
        private String discountStr;
        /**
         * Both times stay as strings, so code that sorts or compares them must parse them first.
         */
        private String createTime;
        private String time;
        /**
         * Coordinates are strings and must be parsed before they can be put on a map.
         */
        private String lat;
        private String lng;
        /**
         * status is the int to branch on, and statusStr is its ready-made display text.
         */
        private int status;
        private String statusStr;

        public int getRobSingleId() {
            return robSingleId;
        }

        public String getOriginName() {
            return originName;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public String getDiscountStr() {
            return discountStr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTime() {
            return time;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusStr() {
            return statusStr;
        }
    }
}
