/*
 * Renders account transactions with their type, their time, and an amount whose sign, icon and
 * colour come from the transaction type.
 */
package driver.cunniao.cn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.response.BillListResponse;
import driver.cunniao.cn.utils.StringUtil;

import java.util.List;

public class MyBillAdapter extends BaseQuickAdapter<BillListResponse.BillInfo, BaseViewHolder> {

    public MyBillAdapter() {
        this(null);
    }

    public MyBillAdapter(@Nullable List<BillListResponse.BillInfo> infos) {
        super(R.layout.item_my_bill, infos);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BillListResponse.BillInfo info) {
        // The amount string goes through StringUtil.formatStringTo0 before parsing, and
        // parseDouble throws NumberFormatException if the result is not numeric.
        Double money = Double.parseDouble(StringUtil.formatStringTo0(info.getTradeAmount()));

        baseViewHolder.setText(R.id.tv_place, info.getSubjectType())
                .setText(R.id.tv_time, info.getCreateTime());
        // Only 收到运费 counts as income, and every other type is shown as outgoing. Math.abs drops
        // the stored sign, so "-50" under 收到运费 shows "+50.0", while "50" under another type shows
        // "-50.0" in Double's own format.
        if ("收到运费".equals(info.getSubjectType())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_xc);
            baseViewHolder.setText(R.id.tv_amount, "+" + Math.abs(money));
            baseViewHolder.setTextColor(R.id.tv_amount,mContext.getColor(R.color.color_ffffa200));
        } else {
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.icon_tx);
            baseViewHolder.setTextColor(R.id.tv_amount,mContext.getColor(R.color.color_3f7ef8));
            baseViewHolder.setText(R.id.tv_amount, "-" + Math.abs(money) );
        }
    }
}
