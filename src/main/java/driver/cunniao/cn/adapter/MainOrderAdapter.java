/*
 * Renders batch waybill cards, each holding a list of waybill sub-rows, plus empty placeholder
 * rows. For a card, convert fills the header, derives one pay-status icon from all the waybills,
 * picks the action button's text and state from the batch status, and then rebuilds the sub-rows
 * from scratch. Voided waybills change the card's buttons and open showTip when their badge is
 * tapped. DataManager supplies the driver name shown on every card.
 */
package driver.cunniao.cn.adapter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.CaravanWaybillDto;
import driver.cunniao.cn.entity.dto.WaybillDto;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import java.util.List;

public class MainOrderAdapter extends BaseMultiItemQuickAdapter<CaravanWaybillDto, BaseViewHolder> {
    /**
     * Holds the pay-status icon of the card bound most recently. It is reassigned on every card
     * bind and only used inside convert.
     */
    private ImageView ivPay;
    public MainOrderAdapter() {
        this(null);
    }

    public MainOrderAdapter(@Nullable List<CaravanWaybillDto> infos) {
        // View type 1 is a batch card and type 0 an empty placeholder. Each CaravanWaybillDto
        // supplies its own type through the multi-item interface, and type 0 rows get no binding.
        super(infos);
        addItemType(1, R.layout.item_order_main);
        addItemType(0, R.layout.item_empty);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CaravanWaybillDto info) {
        if (baseViewHolder.getItemViewType() == 1) {
            // The driver name comes from the shared DataManager session, not from the batch, so
            // every card shows the current driver. tv_total_num reads as "共N票".
            baseViewHolder.setText(R.id.tv_com_name, info.getPlatformCompanyName())
                    .setText(R.id.tv_total_num, "共" + info.getWaybillTotal() + "票")
                    .setText(R.id.tv_driver_msg, DataManager.getInstance().getmDriverInfo().getDriverName() + " / " + info.getCarNumber())
                    .setText(R.id.tv_price, StringUtil.formatStringTo0(info.getWaybillCost()));
             ivPay = baseViewHolder.itemView.findViewById(R.id.iv_pay);

            if (info.getBillList() != null) {
                String payResult = null; //整批支付状态：各票相同取其值，不同即部分支付
                // For example, bills with 未支付 and 未支付 give 未支付, while 未支付 followed by 已支付 gives
                // 部分支付, and once the value is 部分支付 it stays so. Bills with a null payResult are
                // skipped.
                for (WaybillDto wbInfo : info.getBillList()) {
                    if (wbInfo.getPayResult() != null) {
                    payResult = payResult == null || payResult.equals(wbInfo.getPayResult()) ? wbInfo.getPayResult() : "部分支付";
                    // The icon is reloaded for every bill that is counted, so the last load shows
                    // the combined status. Any value other than 未支付 or 部分支付 gets pay_icon.
                    if (payResult.equals("未支付")) {
                        Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.no_pay)).into(ivPay);

                    } else if (payResult.equals("部分支付")) {
                        Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.bufen_pay)).into(ivPay);

                    }else {
                        Glide.with(mContext).load(mContext.getResources().getDrawable(R.drawable.pay_icon)).into(ivPay);

                    }
                       }
                }
            }

            String btnStr = null;

            // batchWaybillStatus must be an integer string, or parseInt throws. Status 1 offers
            // load confirmation and 2 offers arrival confirmation. Status 0 with a blank
            // evaluation state offers an evaluation, and anything else, including 0 that has
            // already been evaluated, shows a disabled 已完成 button.
            if (Integer.parseInt(info.getBatchWaybillStatus()) == 1) {
                baseViewHolder.setTextColor(R.id.btn_confirm, mContext.getResources().getColor(R.color.white_color));
                baseViewHolder.setBackgroundRes(R.id.btn_confirm, R.drawable.bg_btn_order);
                baseViewHolder.setEnabled(R.id.btn_confirm, true);
                btnStr = "确认装车";

            } else if (Integer.parseInt(info.getBatchWaybillStatus()) == 2) {
                baseViewHolder.setTextColor(R.id.btn_confirm, mContext.getResources().getColor(R.color.white_color));
                baseViewHolder.setBackgroundRes(R.id.btn_confirm, R.drawable.bg_btn_state3);
                baseViewHolder.setEnabled(R.id.btn_confirm, true);
                btnStr = "到达确认";

            }else if(Integer.parseInt(info.getBatchWaybillStatus())==0&& StringUtil.isBlank(info.getEvaluateCustomerState())){
                baseViewHolder.setTextColor(R.id.btn_confirm,mContext.getResources().getColor(R.color.text_unselect) );
                baseViewHolder.setBackgroundRes(R.id.btn_confirm, R.drawable.bg_evaluatebutton);
                baseViewHolder.setEnabled(R.id.btn_confirm, true);
                btnStr = "评价";

            } else {
                baseViewHolder.setTextColor(R.id.btn_confirm,mContext.getResources().getColor(R.color.text_unselect) );
                baseViewHolder.setBackgroundRes(R.id.btn_confirm, R.drawable.bg_btn_order);
                baseViewHolder.setEnabled(R.id.btn_confirm, false);
                btnStr = "已完成";
            }

            baseViewHolder.setText(R.id.btn_confirm, btnStr);
            // Both buttons report through the child-click listener, and the host tells them apart
            // by view id.
            baseViewHolder.addOnClickListener(R.id.btn_confirm);
            baseViewHolder.addOnClickListener(R.id.btn_del);
            Button btnDel = baseViewHolder.itemView.findViewById(R.id.btn_del);
            Button btnConfirm = baseViewHolder.itemView.findViewById(R.id.btn_confirm);
            LinearLayout ll_content = baseViewHolder.getView(R.id.ll_content);
            // The holder is recycled, so the previous batch's sub-rows are cleared before the
            // waybills are inflated again; without this they would pile up.
            ll_content.removeAllViews();

            if (info.getBillList() != null && info.getBillList().size() > 0) {
                for (WaybillDto wbInfo : info.getBillList()) {
                    // Each waybill gets a freshly inflated item_order_place view, so its colours
                    // and visibility start from the layout defaults, not from an earlier bind.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_order_place, null);
                    TextView tvStatus = view.findViewById(R.id.tv_status);
                    TextView tvStartCity = view.findViewById(R.id.tv_start_city);
                    TextView tvEndCity = view.findViewById(R.id.tv_end_city);
                    TextView tvStartArea = view.findViewById(R.id.tv_start_area);
                    TextView tvEndArea = view.findViewById(R.id.tv_end_area);

                    RelativeLayout rlZf = view.findViewById(R.id.rl_zf);
                    ImageView ivZf = view.findViewById(R.id.iv_zf);

                    LinearLayout llEndCity = view.findViewById(R.id.ll_end_city);

                    RelativeLayout rlBg = view.findViewById(R.id.rl_bg);

                    tvStartCity.setText(wbInfo.getSendCity());
                    tvEndCity.setText(wbInfo.getReceiveCity());
                    tvStartArea.setText(wbInfo.getSendArea());
                    tvEndArea.setText(wbInfo.getReceiveArea());

                    tvStatus.setText(wbInfo.getStatus());

                    String status = wbInfo.getStatus();
                    // btnDel and btnConfirm belong to the card, not to the sub-row, so their
                    // visibility is overwritten for each waybill and the last waybill in the list
                    // decides it.
                    if (!StringUtil.isBlank(wbInfo.getIsDeleted())) {
                        // An isDeleted value of "1" marks a voided waybill. The card shows the
                        // delete button and hides confirm, and the sub-row shows the void badge
                        // with its end city and area greyed on a different background. Tapping the
                        // badge opens the reason dialog.
                        if (wbInfo.getIsDeleted().equals("1")) {
                            btnDel.setVisibility(View.VISIBLE);

                            btnConfirm.setVisibility(View.GONE);
                            rlZf.setVisibility(View.VISIBLE);
                            tvEndCity.setTextColor(mContext.getResources().getColor(R.color.color_zf));
                            tvEndArea.setTextColor(mContext.getResources().getColor(R.color.color_zf));
                            rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_del_order));

                            ivZf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showTip(wbInfo.getReason());
                                }
                            });
                        } else {
                            btnDel.setVisibility(View.GONE);
                            rlZf.setVisibility(View.GONE);
                            tvEndCity.setTextColor(mContext.getResources().getColor(R.color.title_color));
                            tvEndArea.setTextColor(mContext.getResources().getColor(R.color.color_666));
                            btnConfirm.setVisibility(View.VISIBLE);
                            rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_order));

                        }
                    } else {
                        // A blank isDeleted is rendered the same way as a waybill that is not
                        // voided.
                        btnDel.setVisibility(View.GONE);
                        rlZf.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.VISIBLE);
                        rlBg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_order));
                        tvEndCity.setTextColor(mContext.getResources().getColor(R.color.title_color));
                        tvEndArea.setTextColor(mContext.getResources().getColor(R.color.color_666));
                    }
                    // 已接单 and 待发车 show red on bg_wait_load, and 已装货 and 运输中 show blue on
                    // bg_wait_check. Any other non-blank text shows green on bg_wait_sign, and a
                    // blank status keeps the layout default.
                    if (!StringUtil.isBlank(status)) {
                        if ("已接单".equals(status) || "待发车".equals(status)) {
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_FF4343));
                            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_wait_load));
                        } else if ("已装货".equals(status) || "运输中".equals(status)) {
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_ff006bf4));
                            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_wait_check));

                        } else {
                            tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_00B36A));
                            tvStatus.setBackground(mContext.getResources().getDrawable(R.drawable.bg_wait_sign));

                        }
                    }

                    ll_content.addView(view);

                }
            }
        }
    }
    //显示作废原因弹窗
    public void showTip(String reason) {
        // Builds the void-reason dialog from dialog_del_ord, centred, with the width and
        // background factors set on the builder.
        HowsoDialog.Builder builder = new HowsoDialog.Builder(mContext);
        builder.setDialogView(R.layout.dialog_del_ord)
                .setScreenWidthP(0.74f)
                .setGravity(Gravity.CENTER)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {

                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                        TextView tvContent = view.findViewById(R.id.tv_dg_content);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        // A blank reason leaves the layout's default text in tv_dg_content.
                        if(!StringUtil.isBlank(reason)) {
                            tvContent.setText(reason);
                        }
                        btnConfirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button only dismisses the dialog and gives no result
                                // back to the card.
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }
}
