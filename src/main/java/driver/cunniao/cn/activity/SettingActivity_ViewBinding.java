/*
 * Connects SettingActivity's four view fields and five clickable views to the activity. Every
 * click target gets a DebouncingOnClickListener that forwards to clickView, which dispatches on
 * the view id. The click targets are kept in private fields so unbind can detach their listeners.
 * unbind nulls the activity fields, removes the listeners and may run only once.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View modifyPwdClickView;
  private View zhuXiaoClickView;
  private View loginOutClickView;
  private View versionMsgClickView;
  private View setPwdClickView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mLlSetPwd = Utils.findRequiredViewAsType(source, R.id.ll_set_pwd, "field 'mLlSetPwd'", LinearLayout.class);
    // One local is reused for each lookup. Views that are both a field and a click target are
    // first found untyped, so the same instance can be cast into the field and also given a
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl_modify_pwd, "field 'mRlModifyPwd' and method 'clickView'");
    target.mRlModifyPwd = Utils.castView(view, R.id.rl_modify_pwd, "field 'mRlModifyPwd'", RelativeLayout.class);
    modifyPwdClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // handled the previous one. This applies across all such listeners, so a quick double tap
    // starts only one screen or request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_zhuxiao, "field 'rlZhuXiao' and method 'clickView'");
    target.rlZhuXiao = Utils.castView(view, R.id.rl_zhuxiao, "field 'rlZhuXiao'", RelativeLayout.class);
    zhuXiaoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Logout, version info and set-password have no matching field in the activity, so only the
    // view reference for the listener is kept.
    view = Utils.findRequiredView(source, R.id.btn_login_out, "method 'clickView'");
    loginOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_msg, "method 'clickView'");
    versionMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_pwd, "method 'clickView'");
    setPwdClickView = view;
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
    SettingActivity target = this.target;
    // A repeated unbind throws here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mLlSetPwd = null;
    target.mRlModifyPwd = null;
    target.rlZhuXiao = null;

    // The anonymous listeners capture the activity, so each one is removed to stop the views from
    // keeping the activity alive.
    modifyPwdClickView.setOnClickListener(null);
    modifyPwdClickView = null;
    zhuXiaoClickView.setOnClickListener(null);
    zhuXiaoClickView = null;
    loginOutClickView.setOnClickListener(null);
    loginOutClickView = null;
    versionMsgClickView.setOnClickListener(null);
    versionMsgClickView = null;
    setPwdClickView.setOnClickListener(null);
    setPwdClickView = null;
  }
}
