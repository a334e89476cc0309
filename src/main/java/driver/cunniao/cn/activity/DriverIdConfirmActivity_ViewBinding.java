/*
 * Binds views from a DriverIdConfirmActivity layout into the activity's fields and sends clicks on
 * two of them to its onclickView method. The one-argument constructor searches from the window's
 * decor view, and the two-argument constructor does the lookups, failing if a required view is
 * missing. Both clickable views are kept in fields so unbind can detach their listeners later.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class DriverIdConfirmActivity_ViewBinding implements Unbinder {
  private DriverIdConfirmActivity target;
  private View view7f0902a6;
  private View view7f09009a;

  public DriverIdConfirmActivity_ViewBinding(DriverIdConfirmActivity target) {
    // The activity's content view must already be set, or the required-view lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public DriverIdConfirmActivity_ViewBinding(final DriverIdConfirmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv_sfzzm, "field 'mRvHoldId' and method 'onclickView'");
    target.mRvHoldId = Utils.castView(view, R.id.rv_sfzzm, "field 'mRvHoldId'", RelativeLayout.class);
    view7f0902a6 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap calls
    // onclickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
    target.mIvHoldId = Utils.findRequiredViewAsType(source, R.id.iv_sfzzm, "field 'mIvHoldId'", ImageView.class);
    target.mIvCastHoldId = Utils.findRequiredViewAsType(source, R.id.iv_cast_sfzzm, "field 'mIvCastHoldId'", ImageView.class);
    target.mEtDriverPhone = Utils.findRequiredViewAsType(source, R.id.et_driver_phone, "field 'mEtDriverPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_do_next, "method 'onclickView'");
    view7f09009a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverIdConfirmActivity target = this.target;
    // A second call to unbind throws here, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvHoldId = null;
    target.mIvHoldId = null;
    target.mIvCastHoldId = null;
    target.mEtDriverPhone = null;

    // Each listener captures the activity, so removing it lets the activity be freed after unbind.
    view7f0902a6.setOnClickListener(null);
    view7f0902a6 = null;
    view7f09009a.setOnClickListener(null);
    view7f09009a = null;
  }
}
