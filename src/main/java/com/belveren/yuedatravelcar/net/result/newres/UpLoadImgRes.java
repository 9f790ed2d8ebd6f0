/*
 * Response bean holding the single id the server assigns to an uploaded file.
 */
package com.belveren.yuedatravelcar.net.result.newres;

/**
 * 上传文件的结果，ossFileId 为 0 表示没有上传成功
 */
public class UpLoadImgRes {
    private long ossFileId;

    public long getOssFileId() {
        return ossFileId;
    }
}
