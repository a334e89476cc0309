/*
 * Sets up app-wide state at process start: it stores the Application in sApp for static access and
 * installs a shared OkHttp client with fixed timeouts into OkHttpUtils. Every request passes
 * through ServerInterceptor, which can redirect it to another server named by a system property.
 */
package driver.cunniao.cn.application;

import android.app.Application;
import android.content.Context;

import com.umeng.umverify.UMVerifyHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AppApplication extends Application {
    /** 系统属性：设置后所有请求改发到该地址（路径、参数不变），例如 http://127.0.0.1:8080/ */
    public static final String SERVER_PROPERTY = "cunniao.server";

    public static Context sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        // Connect timeout is 10 s; read and write timeouts are 30 s each.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .build();
        OkHttpUtils.initClient(client);
    }

    /**
     * 用户同意隐私协议后初始化友盟一键登录
     */
    public static void initUM() {
        // Needs sApp, so it only works after onCreate has run; no token listener is attached at
        // this point.
        UMVerifyHelper.getInstance(sApp, null);
    }

    private static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, so setting or clearing the property takes effect on the next
            // call.
            String server = System.getProperty(SERVER_PROPERTY);
            // An unset, empty or unparseable value leaves the request untouched.
            HttpUrl base = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
            if (base != null) {
                // Only scheme, host and port are replaced, and the request's path, query and
                // headers stay the same. A base without an explicit port yields its scheme's
                // default port.
                HttpUrl url = request.url().newBuilder()
                        .scheme(base.scheme())
                        .host(base.host())
                        .port(base.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
