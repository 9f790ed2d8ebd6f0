package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * Long-rent banners of the city (LONG_RENT_BANNER_LIST_URL).
 */
public class LongBannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One banner: picture, title and the page it opens.
     */
    public static class DataBean {
        private String pictureUrl;
        private String title;
        private String jumpUr;

        public String getPictureUrl() {
            return pictureUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getJumpUr() {
            return jumpUr;
        }
    }
}
