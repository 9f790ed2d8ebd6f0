/*
 * Holds two introduction texts, a cooperation one and a general one, read-only.
 */
package com.belveren.yuedatravelcar.net.result;

/**
 * 芝麻信用说明
 */
public class ZhiMaHintText {
    private String cooperationIntroduce;
    private String introduce;

    public String getCooperationIntroduce() {
        return cooperationIntroduce;
    }

    public String getIntroduce() {
        return introduce;
    }
}
