/* Stand-in for OkGo 2.x (not served): cookies kept per host in SharedPreferences, as an OkHttp CookieJar. */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class PersistentCookieStore implements CookieJar {

    private final SharedPreferences prefs;

    public PersistentCookieStore() {
        prefs = OkGo.getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        Set<String> kept = new LinkedHashSet<>(prefs.getStringSet(url.host(), Collections.<String>emptySet()));
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // A stored cookie is replaced by name alone within a host; OkGo's store keys cookies
            // by name and domain.
            kept.removeIf(s -> s.startsWith(cookie.name() + "="));
            if (cookie.expiresAt() > now) kept.add(cookie.toString());
        }
        prefs.edit().putStringSet(url.host(), kept).apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String s : prefs.getStringSet(url.host(), Collections.<String>emptySet())) {
            Cookie cookie = Cookie.parse(url, s);
            if (cookie != null && cookie.expiresAt() > now && cookie.matches(url)) cookies.add(cookie);
        }
        return cookies;
    }
}
