/*
 * Shows a short toast with the application context from any thread, posting to the main looper
 * when called off it.
 */
package driver.cunniao.cn.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import driver.cunniao.cn.application.AppApplication;

/**
 * 全局Toast
 */
public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void tMessage(final String msg) {
        // Null messages, and calls before the application instance is set, are silently dropped.
        if (msg == null || AppApplication.sApp == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppApplication.sApp, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is posted to the main handler, so background callbacks
            // can still show messages.
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppApplication.sApp, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
