/*
 * Wires the activity's annotated view fields to views found by id, and clears them again when
 * unbound. Construction fills all fifteen fields at once, and unbind nulls them and drops the
 * target. A missing view or one of the wrong class fails at construction rather than later at use.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.R;

/**
 * Holds the activity only until unbind runs; the null target then marks the binding as cleared.
 */
public class TruckTractorVertifyActivity_ViewBinding implements Unbinder {
  private TruckTractorVertifyActivity target;

  /**
   * With only an activity given, the window's decor view is the root searched for every id.
   */
  public TruckTractorVertifyActivity_ViewBinding(TruckTractorVertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup names the field in its error text, so a layout without that id, or with a
   * different view class, reports which field failed.
   */
  public TruckTractorVertifyActivity_ViewBinding(TruckTractorVertifyActivity target, View source) {
    this.target = target;

    target.mRvDlxkz = Utils.findRequiredViewAsType(source, R.id.rv_dlxkz, "field 'mRvDlxkz'", RelativeLayout.class);
    target.mIvDlxkz = Utils.findRequiredViewAsType(source, R.id.iv_dlxkz, "field 'mIvDlxkz'", RImageView.class);
    target.mIvCastDlxkz = Utils.findRequiredViewAsType(source, R.id.iv_cast_dlxkz, "field 'mIvCastDlxkz'", RImageView.class);
    target.mEtCarType = Utils.findRequiredViewAsType(source, R.id.et_car_type, "field 'mEtCarType'", EditText.class);
    target.mEtVehicleNum = Utils.findRequiredViewAsType(source, R.id.et_vehicle_num, "field 'mEtVehicleNum'", EditText.class);
    target.mEtCarOwer = Utils.findRequiredViewAsType(source, R.id.et_car_ower, "field 'mEtCarOwer'", EditText.class);
    target.mEtCarUseType = Utils.findRequiredViewAsType(source, R.id.et_use_type, "field 'mEtCarUseType'", EditText.class);
    target.mEtCarLicensOrganization = Utils.findRequiredViewAsType(source, R.id.ev_licens_organization, "field 'mEtCarLicensOrganization'", EditText.class);
    target.mTvRegistDate = Utils.findRequiredViewAsType(source, R.id.tv_regist_date, "field 'mTvRegistDate'", TextView.class);
    target.mTvtransportlicenseDate = Utils.findRequiredViewAsType(source, R.id.tv_transportlicense_date, "field 'mTvtransportlicenseDate'", TextView.class);
    target.mtvAuthorityDate = Utils.findRequiredViewAsType(source, R.id.tv_authority_date, "field 'mtvAuthorityDate'", TextView.class);
    target.mBtnDoNext = Utils.findRequiredViewAsType(source, R.id.btn_do_next, "field 'mBtnDoNext'", Button.class);
    target.mEtCarWeight = Utils.findRequiredViewAsType(source, R.id.et_car_weight, "field 'mEtCarWeight'", EditText.class);
    target.mEtFullWeight = Utils.findRequiredViewAsType(source, R.id.et_full_weight, "field 'mEtFullWeight'", EditText.class);
    target.mEtroadTransportLicenseNumber = Utils.findRequiredViewAsType(source, R.id.et_transportlicense_num, "field 'mEtroadTransportLicenseNumber'", EditText.class);
  }

  /**
   * Nulls every bound field so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    TruckTractorVertifyActivity target = this.target;
    // A second unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDlxkz = null;
    target.mIvDlxkz = null;
    target.mIvCastDlxkz = null;
    target.mEtCarType = null;
    target.mEtVehicleNum = null;
    target.mEtCarOwer = null;
    target.mEtCarUseType = null;
    target.mEtCarLicensOrganization = null;
    target.mTvRegistDate = null;
    target.mTvtransportlicenseDate = null;
    target.mtvAuthorityDate = null;
    target.mBtnDoNext = null;
    target.mEtCarWeight = null;
    target.mEtFullWeight = null;
    target.mEtroadTransportLicenseNumber = null;
  }
}
