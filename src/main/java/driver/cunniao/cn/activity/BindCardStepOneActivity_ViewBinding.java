/*
 * Connects the bank-card number screen's views to its activity. The number field is looked up and
 * cast to the custom card-number edit text. The next button and the tips text both send clicks to
 * the activity's single viewOnclick handler, which must then tell them apart by view id. The two
 * clickable views are kept in fields so that unbind can detach their listeners later.
 */
package driver.cunniao.cn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;
import driver.cunniao.cn.widget.BankCardNumEditText;

public class BindCardStepOneActivity_ViewBinding implements Unbinder {
  private BindCardStepOneActivity target;

  private View btnDoNext;

  private View tvShowTips;

  public BindCardStepOneActivity_ViewBinding(BindCardStepOneActivity target) {
    // Searches the window's decor view, so the content view must already be set; otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public BindCardStepOneActivity_ViewBinding(final BindCardStepOneActivity target, View source) {
    this.target = target;

    target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.et_bank_num, "field 'mEtBankNum'", BankCardNumEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_do_next, "method 'viewOnclick'");
    btnDoNext = view;
    // The debouncing wrapper collapses rapid repeat taps, so a double tap on next does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_show_tips, "method 'viewOnclick'");
    tvShowTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewOnclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCardStepOneActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBankNum = null;

    // Listeners are detached as well as dropped, so the button's listener no longer holds a
    // reference to the activity.
    btnDoNext.setOnClickListener(null);
    btnDoNext = null;
    tvShowTips.setOnClickListener(null);
    tvShowTips = null;
  }
}
