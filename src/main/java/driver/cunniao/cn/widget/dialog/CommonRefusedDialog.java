/*
 * Shows a dialog explaining a refused permission. Its positive button opens this app's system
 * details settings page, where the user can grant the permission; the negative button just closes
 * it.
 */
package driver.cunniao.cn.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 权限被拒绝时的提示: 引导去系统设置开启权限
 */
public class CommonRefusedDialog {

    public static void showRefusedDialog(final Activity activity, String title, String message, boolean cancelable) {
        // Skipped for a null or finishing activity, where a dialog cannot be shown.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
