/*
 * Binds MyQRCodeActivity's name, phone, QR image and card views by id. Clicks on the save and
 * share rows are routed to the activity's single clickView method, which tells them apart by view
 * id. Both listeners are Butter Knife debouncing listeners, which filter rapid repeat taps. unbind
 * clears the fields and detaches both listeners, and it throws if called twice.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class MyQRCodeActivity_ViewBinding implements Unbinder {
  private MyQRCodeActivity target;

  /**
   * The save and share row views are held here so unbind can still remove their listeners after
   * the activity's fields are nulled.
   */
  private View llSaveQrView;

  private View llShareQrView;

  public MyQRCodeActivity_ViewBinding(MyQRCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id; the one-argument constructor passes the window's
   * decor view.
   */
  public MyQRCodeActivity_ViewBinding(final MyQRCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserCar = Utils.findRequiredViewAsType(source, R.id.tv_user_car, "field 'mTvUserCar'", TextView.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_save_qr, "field 'mLlSaveQr' and method 'clickView'");
    target.mLlSaveQr = Utils.castView(view, R.id.ll_save_qr, "field 'mLlSaveQr'", LinearLayout.class);
    llSaveQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so clickView can switch on its id.
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share_qr, "field 'mLlShareQr' and method 'clickView'");
    target.mLlShareQr = Utils.castView(view, R.id.ll_share_qr, "field 'mLlShareQr'", LinearLayout.class);
    llShareQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Bound last but still required; a missing rl_my_qr id aborts binding with an error naming
    // mRlMyQr.
    target.mRlMyQr = Utils.findRequiredViewAsType(source, R.id.rl_my_qr, "field 'mRlMyQr'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyQRCodeActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvUserName = null;
    target.mTvUserCar = null;
    target.mIvQrCode = null;
    target.mLlSaveQr = null;
    target.mLlShareQr = null;
    target.mRlMyQr = null;

    llSaveQrView.setOnClickListener(null);
    llSaveQrView = null;
    llShareQrView.setOnClickListener(null);
    llShareQrView = null;
  }
}
