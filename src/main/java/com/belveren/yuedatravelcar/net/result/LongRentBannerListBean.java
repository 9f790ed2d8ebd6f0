/*
 * Wraps a list of banners, each with a picture address, a title and a target address. Every field
 * is read-only and null when absent.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Long-rent banners (NEW_LONG_ORDER_BANNER); data may come as a bare array.
 */
public class LongRentBannerListBean {

    private List<LongRentBannerBean> data;

    public List<LongRentBannerBean> getData() {
        return data;
    }

    public static class LongRentBannerBean {
        /**
         * Picture and target addresses are stored as plain strings and are not checked.
         */
        private String fileIdUrl;
        private String messageTitle;
        private String url;

        public String getFileIdUrl() {
            return fileIdUrl;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getUrl() {
            return url;
        }
    }
}
