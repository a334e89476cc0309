/*
 * Attaches one click listener to each of the four menu rows, each calling the activity's doClick.
 * No fields are injected, because the activity binds only click methods. unbind removes the
 * listeners and may run only once.
 */
package driver.cunniao.cn.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

/**
 * Keeps a reference to each row so its listener can be removed in unbind.
 */
public class UserProtocolActivity_ViewBinding implements Unbinder {
  private UserProtocolActivity target;

  private View signContractView;

  private View agreementView;

  private View userProtocolView;

  private View gdView;

  /**
   * Uses the decor view as the root, so the layout must already be set.
   */
  public UserProtocolActivity_ViewBinding(UserProtocolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserProtocolActivity_ViewBinding(final UserProtocolActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the row is missing from the layout; the text names the bound method.
    view = Utils.findRequiredView(source, R.id.rl_sign_contract, "method 'doClick'");
    signContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agreement, "method 'doClick'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_protocol, "method 'doClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gd, "method 'doClick'");
    gdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are cleared so the rows no longer call into the activity.
    signContractView.setOnClickListener(null);
    signContractView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    gdView.setOnClickListener(null);
    gdView = null;
  }
}
