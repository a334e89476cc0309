// Replacement for okhttputils' PostStringBuilder: a POST whose body is one string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private String mUrl;
    private MediaType mMediaType = MediaType.parse("text/plain; charset=utf-8");
    private String mContent = "";

    public PostStringBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        mMediaType = mediaType;
        return this;
    }

    public PostStringBuilder content(String content) {
        // A null content becomes an empty body here, whereas okhttputils rejects a null content
        // with an exception.
        mContent = content == null ? "" : content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(mUrl)
                .post(RequestBody.create(mMediaType, mContent)).build());
    }
}
