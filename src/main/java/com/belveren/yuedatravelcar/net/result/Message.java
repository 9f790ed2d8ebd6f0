package com.belveren.yuedatravelcar.net.result;

/**
 * A message of the older message list (MessageAdapter): isVisible 0 hides its row; messageContent is its page.
 */
public class Message {
    private int isVisible;
    private String messageTitle;
    private String description;
    private String messageContent;

    public int getIsVisible() {
        return isVisible;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getMessageContent() {
        return messageContent;
    }
}
