/* Stand-in for the maker's helper library com.dashen.dependencieslib (not served), written from its callers. */
package com.dashen.dependencieslib.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters in the order they were put. toString gives the query string, values
 * URL-encoded in UTF-8, e.g. "partner=p&data=%7B%7D".
 */
public class GETParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GETParams put(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(entry.getKey()).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return query.toString();
    }
}
