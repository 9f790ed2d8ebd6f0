/*
 * Carries a version check answer: the newest version name, the download address, two note texts
 * and two int flags that decide whether an update is offered and whether it is forced.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 版本检查（NEW_OTHER_VERSION）：isLast 0 表示有新版本，needUpdate 1 表示强制更新
 */
public class UpdateUrlBean {
    private String version;
    private String serverUrl;
    /**
     * Two note texts: what was added and what was improved.
     */
    private String addComment;
    private String optimizeComment;
    private int isLast;
    private int needUpdate;

    public String getVersion() {
        return version;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAddComment() {
        return addComment;
    }

    public String getOptimizeComment() {
        return optimizeComment;
    }

    public int getIsLast() {
        return isLast;
    }

    public int getNeedUpdate() {
        return needUpdate;
    }
}
