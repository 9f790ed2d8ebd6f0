/*
 * Holds one message center entry as eight text fields, read only through getters; nothing in the
 * class writes them.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * One message of the message center (MsgListBean.data). notificationRead "0" = unread.
 */
public class MsgBean {
    private String msgId;
    private String notificationTitle;
    private String msgContent;
    private String notificationTime;
    /**
     * Kept as text, so checks should compare strings with equals rather than ==; a missing value
     * stays null.
     */
    private String notificationRead;
    private String imgUrl;
    /**
     * Paired with extrasparamValue below; the class attaches no meaning to either.
     */
    private String extrasparam;
    private String extrasparamValue;

    public String getMsgId() {
        return msgId;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public String getNotificationRead() {
        return notificationRead;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getExtrasparam() {
        return extrasparam;
    }

    public String getExtrasparamValue() {
        return extrasparamValue;
    }
}
