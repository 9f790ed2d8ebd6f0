package com.belveren.yuedatravelcar.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Base64 and HMAC-SHA1 signing of request data and QR payloads.
 */
public class SignUtil {

    private static final String CHARSET = "UTF-8";
    private static final int BLOCK_SIZE = 64;

    /**
     * Base64 text decoded to a UTF-8 string.
     */
    public static String getDecoder(String base64) throws UnsupportedEncodingException {
        return new String(Base64.decode(base64, Base64.DEFAULT), CHARSET);
    }

    public static String getEncoder(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * HMAC-SHA1 of data under key (RFC 2104); an empty key is allowed.
     */
    public static byte[] HmacSHA1Encrypt(String data, String key) throws Exception {
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        byte[] keyBytes = key.getBytes(CHARSET);
        if (keyBytes.length > BLOCK_SIZE) {
            keyBytes = sha1.digest(keyBytes);
        }
        byte[] inner = new byte[BLOCK_SIZE];
        byte[] outer = new byte[BLOCK_SIZE];
        for (int i = 0; i < BLOCK_SIZE; i++) {
            byte k = i < keyBytes.length ? keyBytes[i] : 0;
            inner[i] = (byte) (k ^ 0x36);
            outer[i] = (byte) (k ^ 0x5c);
        }
        sha1.update(inner);
        byte[] innerHash = sha1.digest(data.getBytes(CHARSET));
        sha1.update(outer);
        return sha1.digest(innerHash);
    }

    /**
     * Signature of the request JSON: Base64 of its HMAC-SHA1 under the empty key.
     */
    public static String dataDealWith(String data) {
        try {
            return getEncoder(HmacSHA1Encrypt(data, ""));
        } catch (Exception e) {
            return "";
        }
    }
}
