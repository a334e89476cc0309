/*
 * Attaches every view OrderDetailActivity reads from its layout to the matching field. These cover
 * the status, the start and end contact and address rows, the cost and payment rows, the bill
 * number and creation time, the upload and confirm controls, several containers and two
 * RecyclerViews. The constructor does all lookups at once and stores the activity as target.
 * unbind clears each field and the target, after which the activity no longer holds layout views
 * through these fields.
 */
package driver.cunniao.cn.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import driver.cunniao.cn.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // The one-argument form searches the activity window's decor view, so the content view must
    // already be set for the lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Every lookup here is required: a missing id, or a view that is not an instance of the given
    // class, throws an exception naming the field, so the layout must contain each of these ids.
    target.mTvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mTvOrderStatus'", TextView.class);
    target.mTvStartPerson = Utils.findRequiredViewAsType(source, R.id.tv_start_person, "field 'mTvStartPerson'", TextView.class);
    target.mTvStartPhone = Utils.findRequiredViewAsType(source, R.id.tv_start_phone, "field 'mTvStartPhone'", TextView.class);
    // The id here is spelled rl_start_address, while the end side below uses rl_end_adress; the
    // layout must match each spelling exactly.
    target.mRlStartAdress = Utils.findRequiredViewAsType(source, R.id.rl_start_address, "field 'mRlStartAdress'", RelativeLayout.class);
    // The field name and the id differ here (tv_start_place); search for the id, not the field
    // name, when editing the layout.
    target.mTvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_place, "field 'mTvStartCity'", TextView.class);
    target.mTvStartArea = Utils.findRequiredViewAsType(source, R.id.tv_start_area, "field 'mTvStartArea'", TextView.class);
    target.mTvStartAdress = Utils.findRequiredViewAsType(source, R.id.tv_start_adress, "field 'mTvStartAdress'", TextView.class);
    target.mTvEndPerson = Utils.findRequiredViewAsType(source, R.id.tv_end_person, "field 'mTvEndPerson'", TextView.class);
    target.mTvEndPhone = Utils.findRequiredViewAsType(source, R.id.tv_end_phone, "field 'mTvEndPhone'", TextView.class);
    // Same pattern as the start side: this field reads the view with id tv_end_place.
    target.mTvSEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_place, "field 'mTvSEndCity'", TextView.class);
    target.mTvEndArea = Utils.findRequiredViewAsType(source, R.id.tv_end_area, "field 'mTvEndArea'", TextView.class);
    target.mTvEndAdress = Utils.findRequiredViewAsType(source, R.id.tv_end_adress, "field 'mTvEndAdress'", TextView.class);
    target.mRlEndAdress = Utils.findRequiredViewAsType(source, R.id.rl_end_adress, "field 'mRlEndAdress'", RelativeLayout.class);
    target.mTvDriverMsg = Utils.findRequiredViewAsType(source, R.id.tv_driver_msg, "field 'mTvDriverMsg'", TextView.class);
    // Bound to tv_has_return, an id that does not match the field name.
    target.mTvHasReceipt = Utils.findRequiredViewAsType(source, R.id.tv_has_return, "field 'mTvHasReceipt'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    // The cost and payment amounts are TextViews, while the waybill cost row itself is a
    // RelativeLayout, so changing either view's class in the layout needs the field type changed
    // too.
    target.mTvWallBillCost = Utils.findRequiredViewAsType(source, R.id.tv_waybill_cost, "field 'mTvWallBillCost'", TextView.class);
    target.mRlWayBillCost = Utils.findRequiredViewAsType(source, R.id.rl_waybill_cost, "field 'mRlWayBillCost'", RelativeLayout.class);
    target.mTvPayNow = Utils.findRequiredViewAsType(source, R.id.tv_pay_now, "field 'mTvPayNow'", TextView.class);
    target.mTvPayArrive = Utils.findRequiredViewAsType(source, R.id.tv_pay_arrive, "field 'mTvPayArrive'", TextView.class);
    target.mTvPayEnd = Utils.findRequiredViewAsType(source, R.id.tv_pay_end, "field 'mTvPayEnd'", TextView.class);
    target.mLlSprCost = Utils.findRequiredViewAsType(source, R.id.ll_spr_cost, "field 'mLlSprCost'", LinearLayout.class);
    target.mTvBillNum = Utils.findRequiredViewAsType(source, R.id.tv_bill_num, "field 'mTvBillNum'", TextView.class);
    target.mTvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'mTvCreatTime'", TextView.class);
    // Two copy controls are bound: tv_copy_id here and tv_copy_id2 further down.
    target.mTvCopyId = Utils.findRequiredViewAsType(source, R.id.tv_copy_id, "field 'mTvCopyId'", TextView.class);
    target.mLlRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'mLlRecord'", LinearLayout.class);
    target.mLllErroUpload = Utils.findRequiredViewAsType(source, R.id.ll_erro_upload, "field 'mLllErroUpload'", LinearLayout.class);
    // Cast to Button despite the Tv prefix, so the field's declared type must accept a Button.
    target.mTvUploadRecip = Utils.findRequiredViewAsType(source, R.id.tv_upload_recip, "field 'mTvUploadRecip'", Button.class);
    // Also a Button, so a layout change to another widget class would fail this lookup.
    target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    target.mTvRouting = Utils.findRequiredViewAsType(source, R.id.tv_routing, "field 'mTvRouting'", TextView.class);
    target.rlButton = Utils.findRequiredViewAsType(source, R.id.rl_button, "field 'rlButton'", RelativeLayout.class);
    target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
    // These containers are bound only by id; nothing in this class changes their state or
    // visibility.
    target.llHt = Utils.findRequiredViewAsType(source, R.id.ll_ht, "field 'llHt'", LinearLayout.class);
    target.rlUp = Utils.findRequiredViewAsType(source, R.id.rl_up, "field 'rlUp'", RelativeLayout.class);
    target.llUp = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    target.llDj = Utils.findRequiredViewAsType(source, R.id.ll_dj, "field 'llDj'", LinearLayout.class);
    target.llUp2 = Utils.findRequiredViewAsType(source, R.id.ll_up2, "field 'llUp2'", LinearLayout.class);
    target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    target.ivLoad = Utils.findRequiredViewAsType(source, R.id.iv_load, "field 'ivLoad'", ImageView.class);
    target.mLlBillCost = Utils.findRequiredViewAsType(source, R.id.ll_bill_cost, "field 'mLlBillCost'", LinearLayout.class);
    target.mLlButtom = Utils.findRequiredViewAsType(source, R.id.ll_buttom, "field 'mLlButtom'", LinearLayout.class);
    // Both RecyclerViews are found here; the binding sets neither their adapters nor their layout
    // managers.
    target.rvBackPic = Utils.findRequiredViewAsType(source, R.id.rv_back_pic, "field 'rvBackPic'", RecyclerView.class);
    target.mLlGetMore = Utils.findRequiredViewAsType(source, R.id.ll_get_more, "field 'mLlGetMore'", LinearLayout.class);
    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    // Unlike most fields, these use underscore names that match their ids exactly.
    target.tv_order_sn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tv_order_sn'", TextView.class);
    target.mTvCopyId2 = Utils.findRequiredViewAsType(source, R.id.tv_copy_id2, "field 'mTvCopyId2'", TextView.class);
    target.ll_orderSn = Utils.findRequiredViewAsType(source, R.id.ll_orderSn, "field 'll_orderSn'", LinearLayout.class);
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", LinearLayout.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding layout views once unbound; a newly added
    // field must be cleared here as well as bound above.
    target.mTvOrderStatus = null;
    target.mTvStartPerson = null;
    target.mTvStartPhone = null;
    target.mRlStartAdress = null;
    target.mTvStartCity = null;
    target.mTvStartArea = null;
    target.mTvStartAdress = null;
    target.mTvEndPerson = null;
    target.mTvEndPhone = null;
    target.mTvSEndCity = null;
    target.mTvEndArea = null;
    target.mTvEndAdress = null;
    target.mRlEndAdress = null;
    target.mTvDriverMsg = null;
    target.mTvHasReceipt = null;
    target.mTvCompanyName = null;
    target.mTvPayType = null;
    target.mTvWallBillCost = null;
    target.mRlWayBillCost = null;
    target.mTvPayNow = null;
    target.mTvPayArrive = null;
    target.mTvPayEnd = null;
    target.mLlSprCost = null;
    target.mTvBillNum = null;
    target.mTvCreatTime = null;
    target.mTvCopyId = null;
    target.mLlRecord = null;
    target.mLllErroUpload = null;
    target.mTvUploadRecip = null;
    target.mBtnConfirm = null;
    target.mTvRouting = null;
    target.rlButton = null;
    target.tvLook = null;
    target.llHt = null;
    target.rlUp = null;
    target.llUp = null;
    target.llDj = null;
    target.llUp2 = null;
    target.llCancel = null;
    target.ivLoad = null;
    target.mLlBillCost = null;
    target.mLlButtom = null;
    target.rvBackPic = null;
    target.mLlGetMore = null;
    target.mRvGoods = null;
    target.tv_order_sn = null;
    target.mTvCopyId2 = null;
    target.ll_orderSn = null;
    target.ll_remark = null;
    target.tv_remark = null;
  }
}
