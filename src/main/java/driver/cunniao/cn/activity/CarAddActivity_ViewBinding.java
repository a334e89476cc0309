/*
 * ButterKnife view binding for CarAddActivity. The constructor looks up each annotated view,
 * assigns it to the activity's fields, and wires three views to clickView through debouncing
 * listeners. unbind reverses this.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.R;

public class CarAddActivity_ViewBinding implements Unbinder {
  private CarAddActivity target;

  private View rvXszClickView;
  private View tvCarEngerClickView;
  private View btnDoNextClickView;

  public CarAddActivity_ViewBinding(CarAddActivity target) {
    // Binds against the window decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarAddActivity_ViewBinding(final CarAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // in that error.
    view = Utils.findRequiredView(source, R.id.rv_xsz, "field 'mRvXsz' and method 'clickView'");
    target.mRvXsz = Utils.castView(view, R.id.rv_xsz, "field 'mRvXsz'", RelativeLayout.class);
    rvXszClickView = view;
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
    tvCarEngerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mEtCarNum = Utils.findRequiredViewAsType(source, R.id.et_car_num, "field 'mEtCarNum'", EditText.class);
    // The Next button has no field; only its click listener is kept so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_do_next, "method 'clickView'");
    btnDoNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarAddActivity target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvXsz = null;
    target.mIvXsz = null;
    target.mIvCastXsz = null;
    target.mTvCarEneger = null;
    target.mEtCarNum = null;

    // Detaching the listeners drops their references to the activity.
    rvXszClickView.setOnClickListener(null);
    rvXszClickView = null;
    tvCarEngerClickView.setOnClickListener(null);
    tvCarEngerClickView = null;
    btnDoNextClickView.setOnClickListener(null);
    btnDoNextClickView = null;
  }
}
