/*
 * Renders routes as rows that show the line name, cargo name, start and end city and district, and
 * both full addresses. The ll_getorder view on each row reports its taps to the host through the
 * base adapter's child-click listener.
 */
package driver.cunniao.cn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.LinesInfo;
import driver.cunniao.cn.utils.StringUtil;

import java.util.List;

public class LinesAdapter extends BaseQuickAdapter<LinesInfo, BaseViewHolder> {

    public LinesAdapter() {
        this(null);
    }

    public LinesAdapter(@Nullable List<LinesInfo> lineInfos) {
        super(R.layout.item_lines, lineInfos);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinesInfo item) {
        // Each full address joins province, city, district and detail with no separator, e.g.
        // "A"+"B"+"C"+"12号" gives "ABC12号". Only the detail part goes through
        // StringUtil.formatString.
        helper.setText(R.id.tv_route_name, item.getLineName())
                .setText(R.id.tv_order_name, item.getCargoName())
                .setText(R.id.tv_start_city, item.getScity())
                .setText(R.id.tv_start_area, item.getSdistrict())
                .setText(R.id.tv_start_detail_address, item.getSprovince() + item.getScity() + item.getSdistrict()+ StringUtil.formatString(item.getSenderAddressDetail()))
                .setText(R.id.tv_end_detail_address, item.getRprovince() + item.getRcity() + item.getRdistrict() + StringUtil.formatString(item.getReceiverAddressDetail()))
                .setText(R.id.tv_end_city, item.getRcity())
                .setText(R.id.tv_end_area, item.getRdistrict());

            // The host tells which route was tapped from the position that the child-click
            // callback reports.
            helper.addOnClickListener(R.id.ll_getorder);

    }
}
