/*
 * Shows each string in the list as an image in an item_pic row. The string is loaded with Glide
 * into the row's RImageView.
 */
package driver.cunniao.cn.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.R;

import java.util.List;

public  class PicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public PicListAdapter() {
        this(null);
    }

    public PicListAdapter(List<String> data) {
        super(R.layout.item_pic, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RImageView iv_pic = helper.getView(R.id.iv_pic);
        // Each bind starts a Glide load into the recycled view. This replaces any earlier load
        // still pending on that view.
        Glide.with(mContext)
                .load(item)
                .into(iv_pic);
    }
}
