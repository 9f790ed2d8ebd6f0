package com.belveren.yuedatravelcar.net.result;

/**
 * The car named inside a QR code's data.
 */
public class QRBean1 {
    private String vehId;
    private String publishVehId;

    public String getVehId() {
        return vehId;
    }

    public String getPublishVehId() {
        return publishVehId;
    }
}
