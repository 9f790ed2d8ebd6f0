package com.belveren.yuedatravelcar.net.result;

/**
 * A car's QR code: data is Base64 of a QRBean1's JSON, sign is Base64 of its HMAC-SHA1 (SignUtil).
 */
public class QRBean {
    private String data;
    private String sign;

    public String getData() {
        return data;
    }

    public String getSign() {
        return sign;
    }
}
