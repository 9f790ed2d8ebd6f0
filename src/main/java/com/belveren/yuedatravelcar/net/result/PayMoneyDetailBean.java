/*
 * Holds an order's price breakdown: a list of name and money lines, the total and user balance as
 * doubles, a coupon count and a prompt text.
 */
package com.belveren.yuedatravelcar.net.result;

import java.util.List;

/**
 * What an order costs: fee lines, total, the user's balance and usable coupons.
 */
public class PayMoneyDetailBean {
    private String bjmpPrompt;
    private int discountNum;
    private List<ItemListBean> itemList;
    private double totalMoney;
    private double userMoney;

    public String getBjmpPrompt() {
        return bjmpPrompt;
    }

    public int getDiscountNum() {
        return discountNum;
    }

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getUserMoney() {
        return userMoney;
    }

    public static class ItemListBean {
        private String name;
        /**
         * Each line's amount is text while the totals above are doubles, so adding up the lines
         * needs parsing first.
         */
        private String money;

        public String getName() {
            return name;
        }

        public String getMoney() {
            return money;
        }
    }
}
