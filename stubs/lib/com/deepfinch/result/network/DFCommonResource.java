/* Host stand-in for DeepFinch OCR (vendor SDK, not served): base URL of the recognition service, set by the app. */
package com.deepfinch.result.network;

public class DFCommonResource {
    public static String URL_BASE;
}
