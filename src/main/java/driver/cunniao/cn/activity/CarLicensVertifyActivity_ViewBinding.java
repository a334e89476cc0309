/*
 * Binds the views of CarLicensVertifyActivity's layout to its fields and sends clicks on rv_xsz,
 * tv_car_enger and btn_do_next to its clickView method; unbind reverses both. The one-argument
 * constructor uses the window's decor view as the search root. Every lookup is required, so a
 * missing id or a wrong view type makes binding fail at once.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.R;

public class CarLicensVertifyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private CarLicensVertifyActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View rvXszView;
  private View tvCarEngerView;
  private View btnDoNextView;

  public CarLicensVertifyActivity_ViewBinding(CarLicensVertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarLicensVertifyActivity_ViewBinding(final CarLicensVertifyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv_xsz, "field 'mRvXsz' and method 'clickView'");
    target.mRvXsz = Utils.castView(view, R.id.rv_xsz, "field 'mRvXsz'", RelativeLayout.class);
    rvXszView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mIvXsz = Utils.findRequiredViewAsType(source, R.id.iv_xsz, "field 'mIvXsz'", RImageView.class);
    target.mIvCastXsz = Utils.findRequiredViewAsType(source, R.id.iv_cast_xsz, "field 'mIvCastXsz'", RImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_enger, "field 'mTvCarEneger' and method 'clickView'");
    target.mTvCarEneger = Utils.castView(view, R.id.tv_car_enger, "field 'mTvCarEneger'", TextView.class);
    tvCarEngerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    // btn_do_next has no field on the activity, so its view is kept here only for its listener.
    view = Utils.findRequiredView(source, R.id.btn_do_next, "method 'clickView'");
    btnDoNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarLicensVertifyActivity target = this.target;
    // A second call to unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvXsz = null;
    target.mIvXsz = null;
    target.mIvCastXsz = null;
    target.mTvCarEneger = null;
    target.mTvCarNum = null;

    // Listeners are removed as well as fields cleared, so the views no longer point back at the
    // activity.
    rvXszView.setOnClickListener(null);
    rvXszView = null;
    tvCarEngerView.setOnClickListener(null);
    tvCarEngerView = null;
    btnDoNextView.setOnClickListener(null);
    btnDoNextView = null;
  }
}
