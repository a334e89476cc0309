/*
 * Looks up the agreement text and the next button in the cancel-account screen and assigns them to
 * the activity's fields; unbind clears both fields and the target.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class CancelDriverActivity_ViewBinding implements Unbinder {
  private CancelDriverActivity target;

  public CancelDriverActivity_ViewBinding(CancelDriverActivity target) {
    // The decor view is the search root, so both required views must be in the layout set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public CancelDriverActivity_ViewBinding(CancelDriverActivity target, View source) {
    this.target = target;

    target.tvXieYi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieYi'", TextView.class);
    target.btn_do_next = Utils.findRequiredViewAsType(source, R.id.btn_do_next, "field 'btn_do_next'", Button.class);
  }

  @Override
  public void unbind() {
    CancelDriverActivity target = this.target;
    // The target reference is cleared on the first unbind, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvXieYi = null;
    target.btn_do_next = null;
  }
}
