/*
 * Flat holder for a summary: a title, service and wish counts, an avatar file reference, a start
 * value, a user code and two int status values, with paired getters and setters and no logic.
 */
package com.belveren.yuedatravelcar.net.result;

public class AngledataBean {

    private String title;
    private String serviceCount;
    private String avatarFile;
    /**
     * start is a String, not a number, so any numeric use needs parsing by the caller.
     */
    private String start;
    /**
     * status and waitServiceStatus are separate ints, each 0 until set; nothing here derives one
     * from the other.
     */
    private int status;
    private String wishUserCode;
    private String wishCount;
    private int waitServiceStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getServiceCount() {
        return serviceCount;
    }

    public void setServiceCount(String serviceCount) {
        this.serviceCount = serviceCount;
    }

    public String getWishCount() {
        return wishCount;
    }

    public void setWishCount(String wishCount) {
        this.wishCount = wishCount;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatarFile() {
        return avatarFile;
    }

    public void setAvatarFile(String avatarFile) {
        this.avatarFile = avatarFile;
    }

    public String getWishUserCode() {
        return wishUserCode;
    }

    public void setWishUserCode(String wishUserCode) {
        this.wishUserCode = wishUserCode;
    }

    public int getWaitServiceStatus() {
        return waitServiceStatus;
    }

    public void setWaitServiceStatus(int waitServiceStatus) {
        this.waitServiceStatus = waitServiceStatus;
    }
}
