/* Host stand-in for DeepFinch OCR (vendor SDK, not served): hands scan results from the scan screen to its caller. */
package com.deepfinch.utils;

import java.util.HashMap;
import java.util.Map;

public class DFIntentTransportData {
    private static final DFIntentTransportData INSTANCE = new DFIntentTransportData();
    private final Map<String, Object> data = new HashMap<>();

    public static DFIntentTransportData getInstance() {
        return INSTANCE;
    }

    public synchronized void putData(String key, Object value) {
        data.put(key, value);
    }

    public synchronized Object removeData(String key) {
        return data.remove(key);
    }
}
