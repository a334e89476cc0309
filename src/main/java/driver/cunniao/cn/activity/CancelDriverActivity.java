/*
 * This screen closes the driver's account. Tapping the agreement text opens the agreement page.
 * Tapping next opens a confirmation dialog whose continue button shows a non-cancelable loading
 * dialog and asks the model to cancel the account for mToken. The model answers through
 * cancelSuccess or fail, and both hide the loading dialog. On success the stored token is removed,
 * the background service is stopped and the login screen opens.
 */
package driver.cunniao.cn.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DaemonHolder;
import driver.cunniao.cn.model.ISettingModel;
import driver.cunniao.cn.model.impl.SettingModelImp;
import driver.cunniao.cn.view.ISettingView;
import driver.cunniao.cn.widget.LoadingDialog;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

public class CancelDriverActivity extends BaseActivity implements ISettingView {
    @BindView(R.id.btn_do_next)
    Button btn_do_next;
    @BindView(R.id.tv_xieyi)
    TextView tvXieYi;
    private ISettingModel mModel;
    private LoadingDialog mLoadingDialog;



    @Override
    protected int getLayoutID() {
        return R.layout.activity_cancel_driver;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    
    /**
     * Creates the loading dialog once and reuses it, and returns early when it is already showing
     * so repeated taps do not stack dialogs.
     */
    protected void showProDialogHints() {
        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(mContext).setMessage("注销中...").setCancelable(false).setCancelOutSide(false).create();
        }
        if(mLoadingDialog.isShowing()){
            return;
        }
            mLoadingDialog.show();
    }

    
    protected void hideProDialogHints() {
        // Skips the dismiss while the activity is finishing or when the dialog was never created
        // or is already hidden.
        if(!this.isFinishing() && this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void init() {
        setCentreTitle("注销账号");
        mModel = new SettingModelImp(this);
        tvXieYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转注销协议页面
                Intent intent=new Intent(CancelDriverActivity.this, ZhuXiaoTextActivity.class);
                startActivity(intent);

            }
        });
        // The account is cancelled only from the dialog's continue button; this tap itself sends
        // nothing.
        btn_do_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userPhone = appPreferences.getString("phone", "");

                //弹出注销账号的弹框
                new HowsoDialog.Builder(mContext)
                        .setDialogView(R.layout.dialog_cancel_driver)//弹框样式
                        .setScreenWidthP(0.74f)
                        .setGravity(Gravity.CENTER)//显示位置
                        .setWindowBackgroundP(0.4f)
                        .setBuildChildListener(new IDialog.OnBuildListener() {
                            // Runs once the dialog's layout is inflated, so its buttons are found
                            // in the inflated view rather than in the activity.
                            @Override
                            public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                                //弹框中以后再说按钮
                                Button btn_latter = view.findViewById(R.id.btn_latter);
                                //弹框中继续注销按钮
                                Button btn_continue = view.findViewById(R.id.btn_continue);
                                //弹框关闭按钮
                                ImageView ivClose=view.findViewById(R.id.iv_close);
                                btn_continue.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       // The confirmation dialog is closed before the loading
                                       // dialog appears, so only one of them is on screen.
                                       dialog.dismiss();
                                        //点击继续注销
                                        showProDialogHints();
                                        mModel.cancelDriver(mToken);
                                    }
                                });
                                // Closing and later both dismiss the dialog without a request, so
                                // the account stays unchanged.
                                ivClose.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btn_latter.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                       dialog.dismiss();
                                    }
                                });

                            }
                        }).setCancelableOutSide(true)
                        .setAnimStyle(0)
                        .setCancelable(false)
                        .show();

            }
        });

    }

    @Override
    public void loginOutSuccess() {

    }

    @Override
    public void cancelSuccess() {
        hideProDialogHints();
        // Clears both the saved token and the in-memory copy, so neither later reads nor this
        // activity keep using the old session.
        appPreferences.remove("token");
        mToken = null;
        // Stops the background service before leaving, since the account it served no longer
        // exists.
        DaemonHolder.stopService();
        startActivity(LoginActivity.class);
        showToast("注销成功");
    }

    @Override
    public void fail(String msg) {
        // On failure only the loading dialog closes, and the user stays on this screen to try
        // again.
        hideProDialogHints();
        showToast(msg);
    }
}
