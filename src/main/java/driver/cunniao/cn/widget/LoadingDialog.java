/*
 * Builds a title-less loading dialog in code: a rounded translucent black panel with a spinner
 * above a white message, on a transparent window. Instances come only from Builder.create, which
 * applies the message and cancel settings once at build time.
 */
package driver.cunniao.cn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中弹框
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Default message shown when setMessage is not called.
         */
        private String mMessage = "加载中...";
        private boolean mCancelable = true;
        /**
         * Takes effect only when mCancelable is also true; see create.
         */
        private boolean mCancelOutSide;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutSide(boolean cancelOutSide) {
            mCancelOutSide = cancelOutSide;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            // Must come before setContentView, since window features cannot be requested after
            // content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float density = mContext.getResources().getDisplayMetrics().density;
            // 20dp of padding converted to pixels; the message gets half of it above.
            int pad = (int) (20 * density);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            // Black with alpha 0xCC, about 80% opaque.
            bg.setColor(0xCC000000);
            bg.setCornerRadius(8 * density);
            layout.setBackground(bg);
            layout.addView(new ProgressBar(mContext));
            TextView tv = new TextView(mContext);
            tv.setText(mMessage);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, pad / 2, 0, 0);
            layout.addView(tv);
            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the rounded panel visible, not the
                // dialog's default frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.setCancelable(mCancelable);
            // Touching outside cancels only when the dialog is cancelable and
            // setCancelOutSide(true) was called; the default is false.
            dialog.setCanceledOnTouchOutside(mCancelable && mCancelOutSide);
            return dialog;
        }
    }
}
