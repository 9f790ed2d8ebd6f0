/*
 * Holds the wallet summary: balance, blocked amount, paid and required deposit, two further
 * deposits, wish count, score, two status ints, and the prompt and tip texts for the deposits.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 钱包: balance (totalFee), deposits and their tips. isCanPresent 0 = no withdrawal, 1 = may withdraw,
 * 2 = withdrawal in process; isWish 1 = the wish deposit is the one to withdraw.
 */
public class WalletBean {
    /**
     * Money is held as doubles, so amounts such as deposit and needDeposit compare directly, but
     * binary rounding applies; format before showing.
     */
    private double totalFee;
    private double blockedFee;
    private double deposit;
    private double needDeposit;
    private double weizhangDeposit;
    private double shiguDeposit;
    private long wishCount;
    private String score;
    /**
     * Ints, so absent values read 0, which for isCanPresent means no withdrawal.
     */
    private int isCanPresent;
    private int isWish;
    private String prompt;
    /**
     * Tip texts paired with the deposits above, kept as sent.
     */
    private String depositTip;
    private String ruyiDiyaTip;
    private String shiguDepositTip;
    private String weizhangDepositTip;

    public double getTotalFee() {
        return totalFee;
    }

    public double getBlockedFee() {
        return blockedFee;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getNeedDeposit() {
        return needDeposit;
    }

    public double getWeizhangDeposit() {
        return weizhangDeposit;
    }

    public double getShiguDeposit() {
        return shiguDeposit;
    }

    public long getWishCount() {
        return wishCount;
    }

    public String getScore() {
        return score;
    }

    public int getIsCanPresent() {
        return isCanPresent;
    }

    public int getIsWish() {
        return isWish;
    }

    public String getPrompt() {
        return prompt;
    }

    public String getDepositTip() {
        return depositTip;
    }

    public String getRuyiDiyaTip() {
        return ruyiDiyaTip;
    }

    public String getShiguDepositTip() {
        return shiguDepositTip;
    }

    public String getWeizhangDepositTip() {
        return weizhangDepositTip;
    }
}
