/*
 * Shows an agreement or policy page in a WebView, picking the screen title from the URL and a flag
 * passed in the launch Intent. init reads the extras and sets the title, then initWeb configures
 * the settings and callbacks and loads the page. A main-frame load error shows the error layout;
 * tapping that layout hides it and reloads. The connectivity check picks the cache mode at start
 * and blocks in-page navigation while offline, and onDestroy stops and destroys the WebView.
 */
package driver.cunniao.cn.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.utils.ToastUtils;

public class CustomWebActivity extends BaseActivity{
    @BindView(R.id.wb_details)
    WebView mWbDetails;
    @BindView(R.id.pb_web)
    ProgressBar mPbWeb;
    @BindView(R.id.ll_error)
    LinearLayout mLlError;

    @Override
    protected void init() {
        //确定是哪个协议
        String url = "";
        // Both values default to empty, so a missing extra sends control to the final else branch
        // and title.equals is not called on null.
        String title = "";
        Intent intent = getIntent();
        if (intent.hasExtra("userportocol")){
            url = intent.getStringExtra("userportocol");
        }
        if (intent.hasExtra("ys")){
            title = intent.getStringExtra("ys");
        }

        // Two URLs are matched exactly and a third by substring. Any other URL takes its title
        // from the ys extra: "1" picks the transport agreement title, and any other value,
        // including empty, picks the driver agreement title.
        if ("https://portal.example/#/user".equals(url)) {
            setCentreTitle("用户协议");
        } else if ("http://portal.example/#/regAgreement".equals(url)) {
            setCentreTitle("隐私政策");
        } else if (url.contains("portal.example/#/gdxz")) {
            setCentreTitle("中国光大银行资金登记簿注册须知");
        } else {
            if (title.equals("1")){
                setCentreTitle("运输协议");
            }else {
                setCentreTitle("司机协议");
            }

        }
        initWeb(url);

        mLlError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("--TAG--", "click");
                mLlError.setVisibility(View.GONE);
                mWbDetails.reload();
            }
        });
    }

    private void initWeb(String url) {
        WebSettings webSettings = mWbDetails.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Gives the WebView's database storage a private app directory.
        String databasePath = getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        String cachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
        // When online, pages load normally. When offline, LOAD_CACHE_ELSE_NETWORK lets cached
        // content be shown. The mode is fixed here once and is not re-checked when the error
        // layout triggers a reload.
        if (isConn(getApplicationContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
//此处为关键代码，仅需增加此行代码，在无网络的情况下，打开的WebView将显示浏览器的缓存内容。
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWbDetails.setBackgroundColor(Color.WHITE);
        mWbDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("--TAG--", "shouldOverrideUrlLoading: ");
                // Returning true cancels the navigation, so a link tapped while offline only shows
                // a toast and the current page stays.
                if (!isConn(mContext)){
                    ToastUtils.tMessage("网络异常");
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Log.d("--TAG--", "onPageStarted: ");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and later, this older callback returns without showing the error
                // layout, and only the request-based overload below shows it.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    return;
                }
                mLlError.setVisibility(View.VISIBLE);
                Log.d("--TAG--", "onReceivedError: ");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures show the error layout, so a failed image or script
                // inside the page does not cover the content.
                if (request.isForMainFrame()) {
                    mLlError.setVisibility(View.VISIBLE);
                }
                Log.d("--TAG--", "onReceivedError: ");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("--TAG--", "onPageFinished: ");
            }
        });
        mWbDetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWbDetails.loadUrl(url);
    }
   @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before the view was bound; loading is
        // stopped before the WebView is destroyed.
        if (mWbDetails != null) {
            mWbDetails.stopLoading();
            mWbDetails.destroy();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself available; with no active
     * network the result is false.
     */
    protected boolean isConn(Context context) {
        boolean bisConnFlag = false;
        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conManager.getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = conManager.getActiveNetworkInfo().isAvailable();
        }
        return bisConnFlag;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }
}
