/*
 * Connects BindCardStepTwoActivity's fields to views in its layout and routes clicks on
 * btn_do_next to the activity's viewOnclick method; unbind later drops all of these references.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class BindCardStepTwoActivity_ViewBinding implements Unbinder {
  private BindCardStepTwoActivity target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to the activity.
   */
  private View btnDoNextClickView;

  public BindCardStepTwoActivity_ViewBinding(BindCardStepTwoActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BindCardStepTwoActivity_ViewBinding(final BindCardStepTwoActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view is not of
    // the stated class.
    target.mTvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'mTvBankNum'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'mTvBankName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_do_next, "method 'viewOnclick'");
    btnDoNextClickView = view;
    // The debouncing listener suppresses rapid repeat clicks before calling viewOnclick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardStepTwoActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBankNum = null;
    target.mTvName = null;
    target.mEtPhone = null;
    target.mTvBankName = null;

    btnDoNextClickView.setOnClickListener(null);
    btnDoNextClickView = null;
  }
}
