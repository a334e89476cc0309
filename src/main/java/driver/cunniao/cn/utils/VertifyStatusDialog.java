/*
 * Singleton that shows a driver-verification status dialog in a given activity. It maps
 * verifyStatus to a title, message and action label, and builds a HowsoDialog from a layout. For
 * actionable statuses it opens DriverVertifyActivity with a LoginInfo made of the driver and the
 * current car. A new call dismisses the previous dialog first.
 */
package driver.cunniao.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.DriverVertifyActivity;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.DriverInfo;
import driver.cunniao.cn.entity.dto.LoginInfo;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

/**
 * 司机未认证时的提示框: 说明认证状态, 未认证/认证失败时可去认证
 */
public class VertifyStatusDialog {

    private static final VertifyStatusDialog sInstance = new VertifyStatusDialog();
    /**
     * The last shown dialog, kept so the next call can dismiss it.
     */
    private HowsoDialog mDialog;

    public static VertifyStatusDialog getInstance() {
        return sInstance;
    }

    public void showDialog(final Activity activity, final DriverInfo info) {
        // A finishing activity cannot host a new dialog, so the call is ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
        // A null info and a blank status both map to "0", the unverified case.
        String status = info == null ? "0" : StringUtil.formatStringTo0(info.getVerifyStatus());
        final String title;
        final String content;
        final String button;
        // "0", "3" and "4" each get an action button. Any other value, for example "1", falls
        // through to the under-review case with no action.
        if ("0".equals(status)) {
            title = "您还未认证";
            content = "司机身份认证通过后才能使用该功能，请先完成认证";
            button = "去认证";
        } else if ("3".equals(status)) {
            title = "认证失败";
            content = "您的认证资料审核未通过，请核对后重新提交认证";
            button = "重新认证";
        } else if ("4".equals(status)) {
            title = "临时通过";
            content = "您的认证为临时通过，请完善认证资料后使用该功能";
            button = "去完善";
        } else {
            title = "认证审核中";
            content = "您的认证资料正在审核中，审核通过后才能使用该功能，请耐心等待";
            // null marks the no-action case. Both the view setup and the confirm handler branch on
            // it.
            button = null;
        }
        // Built from the dialog_vertify_fail layout with width factor 0.8, centered. Cancelable by
        // back and by touching outside.
        mDialog = new HowsoDialog.Builder(activity)
                .setDialogView(R.layout.dialog_vertify_fail)
                .setScreenWidthP(0.8f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        ((TextView) view.findViewById(R.id.tv_tips)).setText(title);
                        ((TextView) view.findViewById(R.id.tv_vertify_fail_reason)).setText(content);
                        Button btnConfirm = view.findViewById(R.id.btn_confirm);
                        Button btnCancel = view.findViewById(R.id.btn_cancel);
                        btnCancel.setText("取消");
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // With no action, the cancel button is hidden and the confirm button is
                        // relabelled as an acknowledgement.
                        if (button == null) {
                            btnCancel.setVisibility(View.GONE);
                            btnConfirm.setText("我知道了");
                        } else {
                            btnConfirm.setText(button);
                        }
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Dismisses first, and then opens the verification page only when
                                // there is an action. The acknowledgement just closes the dialog.
                                dialog.dismiss();
                                if (button != null) {
                                    // The page receives a LoginInfo built from the passed driver,
                                    // possibly null, and the car held by DataManager, under the
                                    // "login_info" key. putExtra needs LoginInfo to be
                                    // Serializable or Parcelable.
                                    LoginInfo loginInfo = new LoginInfo();
                                    loginInfo.setDriver(info);
                                    loginInfo.setCar(DataManager.getInstance().getmCarInfo());
                                    Intent intent = new Intent(activity, DriverVertifyActivity.class);
                                    intent.putExtra("login_info", loginInfo);
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(true)
                .show();
    }
}
