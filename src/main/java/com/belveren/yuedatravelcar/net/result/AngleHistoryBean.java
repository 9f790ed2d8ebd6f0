/*
 * Holds a list of service order records, each a WishAngleServiceOrderListBean with ids, user
 * details, wish and service type labels, a numeric status with its display string, an image
 * reference, an evaluation value and an order number. The outer class only stores the list
 * reference, and the nested class is a flat set of fields with paired getters and setters and no
 * logic.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

public class AngleHistoryBean {

    /**
     * Null until set; the getter hands back the same list object, not a copy.
     */
    private List<WishAngleServiceOrderListBean> wishAngleServiceOrderList;

    public List<WishAngleServiceOrderListBean> getWishAngleServiceOrderList() {
        return wishAngleServiceOrderList;
    }

    public void setWishAngleServiceOrderList(List<WishAngleServiceOrderListBean> wishAngleServiceOrderList) {
        this.wishAngleServiceOrderList = wishAngleServiceOrderList;
    }

    /**
     * Static nested, so instances need no enclosing AngleHistoryBean; this differs from
     * HistoryBean in AskHelpHistoryBean, which is an inner class.
     */
    public static class WishAngleServiceOrderListBean {

        /**
         * Numeric id of the record, separate from serviceOrderNo below, which is the String order
         * number.
         */
        private int wishAngleServiceOrderId;
        private String createTime;
        private String userName;
        private String wishType;
        private String servicePic;
        /**
         * userId and wishAngleUserId are two separate int ids on the same record; nothing in this
         * class compares or links them.
         */
        private int userId;
        private int wishAngleUserId;
        /**
         * userNowWish and payWishCount are plain ints that read 0 until set.
         */
        private int userNowWish;
        private int payWishCount;
        private String wishServiceType;
        /**
         * status holds the numeric state and statusString its text form; nothing keeps the two in
         * step, so setting one leaves the other unchanged.
         */
        private int status;
        private String statusString;
        private String imgUrl;
        /**
         * An int, so an unset value reads as 0.
         */
        private int serviceOrderEvaluationStart;
        private String serviceOrderNo;

        public int getWishAngleServiceOrderId() {
            return wishAngleServiceOrderId;
        }

        public void setWishAngleServiceOrderId(int wishAngleServiceOrderId) {
            this.wishAngleServiceOrderId = wishAngleServiceOrderId;
        }

        public String getServiceOrderNo() {
            return serviceOrderNo;
        }

        public void setServiceOrderNo(String serviceOrderNo) {
            this.serviceOrderNo = serviceOrderNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getWishType() {
            return wishType;
        }

        public void setWishType(String wishType) {
            this.wishType = wishType;
        }

        public String getServicePic() {
            return servicePic;
        }

        public void setServicePic(String servicePic) {
            this.servicePic = servicePic;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getWishAngleUserId() {
            return wishAngleUserId;
        }

        public void setWishAngleUserId(int wishAngleUserId) {
            this.wishAngleUserId = wishAngleUserId;
        }

        public int getUserNowWish() {
            return userNowWish;
        }

        public void setUserNowWish(int userNowWish) {
            this.userNowWish = userNowWish;
        }

        public int getPayWishCount() {
            return payWishCount;
        }

        public void setPayWishCount(int payWishCount) {
            this.payWishCount = payWishCount;
        }

        public String getWishServiceType() {
            return wishServiceType;
        }

        public void setWishServiceType(String wishServiceType) {
            this.wishServiceType = wishServiceType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusString() {
            return statusString;
        }

        public void setStatusString(String statusString) {
            this.statusString = statusString;
        }

        public int getServiceOrderEvaluationStart() {
            return serviceOrderEvaluationStart;
        }

        public void setServiceOrderEvaluationStart(int serviceOrderEvaluationStart) {
            this.serviceOrderEvaluationStart = serviceOrderEvaluationStart;
        }
    }
}
