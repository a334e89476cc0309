/*
 * Attaches five view fields of a PersonalFragment and routes taps on nine views to its viewClick,
 * then undoes both in unbind. The constructor looks up each id in the root view and fails if one
 * is absent. Each clickable view gets a debouncing listener that forwards the tapped view, so
 * viewClick can switch on its id. The clickable views are also kept in this object's own fields,
 * because unbind needs them to remove the listeners after the fragment's fields are nulled.
 */
package driver.cunniao.cn.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  private PersonalFragment target;

  /**
   * One field per clickable view, kept only so unbind can detach its listener.
   */
  private View vertifyStatusView;
  private View myWalletView;
  private View settingView;
  private View myCarView;
  private View myMsgView;
  private View signView;
  private View myQrcodeView;
  private View contactServiceView;
  private View confirmView;

  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    View view;
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvDriverPhone'", TextView.class);
    target.mTvDriverCarNum = Utils.findRequiredViewAsType(source, R.id.tv_driver_car_num, "field 'mTvDriverCarNum'", TextView.class);
    // tv_vertify_status is both a field and a click target. It is found once as a plain View, cast
    // for the field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_vertify_status, "field 'mTvVertifyStatus' and method 'viewClick'");
    target.mTvVertifyStatus = Utils.castView(view, R.id.tv_vertify_status, "field 'mTvVertifyStatus'", TextView.class);
    vertifyStatusView = view;
    // The debouncing listener ignores further taps until the current one has been handled, so a
    // quick double tap does not call viewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    // rl_vertify is bound only as a field; taps on it are not routed to viewClick.
    target.mRlVertify = Utils.findRequiredViewAsType(source, R.id.rl_vertify, "field 'mRlVertify'", RelativeLayout.class);
    // The remaining views are click targets only, with no matching fragment field; each forwards
    // to the same viewClick.
    view = Utils.findRequiredView(source, R.id.rl_my_wallet, "method 'viewClick'");
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "method 'viewClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_car, "method 'viewClick'");
    myCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_msg, "method 'viewClick'");
    myMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sign, "method 'viewClick'");
    signView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_qrcode, "method 'viewClick'");
    myQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_contact_service, "method 'viewClick'");
    contactServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'viewClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDriverName = null;
    target.mTvDriverPhone = null;
    target.mTvDriverCarNum = null;
    target.mTvVertifyStatus = null;
    target.mRlVertify = null;

    // The anonymous listeners hold the fragment, so removing them stops the views from keeping it
    // reachable.
    vertifyStatusView.setOnClickListener(null);
    vertifyStatusView = null;
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    myCarView.setOnClickListener(null);
    myCarView = null;
    myMsgView.setOnClickListener(null);
    myMsgView = null;
    signView.setOnClickListener(null);
    signView = null;
    myQrcodeView.setOnClickListener(null);
    myQrcodeView = null;
    contactServiceView.setOnClickListener(null);
    contactServiceView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
