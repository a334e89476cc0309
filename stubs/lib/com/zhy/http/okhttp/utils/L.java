// Replacement for okhttputils' debug logger L: only e(String), logged at debug level.
package com.zhy.http.okhttp.utils;

import android.util.Log;

public class L {
    private static final String TAG = "OkHttpUtils";

    public static void e(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
