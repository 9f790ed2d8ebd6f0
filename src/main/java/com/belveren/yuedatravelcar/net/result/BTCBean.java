/*
 * Holds a user's totals and today's figures as long counters, an int user id and score, and
 * strings for a rank, a remark, a title, a title URL and a dividend URL. There are only paired
 * getters and setters; no value is computed from another.
 */
package com.belveren.yuedatravelcar.net.result;

public class BTCBean {

    /**
     * Totals and today's values sit side by side as longs; nothing checks that a today figure
     * stays at or below its total, for example todayBtc against btc.
     */
    private long btc;
    private long wishTotal;
    private long wishBlock;
    private String remark;
    private int userId;
    private long todayWish;
    private long todayWishBlock;
    private long todayBtc;
    /**
     * An int, unlike the long counters, so values past Integer.MAX_VALUE cannot be held here.
     */
    private int userScore;
    private String btcTitle;
    private String btcTitleUrl;
    private String dividendUrl;

    /**
     * wishRank is a String, not a number, so ordering by rank needs parsing by the caller.
     */
    private String wishRank;

    public String getWishRank() {
        return wishRank;
    }

    public void setWishRank(String wishRank) {
        this.wishRank = wishRank;
    }

    public long getBtc() {
        return btc;
    }

    public void setBtc(long btc) {
        this.btc = btc;
    }

    public long getWishTotal() {
        return wishTotal;
    }

    public void setWishTotal(long wishTotal) {
        this.wishTotal = wishTotal;
    }

    public long getWishBlock() {
        return wishBlock;
    }

    public void setWishBlock(long wishBlock) {
        this.wishBlock = wishBlock;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getTodayWish() {
        return todayWish;
    }

    public void setTodayWish(long todayWish) {
        this.todayWish = todayWish;
    }

    public long getTodayWishBlock() {
        return todayWishBlock;
    }

    public void setTodayWishBlock(long todayWishBlock) {
        this.todayWishBlock = todayWishBlock;
    }

    public long getTodayBtc() {
        return todayBtc;
    }

    public void setTodayBtc(long todayBtc) {
        this.todayBtc = todayBtc;
    }

    public int getUserScore() {
        return userScore;
    }

    public void setUserScore(int userScore) {
        this.userScore = userScore;
    }

    public String getBtcTitle() {
        return btcTitle;
    }

    public void setBtcTitle(String btcTitle) {
        this.btcTitle = btcTitle;
    }

    public String getBtcTitleUrl() {
        return btcTitleUrl;
    }

    public void setBtcTitleUrl(String btcTitleUrl) {
        this.btcTitleUrl = btcTitleUrl;
    }

    public String getDividendUrl() {
        return dividendUrl;
    }

    public void setDividendUrl(String dividendUrl) {
        this.dividendUrl = dividendUrl;
    }
}
