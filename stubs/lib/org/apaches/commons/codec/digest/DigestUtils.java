/* Stand-in for the app's bundled copy of commons-codec under org.apaches (not served): hands on to the served commons-codec. */
package org.apaches.commons.codec.digest;

public class DigestUtils {

    public static String md5Hex(String data) {
        return org.apache.commons.codec.digest.DigestUtils.md5Hex(data);
    }
}
