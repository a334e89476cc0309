/*
 * Attaches the views of CarVertifyActivity's layout to its fields by id and clears them again in
 * unbind. Each lookup is required and type-checked, so a layout that lacks an id, or holds a
 * different widget type under it, stops binding with an exception naming the field. No click
 * listeners are set here, so the fields are plain references and clicks on these views are not
 * routed by this binding. The one-argument constructor searches the activity's whole decor view.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.R;

public class CarVertifyActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards marks the bindings as released.
   */
  private CarVertifyActivity target;

  /**
   * Searches the window's decor view, so the activity's content must already be set before this
   * constructor runs, or the required lookups fail.
   */
  public CarVertifyActivity_ViewBinding(CarVertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarVertifyActivity_ViewBinding(CarVertifyActivity target, View source) {
    this.target = target;

    // Four step containers and their four text labels, one pair for each step id.
    target.mLlStepOne = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'mLlStepOne'", LinearLayout.class);
    target.mLlStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'mLlStepTwo'", LinearLayout.class);
    target.mLlStepThree = Utils.findRequiredViewAsType(source, R.id.ll_step_three, "field 'mLlStepThree'", LinearLayout.class);
    target.mLlStepFour = Utils.findRequiredViewAsType(source, R.id.ll_step_four, "field 'mLlStepFour'", LinearLayout.class);
    target.mTvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'mTvStepOne'", TextView.class);
    target.mTvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'mTvStepTwo'", TextView.class);
    target.mTvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_step_three, "field 'mTvStepThree'", TextView.class);
    target.mTvStepFour = Utils.findRequiredViewAsType(source, R.id.tv_step_four, "field 'mTvStepFour'", TextView.class);
    // Four RelativeLayout containers, each matched by an RImageView with the same suffix and by
    // one whose id starts with iv_cast_. This is the same arrangement the licence screen uses with
    // rv_xsz, iv_xsz and iv_cast_xsz.
    target.mRvdlysxkz = Utils.findRequiredViewAsType(source, R.id.rv_dlysxkz, "field 'mRvdlysxkz'", RelativeLayout.class);
    target.mRvDlxkz = Utils.findRequiredViewAsType(source, R.id.rv_dlxkz, "field 'mRvDlxkz'", RelativeLayout.class);
    target.mRvRchz = Utils.findRequiredViewAsType(source, R.id.rv_rchz, "field 'mRvRchz'", RelativeLayout.class);
    target.mRvBxk = Utils.findRequiredViewAsType(source, R.id.rv_bxk, "field 'mRvBxk'", RelativeLayout.class);
    target.mIvDlysxkz = Utils.findRequiredViewAsType(source, R.id.iv_dlysxkz, "field 'mIvDlysxkz'", RImageView.class);
    target.mIvDlxkz = Utils.findRequiredViewAsType(source, R.id.iv_dlxkz, "field 'mIvDlxkz'", RImageView.class);
    target.mIvRchz = Utils.findRequiredViewAsType(source, R.id.iv_rchz, "field 'mIvRchz'", RImageView.class);
    target.mIvBxk = Utils.findRequiredViewAsType(source, R.id.iv_bxk, "field 'mIvBxk'", RImageView.class);
    target.mIvCastDlysxkz = Utils.findRequiredViewAsType(source, R.id.iv_cast_dlysxkz, "field 'mIvCastDlysxkz'", RImageView.class);
    target.mIvCastDlxkz = Utils.findRequiredViewAsType(source, R.id.iv_cast_dlxkz, "field 'mIvCastDlxkz'", RImageView.class);
    target.mIvCastRchz = Utils.findRequiredViewAsType(source, R.id.iv_cast_rchz, "field 'mIvCastRchz'", RImageView.class);
    target.mIvCastBxk = Utils.findRequiredViewAsType(source, R.id.iv_cast_bxk, "field 'mIvCastBxk'", RImageView.class);
    // tv_car_num and tv_car_enger are the same ids the licence screen binds; lookups run only
    // inside this source view, so the two layouts do not interfere.
    target.mTvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'mTvCarType'", TextView.class);
    target.mTvCarLength = Utils.findRequiredViewAsType(source, R.id.tv_car_length, "field 'mTvCarLength'", TextView.class);
    target.mTvCarEneger = Utils.findRequiredViewAsType(source, R.id.tv_car_enger, "field 'mTvCarEneger'", TextView.class);
    // Fields typed EditText must be EditText in the layout even where the id starts with tv_ or
    // ev_, as with tv_road_operative_license and ev_licens_organization; otherwise the type check
    // throws.
    target.mEtVehicleNum = Utils.findRequiredViewAsType(source, R.id.et_vehicle_num, "field 'mEtVehicleNum'", EditText.class);
    target.mEtCarOwer = Utils.findRequiredViewAsType(source, R.id.et_car_ower, "field 'mEtCarOwer'", EditText.class);
    target.mTvEngerType = Utils.findRequiredViewAsType(source, R.id.tv_enger_type, "field 'mTvEngerType'", TextView.class);
    target.mEtCarUseType = Utils.findRequiredViewAsType(source, R.id.et_use_type, "field 'mEtCarUseType'", EditText.class);
    target.mEtCarLicensOrganization = Utils.findRequiredViewAsType(source, R.id.ev_licens_organization, "field 'mEtCarLicensOrganization'", EditText.class);
    target.mTvRegistDate = Utils.findRequiredViewAsType(source, R.id.tv_regist_date, "field 'mTvRegistDate'", TextView.class);
    target.mtvAuthorityDate = Utils.findRequiredViewAsType(source, R.id.tv_authority_date, "field 'mtvAuthorityDate'", TextView.class);
    // mLlDoNext is bound as a plain LinearLayout, with no listener attached here.
    target.mLlDoNext = Utils.findRequiredViewAsType(source, R.id.ll_do_next, "field 'mLlDoNext'", LinearLayout.class);
    target.mEtCarWeight = Utils.findRequiredViewAsType(source, R.id.et_car_weight, "field 'mEtCarWeight'", EditText.class);
    target.mEtFullWeight = Utils.findRequiredViewAsType(source, R.id.et_full_weight, "field 'mEtFullWeight'", EditText.class);
    target.mEtRoadOperativeLicense = Utils.findRequiredViewAsType(source, R.id.tv_road_operative_license, "field 'mEtRoadOperativeLicense'", EditText.class);
    target.mEtroadTransportLicenseNumber = Utils.findRequiredViewAsType(source, R.id.et_transportlicense_num, "field 'mEtroadTransportLicenseNumber'", EditText.class);
    target.mTvRoadTransportLicenseDate = Utils.findRequiredViewAsType(source, R.id.tv_roadtransportlicense_date, "field 'mTvRoadTransportLicenseDate'", TextView.class);
    target.mTvTruckTractorTips = Utils.findRequiredViewAsType(source, R.id.tv_truck_tractor_tips, "field 'mTvTruckTractorTips'", TextView.class);
  }

  @Override
  public void unbind() {
    CarVertifyActivity target = this.target;
    // target is nulled before the fields, so calling unbind twice throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is reset to null, so the activity keeps no view references
    // after unbind.
    target.mLlStepOne = null;
    target.mLlStepTwo = null;
    target.mLlStepThree = null;
    target.mLlStepFour = null;
    target.mTvStepOne = null;
    target.mTvStepTwo = null;
    target.mTvStepThree = null;
    target.mTvStepFour = null;
    target.mRvdlysxkz = null;
    target.mRvDlxkz = null;
    target.mRvRchz = null;
    target.mRvBxk = null;
    target.mIvDlysxkz = null;
    target.mIvDlxkz = null;
    target.mIvRchz = null;
    target.mIvBxk = null;
    target.mIvCastDlysxkz = null;
    target.mIvCastDlxkz = null;
    target.mIvCastRchz = null;
    target.mIvCastBxk = null;
    target.mTvCarNum = null;
    target.mTvCarType = null;
    target.mTvCarLength = null;
    target.mTvCarEneger = null;
    target.mEtVehicleNum = null;
    target.mEtCarOwer = null;
    target.mTvEngerType = null;
    target.mEtCarUseType = null;
    target.mEtCarLicensOrganization = null;
    target.mTvRegistDate = null;
    target.mtvAuthorityDate = null;
    target.mLlDoNext = null;
    target.mEtCarWeight = null;
    target.mEtFullWeight = null;
    target.mEtRoadOperativeLicense = null;
    target.mEtroadTransportLicenseNumber = null;
    target.mTvRoadTransportLicenseDate = null;
    target.mTvTruckTractorTips = null;
  }
}
