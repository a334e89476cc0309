/*
 * Shows a caller's view as a dialog with no title, over a transparent window background, at 80% of
 * the screen width.
 */
package driver.cunniao.cn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 显示给定视图的弹框(版本更新)
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View contentView, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context);
        // Must come before setContentView, as the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A view with no background of its own gets white, because the window behind it is made
        // transparent.
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(Color.WHITE);
        }
        setContentView(contentView);
        setCancelable(cancelable);
        // A touch outside dismisses the dialog only when it is also cancelable.
        setCanceledOnTouchOutside(cancelable && cancelOnTouchOutside);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // On a 1080px-wide screen the dialog is 864px wide.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
    }
}
