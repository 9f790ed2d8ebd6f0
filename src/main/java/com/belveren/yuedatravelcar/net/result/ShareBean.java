/*
 * Carries the invite text and link: a title, URL, share title and message, plus separate prompts
 * for new and old users, all read-only.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 邀请好友的文案与链接
 */
public class ShareBean {
    private String title;
    private String url;
    private String shareTitle;
    private String shareMessage;
    /**
     * Two prompt texts; the class does not choose between them.
     */
    private String newUserPrompt;
    private String oldUserPrompt;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getNewUserPrompt() {
        return newUserPrompt;
    }

    public String getOldUserPrompt() {
        return oldUserPrompt;
    }
}
