// Stand-in for OkGo 2.x (com.lzy.net:okgo), not served by any registry: a GET whose parameters go in the URL's query.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequest() {
        HttpUrl parsed = HttpUrl.get(url);
        HttpUrl.Builder withQuery = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey() != null) {
                withQuery.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        return new Request.Builder().url(withQuery.build()).get();
    }
}
