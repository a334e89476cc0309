/*
 * Binds the registration screen's three clickable views and two input fields, and routes clicks to
 * getCode, finishPage and startRegist through DebouncingOnClickListener, which drops rapid
 * repeated clicks. Lookups start from the window's decor view unless a source view is passed, and
 * each throws if its id is missing or has the wrong type. The clickable views are also held in
 * their own fields so unbind can detach their listeners after nulling every bound field. A second
 * unbind throws.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class RegistActivity_ViewBinding implements Unbinder {
  private RegistActivity target;

  private View tvGetCodeView;

  private View tvHasAccountView;

  private View btnRegistView;

  public RegistActivity_ViewBinding(RegistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistActivity_ViewBinding(final RegistActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once untyped to serve as the click target, then cast for the typed
    // field, so a wrong type fails with the field named in the message.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'getCode'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_has_account, "field 'mTvHasAccount' and method 'finishPage'");
    target.mTvHasAccount = Utils.castView(view, R.id.tv_has_account, "field 'mTvHasAccount'", TextView.class);
    tvHasAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_regist, "field 'mBtnRegist' and method 'startRegist'");
    target.mBtnRegist = Utils.castView(view, R.id.btn_regist, "field 'mBtnRegist'", Button.class);
    btnRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRegist();
      }
    });
    // The input fields carry no click handler, so a single typed lookup is enough.
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'mEtPhoneNum'", EditText.class);
    target.mEtVertifyCode = Utils.findRequiredViewAsType(source, R.id.ev_vertify_code, "field 'mEtVertifyCode'", EditText.class);
  }

  @Override
  public void unbind() {
    RegistActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGetCode = null;
    target.mTvHasAccount = null;
    target.mBtnRegist = null;
    target.mEtPhoneNum = null;
    target.mEtVertifyCode = null;

    // Listeners are removed through these kept references, since the target's own fields were
    // already nulled above.
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvHasAccountView.setOnClickListener(null);
    tvHasAccountView = null;
    btnRegistView.setOnClickListener(null);
    btnRegistView = null;
  }
}
