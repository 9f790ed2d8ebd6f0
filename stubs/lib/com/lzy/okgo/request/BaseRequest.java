/* Stand-in for OkGo 2.x (not served): a request being built; execute() runs it on OkHttp and calls back on the main thread. */
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class BaseRequest<R extends BaseRequest> {

    /** Response bodies stored by cache key for this process, with the time they were stored. */
    private static final Map<String, Object[]> CACHE = new ConcurrentHashMap<>();

    protected final String url;
    private Object tag;
    private String cacheKey;
    private CacheMode cacheMode;
    private long cacheTime;

    protected BaseRequest(String url) {
        this.url = url;
        cacheMode = OkGo.getInstance().getCacheMode();
        cacheTime = OkGo.getInstance().getCacheTime();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Milliseconds a stored answer stays usable; -1 keeps it for good. */
    @SuppressWarnings("unchecked")
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** Sets the method and body on the builder. */
    protected abstract Request.Builder generateRequest(Request.Builder builder);

    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        callback.onBefore(this);
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        for (Map.Entry<String, String> header : okGo.getCommonHeaders().headersMap.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        final Call call = okGo.getOkHttpClient().newCall(generateRequest(builder).build());
        final String key = cacheKey != null ? cacheKey : url;
        if (cacheMode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            Object[] entry = CACHE.get(key);
            if (entry != null && (cacheTime < 0 || System.currentTimeMillis() - (Long) entry[1] <= cacheTime)) {
                Response cached = new Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create((MediaType) entry[2], (byte[]) entry[0])).build();
                try {
                    final T t = callback.convertSuccess(cached);
                    okGo.getDelivery().post(() -> callback.onCacheSuccess(t, call));
                } catch (Exception e) {
                    okGo.getDelivery().post(() -> callback.onCacheError(call, e));
                }
            }
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(callback, c, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                // Every non-2xx status fails here; OkGo 2.x fails only 404 and 5xx and hands other
                // codes to convertSuccess.
                if (!response.isSuccessful()) {
                    response.close();
                    fail(callback, c, response, new IllegalStateException("HTTP " + response.code() + " " + url));
                    return;
                }
                try {
                    if (cacheMode != CacheMode.NO_CACHE) {
                        MediaType type = response.body().contentType();
                        byte[] bytes = response.body().bytes();
                        // Entries live only in memory here; OkGo keeps its cache in a database, so
                        // entries outlive the process.
                        CACHE.put(key, new Object[]{bytes, System.currentTimeMillis(), type});
                        response = response.newBuilder().body(ResponseBody.create(type, bytes)).build();
                    }
                    final Response done = response;
                    final T t = callback.convertSuccess(response);
                    okGo.getDelivery().post(() -> {
                        if (c.isCanceled()) return;
                        callback.onSuccess(t, c, done);
                        callback.onAfter(t, null);
                    });
                } catch (Exception e) {
                    okGo.getDelivery().post(() -> callback.parseError(c, e));
                    fail(callback, c, response, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    /** A cancelled call (its screen went away) reports nothing. */
    private <T> void fail(final AbsCallback<T> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (call.isCanceled()) return;
            callback.onError(call, response, e);
            callback.onAfter(null, e);
        });
    }
}
