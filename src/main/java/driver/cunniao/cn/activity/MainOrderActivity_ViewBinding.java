/*
 * Binds MainOrderActivity's bottom tab layout and custom view pager from its layout by id into the
 * activity's fields, and unbind sets both fields back to null. A second unbind throws
 * IllegalStateException because target is cleared on the first call.
 */
package driver.cunniao.cn.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import driver.cunniao.cn.R;
import driver.cunniao.cn.widget.CustomViewPager;

public class MainOrderActivity_ViewBinding implements Unbinder {
  private MainOrderActivity target;

  @UiThread
  public MainOrderActivity_ViewBinding(MainOrderActivity target) {
    // The decor view is the lookup root, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainOrderActivity_ViewBinding(MainOrderActivity target, View source) {
    this.target = target;

    target.mCtlBottom = Utils.findRequiredViewAsType(source, R.id.ctl_bottom, "field 'mCtlBottom'", CommonTabLayout.class);
    target.mVpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mVpMain'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlBottom = null;
    target.mVpMain = null;
  }
}
