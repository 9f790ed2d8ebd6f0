package com.belveren.yuedatravelcar.net.result;

/**
 * One line of text shown by the scrolling VerticalTextView.
 */
public class StickyPost {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
