/* Stand-in for OkGo 2.x (not served): an HTTP DELETE. */
package com.lzy.okgo.request;

import okhttp3.Request;

public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder generateRequest(Request.Builder builder) {
        return builder.delete();
    }
}
