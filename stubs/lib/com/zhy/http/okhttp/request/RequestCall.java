// Replacement for okhttputils' RequestCall: runs one request asynchronously, answers on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request mRequest;
    private long mConnTimeOut, mReadTimeOut, mWriteTimeOut;

    public RequestCall(Request request) {
        mRequest = request;
    }

    public RequestCall connTimeOut(long ms) {
        mConnTimeOut = ms;
        return this;
    }

    public RequestCall readTimeOut(long ms) {
        mReadTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        mWriteTimeOut = ms;
        return this;
    }

    /**
     * Unlike the library, which calls onBefore and onAfter around the request and passes the
     * builder's id, this calls only parseNetworkResponse, then onResponse or onError, always with
     * id 0.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(Callback callback) {
        final Callback cb = callback;
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        OkHttpClient client = utils.getOkHttpClient();
        if (mConnTimeOut > 0 || mReadTimeOut > 0 || mWriteTimeOut > 0) {
            OkHttpClient.Builder b = client.newBuilder();
            if (mConnTimeOut > 0) b.connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS);
            if (mReadTimeOut > 0) b.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
            if (mWriteTimeOut > 0) b.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
            client = b.build();
        }
        client.newCall(mRequest).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(cb, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        sendError(cb, call, new IOException("request failed , reponse's code is : " + response.code()));
                        return;
                    }
                    if (cb == null) {
                        return;
                    }
                    final Object result = cb.parseNetworkResponse(response, 0);
                    utils.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onResponse(result, 0);
                        }
                    });
                } catch (Exception e) {
                    sendError(cb, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void sendError(final Callback cb, final Call call, Exception e) {
        if (cb == null) {
            return;
        }
        // the app logs e.getMessage(): never hand it a null message
        final Exception err = e.getMessage() != null ? e : new IOException(e.toString(), e);
        OkHttpUtils.getInstance().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(call, err, 0);
            }
        });
    }
}
