/*
 * Binds the two password entries of SettingPwdActivity and wires the submit button to clickView.
 * The button reference is kept so unbind can remove its listener. unbind may run only once and
 * throws on a repeat call.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class SettingPwdActivity_ViewBinding implements Unbinder {
  private SettingPwdActivity target;

  private View registClickView;

  @UiThread
  public SettingPwdActivity_ViewBinding(SettingPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingPwdActivity_ViewBinding(final SettingPwdActivity target, View source) {
    this.target = target;

    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_regist, "method 'clickView'");
    registClickView = view;
    // The debouncing listener drops a second tap that comes before the first is handled, so one
    // press sends one request. It forwards the tapped view so clickView can match its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwd = null;
    target.mEtConfirmPwd = null;

    // The listener holds the activity through the captured target, so it is cleared along with the
    // button reference.
    registClickView.setOnClickListener(null);
    registClickView = null;
  }
}
