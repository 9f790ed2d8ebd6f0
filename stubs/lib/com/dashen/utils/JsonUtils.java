/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

import com.google.gson.Gson;

public class JsonUtils {

    /** Throws Gson's JsonSyntaxException on malformed JSON. */
    public static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
