/*
 * Holds the ranking list, each entry a user code with its wish count as text.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * The wish angels' ranking (GET_WISH_RANK_URL).
 */
public class WishRankBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One angel: code and wishes.
     */
    public static class DataBean {
        private String wishUserCode;
        /**
         * The count is a String here, unlike WalletBean's long wishCount, so parse it before
         * sorting.
         */
        private String wishCount;

        public String getWishUserCode() {
            return wishUserCode;
        }

        public String getWishCount() {
            return wishCount;
        }
    }
}
