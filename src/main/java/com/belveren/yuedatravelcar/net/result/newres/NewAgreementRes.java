/*
 * Holds one content string with the agreement text, read-only.
 */
package com.belveren.yuedatravelcar.net.result.newres;

/**
 * 协议内容（HTML）
 */
public class NewAgreementRes {
    private String content;

    public String getContent() {
        return content;
    }
}
