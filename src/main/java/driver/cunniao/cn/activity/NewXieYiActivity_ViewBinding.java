/*
 * Binds NewXieYiActivity's WebView and close text view from its layout into the activity's fields,
 * and nulls them on unbind.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class NewXieYiActivity_ViewBinding implements Unbinder {
  private NewXieYiActivity target;

  public NewXieYiActivity_ViewBinding(NewXieYiActivity target) {
    // Looks views up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewXieYiActivity_ViewBinding(NewXieYiActivity target, View source) {
    this.target = target;

    target.mWbDetails = Utils.findRequiredViewAsType(source, R.id.wb_details, "field 'mWbDetails'", WebView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
  }

  @Override
  public void unbind() {
    NewXieYiActivity target = this.target;
    // Throws on a repeat call, as the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWbDetails = null;
    target.tvClose = null;
  }
}
