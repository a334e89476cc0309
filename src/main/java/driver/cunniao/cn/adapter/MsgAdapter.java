/*
 * Shows each message's text on a row with a status dot.
 */
package driver.cunniao.cn.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.MsgInfo;

import java.util.List;

public class MsgAdapter extends BaseQuickAdapter<MsgInfo, BaseViewHolder> {

    public MsgAdapter() {
        this(null);
    }

    public MsgAdapter(@Nullable List<MsgInfo> infos) {
        super(R.layout.item_msg, infos);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MsgInfo info) {
        // The dot is visible only when state equals "0". A null or any other state turns it off,
        // and putting the constant first keeps a null state from throwing.
        baseViewHolder.setText(R.id.tv_msg_title, info.getMsg())
        .setVisible(R.id.v_status,"0".equals(info.getState()));
    }
}
