/*
 * Shows each car leader as a row with a name and a phone number. The no-argument constructor
 * starts with no rows, and data is supplied later through the base adapter.
 */
package driver.cunniao.cn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.CarLeaderInfo;

import java.util.List;

public class CarLeaderAdapter extends BaseQuickAdapter<CarLeaderInfo, BaseViewHolder> {

    public CarLeaderAdapter() {
        this(null);
    }

    public CarLeaderAdapter(@Nullable List<CarLeaderInfo> infos) {
        super(R.layout.item_car_leader, infos);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CarLeaderInfo info) {
        // A null name or phone is passed straight to setText, which leaves that field empty.
        baseViewHolder.setText(R.id.tv_leader_name, info.getName())
                .setText(R.id.tv_leader_phone, info.getPhone());
    }
}
