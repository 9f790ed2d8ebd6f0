/*
 * Wraps a list of Angel entries, each holding a star rating, a distance, a user id and code, a
 * name and a time string. The outer class only stores and returns the list, and Angel is a static
 * nested class, so it can be created without an outer instance.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

public class AngelListBean {

    /**
     * Null until setData is called; getData returns the stored list object itself, so changes made
     * through it show in this bean.
     */
    private List<Angel> data;

    public List<Angel> getData() {
        return data;
    }

    public void setData(List<Angel> data) {
        this.data = data;
    }


    public static class Angel {

        private int star;
        private String distance;
        private String wishUserCode;
        private int userId;
        private String wishName;
        private String wishUserTime;

        public String getWishUserCode() {
            return wishUserCode;
        }

        public void setWishUserCode(String wishUserCode) {
            this.wishUserCode = wishUserCode;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getWishUserTime() {
            return wishUserTime;
        }

        public void setWishUserTime(String wishUserTime) {
            this.wishUserTime = wishUserTime;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getWishName() {
            return wishName;
        }

        public void setWishName(String wishName) {
            this.wishName = wishName;
        }
    }

}
