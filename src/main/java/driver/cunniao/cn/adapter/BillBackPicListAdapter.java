/*
 * Binds a list of image URLs or paths to thumbnail rows, and each row has a delete control whose
 * taps go to the host screen.
 */
package driver.cunniao.cn.adapter;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ruffian.library.widget.RImageView;

import driver.cunniao.cn.R;

import java.util.List;

public class BillBackPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BillBackPicListAdapter() {
        this(null);
    }

    public BillBackPicListAdapter(@Nullable List<String> images) {
        super(R.layout.item_back_pic, images);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String info) {
        RImageView rImageView = baseViewHolder.getView(R.id.iv_pic);
        Glide.with(mContext).load(info).into(rImageView);
        // Taps on iv_del reach the base adapter's child-click listener, and the row position tells
        // the host which image was tapped.
        baseViewHolder.addOnClickListener(R.id.iv_del);

    }
}
