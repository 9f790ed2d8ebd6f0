/*
 * Carries an order evaluation: three star ratings, a free text and the chosen options. All of them
 * are fixed at construction.
 */
package com.belveren.yuedatravelcar.net.request;

/**
 * An order's evaluation: stars, text and the options picked.
 */
public class OrderEvaluateRequest {
    private String userId;
    private String token;
    private String orderNo;
    /**
     * The three ratings are plain ints; nothing here checks their range.
     */
    private int softStar;
    private int carStar;
    private int serviceStar;
    private String description;
    /**
     * The chosen options form one string, so several picks must already be joined into it by the
     * caller.
     */
    private String selectOptions;

    public OrderEvaluateRequest(String userId, String token, String orderNo, int softStar, int carStar,
                                int serviceStar, String description, String selectOptions) {
        this.userId = userId;
        this.token = token;
        this.orderNo = orderNo;
        this.softStar = softStar;
        this.carStar = carStar;
        this.serviceStar = serviceStar;
        this.description = description;
        this.selectOptions = selectOptions;
    }
}
