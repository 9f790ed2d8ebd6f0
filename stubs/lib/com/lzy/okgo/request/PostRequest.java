/* Stand-in for OkGo 2.x (not served): an HTTP POST with a JSON, form or multipart body. */
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    private final LinkedHashMap<String, File> files = new LinkedHashMap<>();
    private boolean multipart;
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest params(String key, File file) {
        files.put(key, file);
        return this;
    }

    public PostRequest isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request.Builder generateRequest(Request.Builder builder) {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (multipart || !files.isEmpty()) {
            MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) parts.addFormDataPart(e.getKey(), e.getValue());
            for (Map.Entry<String, File> e : files.entrySet()) {
                String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
                parts.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), e.getValue()));
            }
            body = parts.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
            body = form.build();
        }
        return builder.post(body);
    }
}
