/*
 * Binds ScanDetailActivity's view fields to views looked up by id in a layout tree, and sends
 * clicks on five views to the activity's clickView method. The constructor does every lookup, cast
 * and listener setup in one pass, and unbind undoes them. The five clicked views are also kept in
 * this object's own fields, because unbind still needs them to detach the listeners after the
 * activity's fields are nulled. An instance binds one activity, and unbind may run only once,
 * since the target reference is what marks the bindings as still live.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class ScanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written here; unbind sets it to null, which also marks the binding
   * as cleared.
   */
  private ScanDetailActivity target;

  /**
   * Holds the upload-picture row so unbind can remove its click listener; the other View fields
   * below serve the same purpose for their views.
   */
  private View llUploadPicView;

  private View ivDelPicView;

  private View tvCarNumView;

  private View tvCarLeaderView;

  /**
   * The accept row has no field on the activity, so this is the only reference kept to it.
   */
  private View llAcceptView;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity's window
   * can be found; the content view must already be set, or the required lookups throw.
   */
  public ScanDetailActivity_ViewBinding(ScanDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException when source has no view with the id, or when the view
   * is of the wrong type; the quoted description names the field or method in that error. Within
   * each clicked view the steps run in order: find it, cast it into the field, keep it for unbind,
   * then attach the listener.
   */
  public ScanDetailActivity_ViewBinding(final ScanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View so the same instance can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_upload_pic, "field 'mLlUploadPic' and method 'clickView'");
    target.mLlUploadPic = Utils.castView(view, R.id.ll_upload_pic, "field 'mLlUploadPic'", LinearLayout.class);
    llUploadPicView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one is let
    // through. It passes the clicked view to clickView, so that one method can branch on the view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // Plain field bindings: each one looks up the id and casts to the given widget class in a
    // single call, with no listener attached.
    target.mRlPicContainer = Utils.findRequiredViewAsType(source, R.id.rl_pic_container, "field 'mRlPicContainer'", RelativeLayout.class);
    target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_del_pic, "field 'mIvDelPic' and method 'clickView'");
    target.mIvDelPic = Utils.castView(view, R.id.iv_del_pic, "field 'mIvDelPic'", ImageView.class);
    ivDelPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvReleaseTime'", TextView.class);
    target.mTvStartPerson = Utils.findRequiredViewAsType(source, R.id.tv_start_person, "field 'mTvStartPerson'", TextView.class);
    target.mTvStartPhone = Utils.findRequiredViewAsType(source, R.id.tv_start_phone, "field 'mTvStartPhone'", TextView.class);
    target.mTvRouteName = Utils.findRequiredViewAsType(source, R.id.tv_route_name, "field 'mTvRouteName'", TextView.class);
    target.mTvOrderName = Utils.findRequiredViewAsType(source, R.id.tv_order_name, "field 'mTvOrderName'", TextView.class);
    target.mTvRestWeg = Utils.findRequiredViewAsType(source, R.id.tv_rest_weg, "field 'mTvRestWeg'", TextView.class);
    target.mTvTotalWeg = Utils.findRequiredViewAsType(source, R.id.tv_total_weg, "field 'mTvTotalWeg'", TextView.class);
    target.mTvStartPri = Utils.findRequiredViewAsType(source, R.id.tv_start_pri, "field 'mTvStartPri'", TextView.class);
    target.mTvEndpri = Utils.findRequiredViewAsType(source, R.id.tv_end_pri, "field 'mTvEndpri'", TextView.class);
    target.mIvHasRespices = Utils.findRequiredViewAsType(source, R.id.iv_has_respices, "field 'mIvHasRespices'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_num, "field 'mTvCarNum' and method 'clickView'");
    target.mTvCarNum = Utils.castView(view, R.id.tv_car_num, "field 'mTvCarNum'", TextView.class);
    tvCarNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_leader, "field 'mTvCarLeader' and method 'clickView'");
    target.mTvCarLeader = Utils.castView(view, R.id.tv_car_leader, "field 'mTvCarLeader'", TextView.class);
    tvCarLeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.mEtOrderWg = Utils.findRequiredViewAsType(source, R.id.et_order_wg, "field 'mEtOrderWg'", EditText.class);
    target.mEtOrderNum = Utils.findRequiredViewAsType(source, R.id.et_order_num, "field 'mEtOrderNum'", EditText.class);
    target.mEtOrderVolume = Utils.findRequiredViewAsType(source, R.id.et_order_volume, "field 'mEtOrderVolume'", EditText.class);
    target.mEtOrderunivalence = Utils.findRequiredViewAsType(source, R.id.et_order_univalence, "field 'mEtOrderunivalence'", EditText.class);
    target.mEtOrderUnit = Utils.findRequiredViewAsType(source, R.id.et_unit, "field 'mEtOrderUnit'", EditText.class);
    target.mTvOrderTotalAccount = Utils.findRequiredViewAsType(source, R.id.tv_total_account, "field 'mTvOrderTotalAccount'", TextView.class);
    target.mTvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'mTvGoodsType'", TextView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvLoadPlace = Utils.findRequiredViewAsType(source, R.id.tv_load_place, "field 'mTvLoadPlace'", TextView.class);
    target.mTvUnLoadPlace = Utils.findRequiredViewAsType(source, R.id.tv_unload_place, "field 'mTvUnLoadPlace'", TextView.class);
    target.mTvFreightUnit = Utils.findRequiredViewAsType(source, R.id.tv_freight_unit, "field 'mTvFreightUnit'", TextView.class);
    target.mTvReceiverNum = Utils.findRequiredViewAsType(source, R.id.tv_receiver_num, "field 'mTvReceiverNum'", TextView.class);
    target.mLlCarLeaderContent = Utils.findRequiredViewAsType(source, R.id.ll_car_leader_content, "field 'mLlCarLeaderContent'", LinearLayout.class);
    target.mLlOrderNum = Utils.findRequiredViewAsType(source, R.id.ll_order_num, "field 'mLlOrderNum'", LinearLayout.class);
    target.mTvdriverName = Utils.findRequiredViewAsType(source, R.id.tv_car_driver, "field 'mTvdriverName'", TextView.class);
    target.mRlAmount = Utils.findRequiredViewAsType(source, R.id.rl_amount, "field 'mRlAmount'", RelativeLayout.class);
    target.mRlOrderVolume = Utils.findRequiredViewAsType(source, R.id.rl_order_volume, "field 'mRlOrderVolume'", RelativeLayout.class);
    target.mRlOrderCount = Utils.findRequiredViewAsType(source, R.id.rl_count, "field 'mRlOrderCount'", RelativeLayout.class);
    target.mTvOrderNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_order_num_unit, "field 'mTvOrderNumUnit'", TextView.class);
    target.mTvOrderNumCondi = Utils.findRequiredViewAsType(source, R.id.tv_order_num_condi, "field 'mTvOrderNumCondi'", TextView.class);
    target.mRlLoadWeight = Utils.findRequiredViewAsType(source, R.id.rl_load_weight, "field 'mRlLoadWeight'", RelativeLayout.class);
    target.mEtLoadOrderWeight = Utils.findRequiredViewAsType(source, R.id.et_load_order_weight, "field 'mEtLoadOrderWeight'", EditText.class);
    target.ll_load_order_title = Utils.findRequiredViewAsType(source, R.id.ll_load_order_title, "field 'll_load_order_title'", TextView.class);
    target.mTvTotalWegTip = Utils.findRequiredViewAsType(source, R.id.tv_total_weg_tip, "field 'mTvTotalWegTip'", TextView.class);
    target.etXf = Utils.findRequiredViewAsType(source, R.id.et_xf, "field 'etXf'", EditText.class);
    target.etWk = Utils.findRequiredViewAsType(source, R.id.et_wk, "field 'etWk'", EditText.class);
    target.etDf = Utils.findRequiredViewAsType(source, R.id.et_df, "field 'etDf'", EditText.class);
    target.llYunfei = Utils.findRequiredViewAsType(source, R.id.ll_yunfei, "field 'llYunfei'", LinearLayout.class);
    // These two stay as plain View because no narrower widget class is requested.
    target.vv1 = Utils.findRequiredView(source, R.id.vv1, "field 'vv1'");
    target.vv2 = Utils.findRequiredView(source, R.id.vv2, "field 'vv2'");
    target.ll_orderSn = Utils.findRequiredViewAsType(source, R.id.ll_orderSn, "field 'll_orderSn'", LinearLayout.class);
    target.tv_sn_tag = Utils.findRequiredViewAsType(source, R.id.tv_sn_tag, "field 'tv_sn_tag'", TextView.class);
    target.et_order_sn = Utils.findRequiredViewAsType(source, R.id.et_order_sn, "field 'et_order_sn'", EditText.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.tv_remark_tag = Utils.findRequiredViewAsType(source, R.id.tv_remark_tag, "field 'tv_remark_tag'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_load_tag = Utils.findRequiredViewAsType(source, R.id.tv_load_tag, "field 'tv_load_tag'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.ivCopyStart = Utils.findRequiredViewAsType(source, R.id.iv_copy_start, "field 'ivCopyStart'", ImageView.class);
    target.ivCopyEnd = Utils.findRequiredViewAsType(source, R.id.iv_copy_end, "field 'ivCopyEnd'", ImageView.class);
    // Only the method is bound here, so the error description names just clickView and no activity
    // field receives the view.
    view = Utils.findRequiredView(source, R.id.ll_accept, "method 'clickView'");
    llAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before clearing the field, so the nulling below still reaches
    // the activity.
    ScanDetailActivity target = this.target;
    // A second unbind finds target null and throws, which makes a double release fail loudly
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views; from here on, any use of
    // these fields in the activity sees null.
    target.mLlUploadPic = null;
    target.mRlPicContainer = null;
    target.mIvPic = null;
    target.mIvDelPic = null;
    target.mTvCompanyName = null;
    target.mTvReleaseTime = null;
    target.mTvStartPerson = null;
    target.mTvStartPhone = null;
    target.mTvRouteName = null;
    target.mTvOrderName = null;
    target.mTvRestWeg = null;
    target.mTvTotalWeg = null;
    target.mTvStartPri = null;
    target.mTvEndpri = null;
    target.mIvHasRespices = null;
    target.mTvCarNum = null;
    target.mTvCarLeader = null;
    target.mEtOrderWg = null;
    target.mEtOrderNum = null;
    target.mEtOrderVolume = null;
    target.mEtOrderunivalence = null;
    target.mEtOrderUnit = null;
    target.mTvOrderTotalAccount = null;
    target.mTvGoodsType = null;
    target.mTvGoodsName = null;
    target.mTvLoadPlace = null;
    target.mTvUnLoadPlace = null;
    target.mTvFreightUnit = null;
    target.mTvReceiverNum = null;
    target.mLlCarLeaderContent = null;
    target.mLlOrderNum = null;
    target.mTvdriverName = null;
    target.mRlAmount = null;
    target.mRlOrderVolume = null;
    target.mRlOrderCount = null;
    target.mTvOrderNumUnit = null;
    target.mTvOrderNumCondi = null;
    target.mRlLoadWeight = null;
    target.mEtLoadOrderWeight = null;
    target.ll_load_order_title = null;
    target.mTvTotalWegTip = null;
    target.etXf = null;
    target.etWk = null;
    target.etDf = null;
    target.llYunfei = null;
    target.vv1 = null;
    target.vv2 = null;
    target.ll_orderSn = null;
    target.tv_sn_tag = null;
    target.et_order_sn = null;
    target.ll_remark = null;
    target.tv_remark_tag = null;
    target.et_remark = null;
    target.tv_load_tag = null;
    target.tvStartAddress = null;
    target.tvEndAddress = null;
    target.ivCopyStart = null;
    target.ivCopyEnd = null;

    // Removing each listener drops the anonymous class that captures the activity, so the views no
    // longer keep the activity reachable; the reference held here is then cleared too.
    llUploadPicView.setOnClickListener(null);
    llUploadPicView = null;
    ivDelPicView.setOnClickListener(null);
    ivDelPicView = null;
    tvCarNumView.setOnClickListener(null);
    tvCarNumView = null;
    tvCarLeaderView.setOnClickListener(null);
    tvCarLeaderView = null;
    llAcceptView.setOnClickListener(null);
    llAcceptView = null;
  }
}
