/*
 * Shows a transport contract page in a WebView loaded from the "url" intent extra, and lets the
 * driver close it with tvClose. Tapping posts OperaEvent(true) on EventBus and then asks the model
 * for the contract state of the "id" extra. carriageContractSuccess is the view callback that
 * decides from the returned data whether the screen may finish. EventBus registration happens in
 * init and is undone in onDestroy, where the WebView is also stopped and destroyed. The back key
 * needs two presses within 2 seconds, and the second press ends the whole process.
 */
package driver.cunniao.cn.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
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
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.entity.event.OperaEvent;
import driver.cunniao.cn.entity.response.IsSignResponse;
import driver.cunniao.cn.entity.response.SetCYHTResponse;
import driver.cunniao.cn.model.IOrderListModel;
import driver.cunniao.cn.model.impl.OrderListModelImp;
import driver.cunniao.cn.utils.ToastUtils;
import driver.cunniao.cn.view.IOrderMainView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YSXieYiActivity extends BaseActivity implements IOrderMainView {
    @BindView(R.id.wb_details)
    WebView mWbDetails;
    @BindView(R.id.tv_close)
    TextView tvClose;
    /**
     * Created in init with this activity passed for both constructor arguments; only the close
     * button uses it.
     */
    private IOrderListModel mModel;

    @Override
    protected void init() {
        // The guard stops a repeated init from registering twice, which EventBus rejects with an
        // exception; registration also needs at least one @Subscribe method, which refreshMsg
        // provides.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mModel = new OrderListModelImp(this, this);
        setCentreTitle("货物运输签约合同");
        // Either extra is null if the launching intent lacks it; id must be final because the
        // anonymous click listener captures it.
        final String id = getIntent().getStringExtra("id");
        final String url = getIntent().getStringExtra("url");
        initWeb(url);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before the contract check, so subscribers, including this
                // activity's own refreshMsg, receive it whatever the check later decides.
                EventBus.getDefault().post(new OperaEvent(true));
                mModel.carriageContract(id);

            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ysxie_yi;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    private void initWeb(String loadUrl) {
        //声明WebSettings子类
        WebSettings webSettings = mWbDetails.getSettings();
        //选择 utf-8
        webSettings.setDefaultTextEncodingName("utf-8");
        //支持Java script
        webSettings.setJavaScriptEnabled(true);
        //开启DOM缓存，关闭的话H5自身的一些操作是无效的
        webSettings.setDomStorageEnabled(true);
        //支持数据库缓存
        webSettings.setDatabaseEnabled(true);

        // getDir creates the app-private "database" directory if it is missing and returns it, so
        // the path handed to setDatabasePath exists.
        String databasePath = this.getDir("database", Context.MODE_PRIVATE).getPath();
        String cacheDirPath = this.getDir("cache", Context.MODE_PRIVATE).getPath();

        // setDatabasePath 每个应用调用一次即可，同时几个WebView调用一个即可
        webSettings.setDatabasePath(databasePath);

        // The cache mode is chosen once, at setup. Online it uses LOAD_DEFAULT, so HTTP cache
        // headers decide. Offline it uses LOAD_CACHE_ELSE_NETWORK, so a cached copy loads even
        // when stale.
        if (isConn(getApplicationContext())) {
            //根据cache-control获取数据。
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        webSettings.setUseWideViewPort(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        //设置背景颜色
        mWbDetails.setBackgroundColor(Color.WHITE);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        mWbDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Log.d("--TAG--", "shouldOverrideUrlLoading: ");
                // Offline, returning true cancels the navigation and shows a network-error toast.
                // Online, the default result lets this WebView load the link.
                if (!isConn(mContext)) {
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
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d("--TAG--", "onReceivedError: ");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // From API 23 the request-based overload's super call forwards main-frame errors
                // to this deprecated overload, so returning early there avoids logging the same
                // error twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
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

        mWbDetails.loadUrl(loadUrl);
    }

    /**
     * 通过 ConnectivityManager 获取网络状态
     */
    protected boolean isConn(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline; otherwise the result is the isAvailable flag of the
        // active network.
        if (connManager.getActiveNetworkInfo() != null) {
            return connManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mWbDetails != null) {
            // Pending loads are stopped before destroy; the WebView must not be used after
            // destroy.
            mWbDetails.stopLoading();
            mWbDetails.destroy();
        }
    }

    //计时 退出应用
    private long firstTime = 0;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the release of BACK is handled here; returning true consumes it, so the default
        // back handling does not close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            // Example: with firstTime 0, a press at t=10000 gives 10000 > 2000, so the toast shows
            // and 10000 is stored. A press at 11500 then gives 1500 and exits. A press at 12500
            // would instead give 2500 and start a new window.
            if (secondTime - firstTime > 2000) {
                Toast.makeText(YSXieYiActivity.this, "再按一次将退出签约", Toast.LENGTH_SHORT).show();
                firstTime = secondTime;
                return true;
            } else {
                // This ends the whole app process rather than finishing the activity, so onDestroy
                // cleanup and the contract check do not run.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void photoSuccess(String url) {

    }

    @Override
    public void photoFail(String erro) {

    }

    @Override
    public void photoCancel() {

    }

    @Override
    public void opreaSucces() {

    }

    /**
     * Gives EventBus the subscriber method it needs. It receives OperaEvent on the main thread,
     * including the event this activity posts itself, and takes no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMsg(OperaEvent event) {

    }

    @Override
    public void operaFail(int erroCode, String erro) {

    }

    @Override
    public void getOrderListSuccess(List<CaravanWaybillDto> data) {

    }

    @Override
    public void getOrderListSuccess(String erro) {

    }

    @Override
    public void getOrderListSuccess(List<CaravanWaybillDto> data, String mileage) {

    }

    @Override
    public void uploadBillSuccess() {

    }

    @Override
    public void upLoadPicSuccess(String picUrl) {

    }

    @Override
    public void isSetContractSuccess(SetCYHTResponse.Data data) {

    }

    @Override
    public void delOrderSuccess() {

    }

    @Override
    public void intransitWaybill() {

    }

    @Override
    public void carriageContractSuccess(IsSignResponse.Data data) {
        // Handles the result of the check started by tvClose. A null data does nothing. Code 0
        // with a null url finishes the screen. Code 0 with a url toasts that the agreement must be
        // signed first. Any other code toasts data's message.
        if (data != null) {
            if (data.getCode() == 0) {
                if (data.getUrl() == null) {
                    finish();

                } else {
                    Toast.makeText(mContext, "请先签署完成协议", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, data.getMsg(), Toast.LENGTH_SHORT).show();

            }

        }
    }

    @Override
    public void ouploadInvoiceSucces() {

    }

}
