/* Stand-in for the maker's helper library com.dashen.utils (not served), written from its callers. */
package com.dashen.utils;

import com.google.gson.Gson;

public class JsonUtil {

    /** Gson's JSON of the object; null fields are left out. */
    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
