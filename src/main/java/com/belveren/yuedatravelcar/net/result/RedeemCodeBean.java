package com.belveren.yuedatravelcar.net.result;

/**
 * 兑换结果 (no field is read)
 */
public class RedeemCodeBean {
}
