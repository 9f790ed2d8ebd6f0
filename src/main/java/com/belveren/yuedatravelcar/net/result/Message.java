package com.belveren.yuedatravelcar.net.result;

/**
 * A message: title, description and content (web page); isVisible 0 shows it.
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
