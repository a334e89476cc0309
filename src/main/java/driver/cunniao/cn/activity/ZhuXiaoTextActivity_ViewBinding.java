/*
 * Binds ZhuXiaoTextActivity's tv_text view into tvText when constructed and clears it again in
 * unbind.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class ZhuXiaoTextActivity_ViewBinding implements Unbinder {
  private ZhuXiaoTextActivity target;

  public ZhuXiaoTextActivity_ViewBinding(ZhuXiaoTextActivity target) {
    // Lookups use the activity window's decor view as their root.
    this(target, target.getWindow().getDecorView());
  }

  public ZhuXiaoTextActivity_ViewBinding(ZhuXiaoTextActivity target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
  }

  @Override
  public void unbind() {
    ZhuXiaoTextActivity target = this.target;
    // A second unbind fails because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
