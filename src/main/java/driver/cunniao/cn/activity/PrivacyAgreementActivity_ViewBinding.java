/*
 * Wires the activity's mTvTips field to R.id.tv_tips and routes clicks on the cancel and continue
 * views to its click method. Clicks pass through DebouncingOnClickListener, which drops repeated
 * clicks landing in quick succession. The two clicked views are kept in view2131297080 and
 * view2131296404 so unbind can remove their listeners. Unbind also clears the text field and
 * throws if called a second time.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class PrivacyAgreementActivity_ViewBinding implements Unbinder {
  private PrivacyAgreementActivity target;

  private View view2131297080;

  private View view2131296404;

  public PrivacyAgreementActivity_ViewBinding(PrivacyAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyAgreementActivity_ViewBinding(final PrivacyAgreementActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // Each required lookup throws if its id is absent from the layout, so both buttons must exist
    // for binding to succeed.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'click'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'click'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTips = null;

    // Detaching the listeners stops a late click from reaching an activity whose bindings are
    // gone.
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
  }
}
