/*
 * Shows a contract page in a WebView without a title bar, and keeps the screen open until the
 * driver's contract status allows it to close. init loads the url extra only when the type extra
 * is "1", and the close label asks the model for fresh driver info. getDriverInfoSuccess then
 * finishes the activity unless the contract status is "2", in which case it asks the driver to
 * finish signing. The back key does not close the screen normally: one press warns, and a second
 * press within two seconds kills the whole process. Of the IMainView callbacks, only fail,
 * getDriverInfoSuccess and isSignDriverContractSuccess act; the rest are empty.
 */
package driver.cunniao.cn.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.OldCardInfo;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.NewHTResponse;
import driver.cunniao.cn.model.IMainModel;
import driver.cunniao.cn.model.impl.MainModelImp;
import driver.cunniao.cn.utils.ToastUtils;
import driver.cunniao.cn.view.IMainView;

public class NewXieYiActivity extends BaseActivity implements IMainView {


    @BindView(R.id.wb_details)
    WebView mWbDetails;
    @BindView(R.id.tv_close)
    TextView tvClose;
    private IMainModel mModel;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_new_xie_yi;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {

        mModel = new MainModelImp(this);
        setCentreTitle("司机入驻签约合同");
        String type = getIntent().getStringExtra("type");
        String url = getIntent().getStringExtra("url");
        // The intent must carry a type extra, since equals is called on it. Only "1" loads the
        // page; any other value leaves the WebView blank.
        if (type.equals("1")) {
            initWeb(url);
        }


        // Closing does not finish the activity directly; it queries the driver again so
        // getDriverInfoSuccess can decide from the contract status.
        tvClose.setOnClickListener(v -> {
            mModel.queryDriver(mToken);
        });

    }


    private void initWeb(String url) {
        WebSettings webSettings = mWbDetails.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript, DOM storage and database storage are turned on so the page's scripts and web
        // storage work.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Database storage goes in an app-private directory named "database".
        String databasePath = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        this.getDir("cache", Context.MODE_PRIVATE).getPath();

        // When online, the normal cache policy applies; when offline, cached copies are used even
        // if expired, falling back to the network only when nothing is cached.
        if (isConn(this.getApplicationContext())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        // A wide viewport with overview mode lays the page out at its full width and zooms out to
        // fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWbDetails.setBackgroundColor(Color.WHITE);

        mWbDetails.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("--TAG--", "shouldOverrideUrlLoading: ");
                // Returning true cancels the navigation, so with no network a tapped link stays on
                // the current page and a toast appears.
                if (!isConn(mContext)) {
                    ToastUtils.tMessage("网络异常");
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                Log.d("--TAG--", "onPageStarted: ");
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//android 6.0及以上
                } else {//android 6.0以下
                    Log.d("--TAG--", "onReceivedError: ");
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                Log.d("--TAG--", "onReceivedError: ");
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                Log.d("--TAG--", "onPageFinished: ");
            }
        });


        mWbDetails.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        // Loaded after all settings and clients are in place, so they apply to this first load.
        mWbDetails.loadUrl(url);
    }

    /**
     * Returns false when there is no active network; otherwise it reports whether the active
     * network is available.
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
    protected void onDestroy() {
        super.onDestroy();
        // Stops any load in progress before destroying the WebView.
        if (mWbDetails != null) {
            mWbDetails.stopLoading();
            mWbDetails.destroy();
        }
    }

    /**
     * Time of the last back press that showed the warning. Starting at 0 means the first press
     * always warns, since the gap is far above 2000 ms.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // For example, a press at 10000 ms warns and sets firstTime to 10000. A press at 11500
            // ms has a gap of 1500, which is not above 2000, so it exits. A press at 13000 ms
            // instead would warn again.
            if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2000毫秒，则不退出
                Toast.makeText(this, "再按一次将退出签约", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;// 更新firstTime
                // Consuming the press keeps the default back handling from finishing the screen.
                return true;
            } else {// 两次按键小于2秒时，退出应用
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
        // Other keys and other actions go to the default handling.
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public void fail(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void getDriverInfoSuccess(DriverInfo info) {
        if (info != null) {
            // Status "2" keeps the screen open with a reminder; any other status, including null,
            // finishes it. A null info does nothing.
            if ("2".equals(info.getContractStatus())) {
                Toast.makeText(this, "请先签署完成协议", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
    }

    @Override
    public void getInfoOldSuccess(OldCardInfo info) {

    }

    @Override
    public void getMsgCount(int count) {

    }

    @Override
    public void isSignDriverContractSuccess(IsSignResponse.Data data) {
        // Only a non-zero code is shown, as a toast of its message; code 0 stays silent.
        if (data != null && data.getCode() != 0) {
            Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void singDriverContact() {

    }

    @Override
    public void talContractSuccess(NewHTResponse.Data data) {

    }

    @Override
    public void updateGdReadSuccess(String data) {

    }
}
