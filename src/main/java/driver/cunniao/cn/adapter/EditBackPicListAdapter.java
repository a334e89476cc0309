/*
 * Lists images with an rl_up_pic area on each row, and the mode given to the int constructor
 * decides whether that area is shown.
 */
package driver.cunniao.cn.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;

import java.util.List;

public class EditBackPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * This is the mode flag from the int constructor. Only the value 2 changes rendering, and the
     * list constructor leaves it at 0.
     */
    private int mIsEditPic = 0;
    public EditBackPicListAdapter( @Nullable List<String> images) {
        super(R.layout.item_edit_pic, images);
    }

    public EditBackPicListAdapter(int isEditPic) {
        this(null);
        mIsEditPic = isEditPic;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String info) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_pic);
        RelativeLayout relativeLayout = baseViewHolder.itemView.findViewById(R.id.rl_up_pic);

        // In mode 2 the rl_up_pic area is hidden, and no code here makes it visible again, so the
        // mode stays fixed for the adapter's life.
        if(mIsEditPic ==2){
            relativeLayout.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(info).into(imageView);
        // Taps on rl_up_pic go to the child-click listener; in mode 2 the area is gone, so it gets
        // no taps.
        baseViewHolder.addOnClickListener(R.id.rl_up_pic);
    }
}
