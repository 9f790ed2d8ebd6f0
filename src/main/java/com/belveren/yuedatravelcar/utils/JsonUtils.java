/*
 * Converts between objects and JSON text through one shared Gson instance; gsonToBean and fromJson
 * are the same call under two names.
 */
package com.belveren.yuedatravelcar.utils;

import com.google.gson.Gson;

/**
 * Gson conversions between beans and JSON text.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String gsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T gsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
