/*
 * Connects LoginActivity to its layout. The constructor finds each view by id, assigns it to the
 * activity's package-visible fields and attaches click listeners that call the activity's handler
 * methods. Each listener is a ButterKnife DebouncingOnClickListener, which drops a click that
 * comes right after another one. The views that have listeners are kept so unbind can detach them;
 * unbind clears every field and may run only once.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import driver.cunniao.cn.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view; the other click-view fields
   * below are kept for the same reason.
   */
  private View tvGetCodeClickView;

  private View tvForgetPwdClickView;

  private View btnConfirmClickView;

  private View ivShowPwdClickView;

  private View tvAgreementClickView;

  private View privateAgreementClickView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The window's decor view is used as the root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing or the view
    // is of another type.
    target.mCtlTitle = Utils.findRequiredViewAsType(source, R.id.ctl_title, "field 'mCtlTitle'", CommonTabLayout.class);
    target.mRlLoginByPwd = Utils.findRequiredViewAsType(source, R.id.rl_login_pwd, "field 'mRlLoginByPwd'", RelativeLayout.class);
    target.mRlLoginByCode = Utils.findRequiredViewAsType(source, R.id.rl_login_code, "field 'mRlLoginByCode'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, then cast to its field type
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getCode'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'mTvForgetPwd' and method 'forgetPwd'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'mTvForgetPwd'", TextView.class);
    tvForgetPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'startLogin'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'showPwd'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
    ivShowPwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'skip2Agreement'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    tvAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so skip2Agreement can tell tv_agreement from
        // privete_agreement by id.
        target.skip2Agreement(p0);
      }
    });
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    // This view gets only a listener; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.privete_agreement, "method 'skip2Agreement'");
    privateAgreementClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip2Agreement(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCtlTitle = null;
    target.mRlLoginByPwd = null;
    target.mRlLoginByCode = null;
    target.mTvGetCode = null;
    target.mTvForgetPwd = null;
    target.mEtPwd = null;
    target.mEtPhoneNum = null;
    target.mEtCode = null;
    target.mBtnConfirm = null;
    target.mIvShowPwd = null;
    target.mTvAgreement = null;
    target.mCbAgree = null;

    // Removing the listeners stops the views from holding references back to the activity through
    // them.
    tvGetCodeClickView.setOnClickListener(null);
    tvGetCodeClickView = null;
    tvForgetPwdClickView.setOnClickListener(null);
    tvForgetPwdClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
    ivShowPwdClickView.setOnClickListener(null);
    ivShowPwdClickView = null;
    tvAgreementClickView.setOnClickListener(null);
    tvAgreementClickView = null;
    privateAgreementClickView.setOnClickListener(null);
    privateAgreementClickView = null;
  }
}
