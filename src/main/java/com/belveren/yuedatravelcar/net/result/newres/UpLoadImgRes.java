package com.belveren.yuedatravelcar.net.result.newres;

/**
 * The server's id of an uploaded file (NEW_OTHER_UPLOAD).
 */
public class UpLoadImgRes {
    private long ossFileId;

    public long getOssFileId() {
        return ossFileId;
    }
}
