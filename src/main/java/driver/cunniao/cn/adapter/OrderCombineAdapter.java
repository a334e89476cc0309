/*
 * Binds each WaybillDto to one item_order_combine row through BaseQuickAdapter, which calls
 * convert for every row it shows and passes in a recycled view holder. convert first fills the
 * company, route, price, driver and status text. It then uses the status string to choose the
 * badge colours and the confirm button's label, style and enabled state. The driver name is read
 * from the shared DataManager singleton, so the driver info must be set there before any rows are
 * bound. Taps on the confirm button go to the adapter's child-click listener; this class does not
 * handle them.
 */
package driver.cunniao.cn.adapter;

import android.widget.Button;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.alive.DataManager;
import driver.cunniao.cn.entity.dto.WaybillDto;
import driver.cunniao.cn.utils.StringUtil;

import java.util.List;

public  class OrderCombineAdapter extends BaseQuickAdapter<WaybillDto, BaseViewHolder> {
    /**
     * Starts with no data, so rows appear only once a list is supplied later.
     */
    public OrderCombineAdapter() {
        this(null);
    }
    public OrderCombineAdapter(List<WaybillDto> data) {
        super(R.layout.item_order_combine,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WaybillDto item) {
        // The ticket label counts from 1, so position 0 reads 第1票. A null cost shows as "0".
        helper.setText(R.id.tv_com_name, item.getPlatformCompanyName())
                .setText(R.id.tv_total_num, "第"+(helper.getPosition()+1)+"票")
                .setText(R.id.tv_price,item.getWaybillCost()!=null? item.getWaybillCost().toString():"0")
                .setText(R.id.tv_start_city, item.getSendCity())
                .setText(R.id.tv_end_city, item.getReceiveCity())
                .setText(R.id.tv_start_area, item.getSendArea())
                .setText(R.id.tv_end_area, item.getReceiveArea())
                .setText(R.id.tv_driver_msg, DataManager.getInstance().getmDriverInfo().getDriverName()+" / "+item.getCarNumber())
                .setText(R.id.tv_pay_type, "/" + item.getPaymentType())
                .setText(R.id.tv_status, item.getStatus());

        final TextView tv_status = helper.getView(R.id.tv_status);
        final Button btn_confirm = helper.getView(R.id.btn_confirm);
         // Registers the button with BaseQuickAdapter's child-click dispatch, so the owning screen
         // decides what a tap does.
         helper.addOnClickListener(R.id.btn_confirm);

        // Rows are recycled, so each branch sets the button's text, colour, background and enabled
        // state again. A blank status skips every branch and leaves the button as the last bound
        // row left it.
        String status=item.getStatus();
        if (!StringUtil.isBlank(status)) {
            // Accepted ("已接单") or waiting to depart ("待发车") gives a red badge and an enabled
            // departure-confirm button.
            if ("已接单".equals(status)||
                    "待发车".equals(status)) {
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_FF4343));
                tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_wait_load));
                btn_confirm.setText("发车确认");
                helper.setTextColor(R.id.btn_confirm,mContext.getResources().getColor(R.color.white_color));
                helper.setBackgroundRes(R.id.btn_confirm,  R.drawable.bg_btn_order);
                helper.setEnabled(R.id.btn_confirm,true);
            }  else if ("已装货".equals(status)||
                    "运输中".equals(status)){
                // Loaded ("已装货") or in transit ("运输中") gives a blue badge and an enabled
                // arrival-confirm button.
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_ff006bf4));
                tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_wait_check));
                btn_confirm.setText("到达确认");
                helper.setTextColor(R.id.btn_confirm,   mContext.getResources().getColor(R.color.white_color));
                helper.setBackgroundRes(R.id.btn_confirm, R.drawable.bg_btn_state3);
                helper.setEnabled(R.id.btn_confirm,true);
            } else {
                // Any other non-blank status gets the green badge. The button then depends only on
                // whether the item has an evaluation state.
                tv_status.setTextColor(mContext.getResources().getColor(R.color.color_00B36A));
                tv_status.setBackground(mContext.getResources().getDrawable(R.drawable.bg_wait_sign));
                // A blank evaluation state offers a clickable "评价" (evaluate) button. Any value
                // disables the button and labels it "已完成".
                if (StringUtil.isBlank(item.getEvaluateCustomerState())) {
                    btn_confirm.setText("评价");
                    helper.setTextColor(R.id.btn_confirm,   mContext.getResources().getColor(R.color.text_unselect));
                    helper.setBackgroundRes(R.id.btn_confirm,  R.drawable.bg_evaluatebutton);
                    btn_confirm.setEnabled(true);
                } else {
                    btn_confirm.setText("已完成");
                    helper.setTextColor(R.id.btn_confirm,   mContext.getResources().getColor(R.color.text_unselect));
                    helper.setBackgroundRes(R.id.btn_confirm, R.drawable.bg_btn_order);
                    helper.setEnabled(R.id.btn_confirm,false);
                }
            }

        }
    }

}
