/*
 * Lists bound vehicles as read-only rows showing the plate number, the load weight in tonnes and
 * the model.
 */
package driver.cunniao.cn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.BindCarInfo;
import driver.cunniao.cn.utils.StringUtil;

import java.util.List;

public class MyCarAdapter extends BaseQuickAdapter<BindCarInfo, BaseViewHolder> {


    public MyCarAdapter() {
        this(null);
    }

    public MyCarAdapter(@Nullable List<BindCarInfo> bindCarInfos) {
        super(R.layout.item_car, bindCarInfos);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BindCarInfo carInfo) {
                                // The load weight goes through StringUtil.formatStringTo0 and gets
                                // a 吨 suffix, so "10" shows as "10吨". The plate and model are set
                                // unchanged.
                                baseViewHolder.setText(R.id.tv_car_num,carInfo.getCarNumber())
                                .setText(R.id.tv_car_weight, StringUtil.formatStringTo0(carInfo.getLoadWeight())+"吨")
                                .setText(R.id.tv_car_type,carInfo.getCarModel());
    }
}
