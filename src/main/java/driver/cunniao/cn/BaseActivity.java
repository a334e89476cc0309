/*
 * Base for the app's screens. onCreate builds the content, optionally stacking a shared title bar
 * above the subclass layout, then binds views and registers on EventBus when the class is
 * annotated, and only then calls the subclass's init. Subclasses answer getLayoutID and
 * hasTitleBar, then use the title-bar setters, the lazily built loading dialog, the startActivity
 * overloads and the permission helpers. Permission results are reduced to a single verdict and
 * passed to two hooks that subclasses override. onDestroy undoes what onCreate set up: the dialog,
 * the EventBus registration and the ActivityManager entry.
 */
package driver.cunniao.cn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;

import driver.cunniao.cn.eventbus.BindEventBus;
import driver.cunniao.cn.utils.ActivityManager;
import driver.cunniao.cn.utils.ToastUtils;
import driver.cunniao.cn.widget.LoadingDialog;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有页面的基类: 标题栏、加载框、权限、页面跳转
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    /**
     * Read once in onCreate from the "token" preference, and empty when that preference is absent;
     * a token saved later is not seen until the screen is created again.
     */
    protected String mToken;
    protected AppPreferences appPreferences;
    protected RxPermissions mRxPermissions;

    //标题栏
    protected ImageView mIvLeftBack;
    protected TextView mTvRightMore;
    protected ImageView mIvRightMore;
    protected View mRightMore;
    protected View mVStatus;
    protected ImageView ivDel;
    /**
     * Null when hasTitleBar returns false, as are all the views found from it; every title setter
     * checks for null, so it does nothing on such screens.
     */
    private View mTitleBar;
    private TextView mTvCentreTitle;
    private View mLlRightTrack;

    /**
     * Built on the first showProDialogHint and reused for the life of the screen.
     */
    private LoadingDialog mLoadingDialog;

    protected abstract int getLayoutID();

    protected abstract boolean hasTitleBar();

    /**
     * Called last in onCreate, so subclasses can rely on bound views, mToken, appPreferences and
     * mRxPermissions being ready.
     */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Added here and removed in onDestroy, so the ActivityManager list holds only screens that
        // have not been destroyed.
        ActivityManager.getInstance().addActivity(this);
        appPreferences = new AppPreferences(getApplicationContext());
        mToken = appPreferences.getString("token", "");
        mRxPermissions = new RxPermissions(this);
        if (hasTitleBar()) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            mTitleBar = getLayoutInflater().inflate(R.layout.layout_title_bar, root, false);
            root.addView(mTitleBar);
            View content = getLayoutInflater().inflate(getLayoutID(), root, false);
            // Height 0 with weight 1 lets the content fill whatever height the title bar leaves.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            setContentView(root);
            // Must run after mTitleBar is set, because it only looks up views inside the title
            // bar.
            initTitleBar();
        } else {
            setContentView(getLayoutID());
        }
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColorInt(Color.WHITE)
                .statusBarDarkFont(true, 0.2f).init();
        // Runs after setContentView, so ButterKnife finds the views of the content that now
        // exists, title bar included.
        ButterKnife.bind(this);
        // Only classes annotated with BindEventBus are registered; the isRegistered check keeps a
        // second register call, which EventBus rejects, from happening.
        if (getClass().isAnnotationPresent(BindEventBus.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    private void initTitleBar() {
        mIvLeftBack = mTitleBar.findViewById(R.id.title_iv_back);
        mTvCentreTitle = mTitleBar.findViewById(R.id.title_tv_centre);
        mTvRightMore = mTitleBar.findViewById(R.id.title_tv_right);
        mIvRightMore = mTitleBar.findViewById(R.id.title_iv_right);
        mRightMore = mTitleBar.findViewById(R.id.title_rl_msg);
        mVStatus = mTitleBar.findViewById(R.id.title_v_status);
        mLlRightTrack = mTitleBar.findViewById(R.id.title_ll_track);
        ivDel = mTitleBar.findViewById(R.id.title_iv_del);
        mIvLeftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, so its window does not outlive the
        // activity.
        hideProDialogHint();
        if (getClass().isAnnotationPresent(BindEventBus.class) && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void setCentreTitle(String title) {
        if (mTvCentreTitle != null) {
            mTvCentreTitle.setText(title);
        }
    }

    /**
     * Takes a color resource id, not a color value; ContextCompat.getColor resolves it.
     */
    public void setCentreTitleColro(int colorRes) {
        if (mTvCentreTitle != null) {
            mTvCentreTitle.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * colorRes is a resource id used both as the bar background and, through ImmersionBar, as the
     * status bar color, so the two match.
     */
    public void setTitleBarBg(int colorRes) {
        if (mTitleBar != null) {
            mTitleBar.setBackgroundResource(colorRes);
            ImmersionBar.with(this).statusBarColor(colorRes).init();
        }
    }

    public void setRightTvMore(String text, View.OnClickListener listener) {
        if (mTvRightMore != null) {
            mTvRightMore.setText(text);
            mTvRightMore.setVisibility(View.VISIBLE);
            mTvRightMore.setOnClickListener(listener);
        }
    }

    public void setRightIcon(int drawableRes, View.OnClickListener listener) {
        if (mIvRightMore != null) {
            mIvRightMore.setImageResource(drawableRes);
            mIvRightMore.setVisibility(View.VISIBLE);
            mIvRightMore.setOnClickListener(listener);
        }
    }

    public void setmLlRightTrack(View.OnClickListener listener) {
        if (mLlRightTrack != null) {
            mLlRightTrack.setVisibility(View.VISIBLE);
            mLlRightTrack.setOnClickListener(listener);
        }
    }

    public void showToast(String msg) {
        ToastUtils.tMessage(msg);
    }

    /**
     * Returns early once the screen is finishing. Repeated calls while the dialog is up do
     * nothing. The dialog can be closed with back but not by a touch outside it.
     */
    public void showProDialogHint() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this).setMessage("加载中...")
                    .setCancelable(true).setCancelOutSide(false).create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideProDialogHint() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * With a null bundle the screen starts with no extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Needs a focused view for its window token; when nothing has focus, the keyboard is left as
     * it is.
     */
    public void hideKeyBord() {
        View view = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns true only when every permission is granted; an empty array gives true.
     */
    public boolean checkPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Results go to the given activity's onRequestPermissionsResult, so the hooks below fire only
     * when that activity is a BaseActivity.
     */
    public void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which the system delivers when a request is interrupted, counts
        // as refused. [GRANTED, DENIED] is also refused, because any single denial clears the
        // flag.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            permissinSucceed(requestCode);
        } else {
            permissionRefused(requestCode);
        }
    }

    /**
     * Empty hooks for subclasses to override; requestCode tells which request the answer belongs
     * to.
     */
    public void permissinSucceed(int requestCode) {
    }

    public void permissionRefused(int requestCode) {
    }
}
