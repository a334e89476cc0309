/*
 * Looks up the verification-code field inside the step-three activity's view tree and assigns it
 * to the activity's field, then clears that field on unbind.
 */
package driver.cunniao.cn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;
import driver.cunniao.cn.widget.CodeEditText;

public class BindCardStepThreeActivity_ViewBinding implements Unbinder {
  private BindCardStepThreeActivity target;

  public BindCardStepThreeActivity_ViewBinding(BindCardStepThreeActivity target) {
    // Uses the window's decor view as the search root, which works only after the layout has been
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public BindCardStepThreeActivity_ViewBinding(BindCardStepThreeActivity target, View source) {
    this.target = target;

    target.mCtCode = Utils.findRequiredViewAsType(source, R.id.ct_code, "field 'mCtCode'", CodeEditText.class);
  }

  @Override
  public void unbind() {
    BindCardStepThreeActivity target = this.target;
    // The target is nulled first, so a repeated unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtCode = null;
  }
}
