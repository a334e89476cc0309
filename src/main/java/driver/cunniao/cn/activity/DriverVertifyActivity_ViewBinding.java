/*
 * Looks up views in a driver verification activity's layout by resource id, stores them in the
 * activity's fields, and attaches click handlers to two of them. It uses the ButterKnife library.
 * Building a binding fills every field and attaches both listeners. A later single call to unbind
 * nulls those fields and detaches the listeners. The binding keeps its own reference to the
 * activity and to the two clickable views between these calls, and clears them all in unbind.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.R;

public class DriverVertifyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  private DriverVertifyActivity target;

  /**
   * Kept so unbind can remove the listener from the exact view it was attached to.
   */
  private View agreeCommentListenerView;

  private View agreementListenerView;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required lookups below fail.
   */
  public DriverVertifyActivity_ViewBinding(DriverVertifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverVertifyActivity_ViewBinding(final DriverVertifyActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.mLlStepOne = Utils.findRequiredViewAsType(source, R.id.ll_step_one, "field 'mLlStepOne'", LinearLayout.class);
    target.mLlStepTwo = Utils.findRequiredViewAsType(source, R.id.ll_step_two, "field 'mLlStepTwo'", LinearLayout.class);
    target.mLlStepThree = Utils.findRequiredViewAsType(source, R.id.ll_step_three, "field 'mLlStepThree'", LinearLayout.class);
    target.mLlStepFour = Utils.findRequiredViewAsType(source, R.id.ll_step_four, "field 'mLlStepFour'", LinearLayout.class);
    target.mTvStepOne = Utils.findRequiredViewAsType(source, R.id.tv_step_one, "field 'mTvStepOne'", TextView.class);
    target.mTvStepTwo = Utils.findRequiredViewAsType(source, R.id.tv_step_two, "field 'mTvStepTwo'", TextView.class);
    target.mTvStepThree = Utils.findRequiredViewAsType(source, R.id.tv_step_three, "field 'mTvStepThree'", TextView.class);
    target.mTvStepFour = Utils.findRequiredViewAsType(source, R.id.tv_step_four, "field 'mTvStepFour'", TextView.class);
    target.mRvSfzm = Utils.findRequiredViewAsType(source, R.id.rv_sfzzm, "field 'mRvSfzm'", RelativeLayout.class);
    target.mRvSfzfm = Utils.findRequiredViewAsType(source, R.id.rv_sfzfm, "field 'mRvSfzfm'", RelativeLayout.class);
    target.mRvJsz = Utils.findRequiredViewAsType(source, R.id.rv_jsz, "field 'mRvJsz'", RelativeLayout.class);
    target.mRvCyzgz = Utils.findRequiredViewAsType(source, R.id.rv_cyzgz, "field 'mRvCyzgz'", RelativeLayout.class);
    target.mIvSfzm = Utils.findRequiredViewAsType(source, R.id.iv_sfzzm, "field 'mIvSfzm'", RImageView.class);
    target.mIvSfzfm = Utils.findRequiredViewAsType(source, R.id.iv_sfzfm, "field 'mIvSfzfm'", RImageView.class);
    target.mIvJsz = Utils.findRequiredViewAsType(source, R.id.iv_jsz, "field 'mIvJsz'", RImageView.class);
    target.mIvCyzgz = Utils.findRequiredViewAsType(source, R.id.iv_cyzgz, "field 'mIvCyzgz'", RImageView.class);
    target.mIvCastSfzm = Utils.findRequiredViewAsType(source, R.id.iv_cast_sfzzm, "field 'mIvCastSfzm'", RImageView.class);
    target.mIvCastSfzfm = Utils.findRequiredViewAsType(source, R.id.iv_cast_sfzfm, "field 'mIvCastSfzfm'", RImageView.class);
    target.mIvCastJsz = Utils.findRequiredViewAsType(source, R.id.iv_cast_jsz, "field 'mIvCastJsz'", RImageView.class);
    target.mIvCastCyzgz = Utils.findRequiredViewAsType(source, R.id.iv_cast_cyzgz, "field 'mIvCastCyzgz'", RImageView.class);
    target.mTvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'mTvDriverName'", TextView.class);
    target.mTvDriverId = Utils.findRequiredViewAsType(source, R.id.tv_driver_id, "field 'mTvDriverId'", TextView.class);
    target.mTvDriverPhone = Utils.findRequiredViewAsType(source, R.id.tv_driver_phone, "field 'mTvDriverPhone'", TextView.class);
    target.mTvDriverLicenceType = Utils.findRequiredViewAsType(source, R.id.tv_driver_licence_type, "field 'mTvDriverLicenceType'", TextView.class);
    target.mBtnDoNext = Utils.findRequiredViewAsType(source, R.id.btn_do_next, "field 'mBtnDoNext'", Button.class);
    target.mTvCheckFailTips = Utils.findRequiredViewAsType(source, R.id.tv_checkfail_tips, "field 'mTvCheckFailTips'", TextView.class);
    target.mTvCyzg = Utils.findRequiredViewAsType(source, R.id.tv_cyzg, "field 'mTvCyzg'", TextView.class);
    target.mTvLicenseStart = Utils.findRequiredViewAsType(source, R.id.tv_driver_licence_start, "field 'mTvLicenseStart'", TextView.class);
    target.mTvLicenseEnd = Utils.findRequiredViewAsType(source, R.id.tv_driver_licence_end, "field 'mTvLicenseEnd'", TextView.class);
    target.mEtLicensOrganization = Utils.findRequiredViewAsType(source, R.id.ev_licens_organization, "field 'mEtLicensOrganization'", EditText.class);
    // Shared temporary for the two views that are both stored in a field and given a click
    // listener.
    View view;
    // Fetched untyped first because the same view is needed as a listener host; the description
    // names both the field and the method so a missing-view error mentions both.
    view = Utils.findRequiredView(source, R.id.ll_agree_comment, "field 'mLlAgreeComment' and method 'agreeCOmment'");
    target.mLlAgreeComment = Utils.castView(view, R.id.ll_agree_comment, "field 'mLlAgreeComment'", LinearLayout.class);
    agreeCommentListenerView = view;
    // The debouncing listener ignores a second click that arrives too soon after the first, so a
    // quick double tap calls agreeCOmment once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs on the activity captured at construction, so the listener must be removed in unbind
        // to drop that reference.
        target.agreeCOmment();
      }
    });
    target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'mTvAgreement' and method 'clickAgreement'");
    target.mTvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'mTvAgreement'", TextView.class);
    agreementListenerView = view;
    // Same debounced pattern as above, forwarding taps on the agreement text to clickAgreement.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAgreement();
      }
    });
    target.llSfz = Utils.findRequiredViewAsType(source, R.id.ll_sfz, "field 'llSfz'", LinearLayout.class);
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverVertifyActivity target = this.target;
    // The local copy is needed because the field is cleared on the next line but the activity's
    // fields still have to be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first marks the binding as spent, so a repeated call fails at the check
    // above.
    this.target = null;

    // Nulling every bound field stops the activity from holding views of a released layout.
    target.mLlStepOne = null;
    target.mLlStepTwo = null;
    target.mLlStepThree = null;
    target.mLlStepFour = null;
    target.mTvStepOne = null;
    target.mTvStepTwo = null;
    target.mTvStepThree = null;
    target.mTvStepFour = null;
    target.mRvSfzm = null;
    target.mRvSfzfm = null;
    target.mRvJsz = null;
    target.mRvCyzgz = null;
    target.mIvSfzm = null;
    target.mIvSfzfm = null;
    target.mIvJsz = null;
    target.mIvCyzgz = null;
    target.mIvCastSfzm = null;
    target.mIvCastSfzfm = null;
    target.mIvCastJsz = null;
    target.mIvCastCyzgz = null;
    target.mTvDriverName = null;
    target.mTvDriverId = null;
    target.mTvDriverPhone = null;
    target.mTvDriverLicenceType = null;
    target.mBtnDoNext = null;
    target.mTvCheckFailTips = null;
    target.mTvCyzg = null;
    target.mTvLicenseStart = null;
    target.mTvLicenseEnd = null;
    target.mEtLicensOrganization = null;
    target.mLlAgreeComment = null;
    target.mCbAgree = null;
    target.mTvAgreement = null;
    target.llSfz = null;
    target.llProgress = null;

    // The anonymous listeners hold the activity, so setting them to null removes the views' path
    // back to it; the saved view fields are then dropped too.
    agreeCommentListenerView.setOnClickListener(null);
    agreeCommentListenerView = null;
    agreementListenerView.setOnClickListener(null);
    agreementListenerView = null;
  }
}
