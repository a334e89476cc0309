// Replacement for okhttputils' PostFormBuilder: a multipart POST of file parts and text params.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {
    private String mUrl;
    private final List<Object[]> mFiles = new ArrayList<>();
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        mFiles.add(new Object[]{name, filename, file});
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        mParams.put(key, val == null ? "" : val);
        return this;
    }

    /**
     * This always builds a multipart form, even without files. The library's PostFormRequest sends
     * a url-encoded form when no file was added.
     */
    public RequestCall build() {
        MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            multi.addFormDataPart(e.getKey(), e.getValue());
        }
        for (Object[] f : mFiles) {
            String filename = (String) f[1];
            String type = URLConnection.guessContentTypeFromName(filename);
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multi.addFormDataPart((String) f[0], filename, RequestBody.create(mediaType, (File) f[2]));
        }
        return new RequestCall(new Request.Builder().url(mUrl).post(multi.build()).build());
    }
}
