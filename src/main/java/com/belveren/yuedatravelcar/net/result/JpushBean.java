/*
 * Mutable holder for a push message's jump key, message id and order number. Each field has a
 * getter and a setter, so a receiver can build it piece by piece before passing it on.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * A received push notification as MyReceiver hands it on ("WISHSERVICE_MSG").
 */
public class JpushBean {
    /**
     * Any field left unset stays null, so readers must check each one.
     */
    private String jumpKey;
    private String msgId;
    private String orderNo;

    public String getJumpKey() {
        return jumpKey;
    }

    public void setJumpKey(String jumpKey) {
        this.jumpKey = jumpKey;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
