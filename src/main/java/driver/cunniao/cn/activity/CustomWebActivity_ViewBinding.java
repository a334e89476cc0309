/*
 * Assigns the web view, progress bar and error layout of a CustomWebActivity from its layout, and
 * throws if an id is missing or has another type. unbind sets the fields back to null. The
 * one-argument constructor looks the views up under the window's decor view.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class CustomWebActivity_ViewBinding implements Unbinder {
    private CustomWebActivity target;

    public CustomWebActivity_ViewBinding(CustomWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CustomWebActivity_ViewBinding(CustomWebActivity target, View source) {
        this.target = target;

        target.mWbDetails = Utils.findRequiredViewAsType(source, R.id.wb_details, "field 'mWbDetails'", WebView.class);
        target.mPbWeb = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'mPbWeb'", ProgressBar.class);
        target.mLlError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'mLlError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CustomWebActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWbDetails = null;
        target.mPbWeb = null;
        target.mLlError = null;
    }
}
