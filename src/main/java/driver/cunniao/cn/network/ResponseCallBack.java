/*
 * Generic callback base for the zhy okhttputils library that deserializes a whole response body
 * into the class given at construction.
 */
package driver.cunniao.cn.network;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

/**
 * 把响应体按 Gson 解析成 clazz，onResponse/onError 由调用方实现
 */
public abstract class ResponseCallBack<T> extends Callback<T> {
    private final Class<T> clazz;

    public ResponseCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read in full once. Gson yields null for an empty body, so the check below
        // reports that case as a failure instead of passing on a null result.
        T t = new Gson().fromJson(response.body().string(), clazz);
        if (t == null) {
            throw new IOException("empty response");
        }
        return t;
    }
}
