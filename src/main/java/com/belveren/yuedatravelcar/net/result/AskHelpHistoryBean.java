/*
 * Wraps a list of HistoryBean records, each holding type labels, a user code, image and portrait
 * references, numeric and text status, a service order id and number, a time, a name and an
 * evaluation flag. The outer class only stores and returns the list reference, and HistoryBean is
 * a plain field holder with paired accessors.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

public class AskHelpHistoryBean {
    /**
     * Null until setData runs; getData returns the stored list itself.
     */
    private List<HistoryBean> data;

    public List<HistoryBean> getData() {
        return data;
    }

    public void setData(List<HistoryBean> data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing AskHelpHistoryBean: outside
     * this class it is created as outer.new HistoryBean(), and anything building it reflectively
     * must supply that outer instance to the constructor.
     */
    public class HistoryBean {

        /**
         * Lower-case wishservicetype differs in casing from wishServiceType in AngleHistoryBean,
         * and its accessors follow this spelling, as in getWishservicetype.
         */
        private String wishservicetype;
        private String wishUserCode;
        private String imgUrl;
        /**
         * status is numeric while wishStatus is text; each is set independently.
         */
        private int status;
        private int wishAngleServiceOrderId;
        private String wishType;
        private String wishStatus;
        private String headPortrait;
        private String wishTime;
        private String wishName;
        /**
         * An int, so it reads 0 until set.
         */
        private int isEvaluation;
        private String serviceOrderNo;

        public String getServiceOrderNo() {
            return serviceOrderNo;
        }

        public void setServiceOrderNo(String serviceOrderNo) {
            this.serviceOrderNo = serviceOrderNo;
        }

        public int getIsEvaluation() {
            return isEvaluation;
        }

        public void setIsEvaluation(int isEvaluation) {
            this.isEvaluation = isEvaluation;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getWishUserCode() {
            return wishUserCode;
        }

        public void setWishUserCode(String wishUserCode) {
            this.wishUserCode = wishUserCode;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }

        public int getWishAngleServiceOrderId() {
            return wishAngleServiceOrderId;
        }

        public void setWishAngleServiceOrderId(int wishAngleServiceOrderId) {
            this.wishAngleServiceOrderId = wishAngleServiceOrderId;
        }

        public String getWishStatus() {
            return wishStatus;
        }

        public void setWishStatus(String wishStatus) {
            this.wishStatus = wishStatus;
        }

        public String getWishType() {
            return wishType;
        }

        public void setWishType(String wishType) {
            this.wishType = wishType;
        }

        public String getWishTime() {
            return wishTime;
        }

        public void setWishTime(String wishTime) {
            this.wishTime = wishTime;
        }

        public String getWishName() {
            return wishName;
        }

        public void setWishName(String wishName) {
            this.wishName = wishName;
        }

        public String getWishservicetype() {
            return wishservicetype;
        }

        public void setWishservicetype(String wishservicetype) {
            this.wishservicetype = wishservicetype;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
