/*
 * Binds MyWalletActivity's three amount text views and its checkbox. It attaches debouncing click
 * listeners to the bank card row, bill row and tips icon, and all three call viewClick with the
 * tapped view. These clickable views are found by id but not stored on the activity, so this
 * binding keeps its own references to detach their listeners in unbind. unbind may run once; a
 * second call throws.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  private View rlBankCardView;

  private View rlMyBillView;

  private View ivTipsView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTotalAccount = Utils.findRequiredViewAsType(source, R.id.tv_total_account, "field 'mTvTotalAccount'", TextView.class);
    target.mTvReAccount = Utils.findRequiredViewAsType(source, R.id.tv_re_account, "field 'mTvReAccount'", TextView.class);
    target.mTvEdAccount = Utils.findRequiredViewAsType(source, R.id.tv_ed_account, "field 'mTvEdAccount'", TextView.class);
    target.mCbAmount = Utils.findRequiredViewAsType(source, R.id.cb_amount, "field 'mCbAmount'", CheckBox.class);
    // The description names only the method because this view has no matching field; the text
    // appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.rl_bank_card, "method 'viewClick'");
    rlBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // viewClick switches on p0's id to choose the screen or dialog to open.
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_bill, "method 'viewClick'");
    rlMyBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tips, "method 'viewClick'");
    ivTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mTvTotalAccount = null;
    target.mTvReAccount = null;
    target.mTvEdAccount = null;
    target.mCbAmount = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    rlBankCardView.setOnClickListener(null);
    rlBankCardView = null;
    rlMyBillView.setOnClickListener(null);
    rlMyBillView = null;
    ivTipsView.setOnClickListener(null);
    ivTipsView = null;
  }
}
