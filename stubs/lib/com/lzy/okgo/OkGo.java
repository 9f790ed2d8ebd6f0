/* Stand-in for OkGo 2.x (not served): global settings and request factory over the served OkHttp 3. */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.store.PersistentCookieStore;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.DeleteRequest;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkGo {

    private static OkGo instance;
    private static Application context;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private final HttpHeaders commonHeaders = new HttpHeaders();
    private OkHttpClient client;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private volatile String debugTag;
    private volatile Level debugLevel;
    private volatile boolean logException;

    private OkGo() {
        // No timeouts are set, so OkHttp's 10 second defaults apply; OkGo presets connect, read
        // and write timeouts of 60 seconds.
        client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            String tag = debugTag;
            if (tag == null) return chain.proceed(request);
            Logger log = Logger.getLogger(tag);
            log.log(debugLevel, "--> " + request.method() + " " + request.url());
            try {
                Response response = chain.proceed(request);
                log.log(debugLevel, "<-- " + response.code() + " " + request.url());
                return response;
            } catch (IOException e) {
                if (logException) log.log(debugLevel, "<-- failed " + request.url(), e);
                throw e;
            }
        }).build();
    }

    public static void init(Application app) {
        context = app;
    }

    public static Application getContext() {
        return context;
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) instance = new OkGo();
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DeleteRequest delete(String url) {
        return new DeleteRequest(url);
    }

    /**
     * Logs only the method, URL and status code; OkGo's debug logger also prints headers and
     * bodies.
     */
    public OkGo debug(String tag, Level level, boolean isLogException) {
        debugLevel = level;
        logException = isLogException;
        debugTag = tag;
        return this;
    }

    // newBuilder() keeps the dispatcher, so calls made before a change can still be cancelled.
    public OkGo setConnectTimeout(long milliseconds) {
        client = client.newBuilder().connectTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setReadTimeOut(long milliseconds) {
        client = client.newBuilder().readTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setWriteTimeOut(long milliseconds) {
        client = client.newBuilder().writeTimeout(milliseconds, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) {
        cacheMode = mode;
        return this;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public OkGo setCacheTime(long milliseconds) {
        cacheTime = milliseconds;
        return this;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.headersMap.putAll(headers.headersMap);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    public OkGo setCookieStore(PersistentCookieStore cookieStore) {
        client = client.newBuilder().cookieJar(cookieStore).build();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
