/*
 * Binds vehicles to car rows in two modes chosen by isDel. With 1, each row shows a checkbox for
 * multi-selection; otherwise a rejected vehicle shows its reason and a submit link that opens
 * CarAddActivity. The selection is kept in each BindCarInfo's carLength field as "true" or
 * "false", and every check change hands the whole list to OnItemClickListener.onClick. A row tap
 * calls onItemClick with that vehicle. The item count comes from the constructor, not from the
 * list.
 */
package driver.cunniao.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import driver.cunniao.cn.R;
import driver.cunniao.cn.activity.CarAddActivity;
import driver.cunniao.cn.entity.dto.BindCarInfo;
import driver.cunniao.cn.utils.StringUtil;

import java.util.List;

public class MyCarDelAdapter extends RecyclerView.Adapter<MyCarDelAdapter.ItemClickListViewHolder> {
    private final LayoutInflater mLayoutInflater;
    /**
     * This list is shared with the caller: check changes write into these same objects, and
     * onClick passes this list back.
     */
    List<BindCarInfo> content;
    String name;
    private Context mContext;
    OnItemClickListener mOnClick;
    /**
     * This is the row count reported to RecyclerView. It can differ from content.size(), and
     * onBindViewHolder guards against that.
     */
    int count = 0;
    /**
     * The value 1 turns on selection mode; any other value gives the normal list.
     */
    int mDel = 0;

    public MyCarDelAdapter(Context context, List<BindCarInfo> content,
                           int number, OnItemClickListener onItemClick, int isDel) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.content = content;
        count = number;
        mOnClick = onItemClick;
        mDel = isDel;

    }

    @Override
    public ItemClickListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ItemClickListViewHolder(mContext, mLayoutInflater.inflate(R.layout.item_car, null));
    }

    @Override
    public void onBindViewHolder(final ItemClickListViewHolder holder, final int position) {

        // When count is larger than the list, the extra positions get no data, e.g. count 5 with 3
        // vehicles leaves positions 3 and 4 unbound.
        if (position > content.size() - 1) {
            return;
        }

        BindCarInfo info = content.get(position);
        if (info.getCarNumber() != null) {
            holder.tv_car_num.setText(info.getCarNumber());
        }

        // These are reset first because holders are recycled. Otherwise a row reused from a
        // rejected vehicle would keep the rejection views.
        holder.iv_bh.setVisibility(View.GONE);
        holder.ll_yy.setVisibility(View.GONE);
        if (info.getVerifyStatus() != null) {
            // A verifyStatus of "3" is shown as rejected, but only outside selection mode.
            if (info.getVerifyStatus().equals("3") && mDel != 1) {

                holder.iv_bh.setVisibility(View.VISIBLE);
                holder.ll_yy.setVisibility(View.VISIBLE);
                if (info.getRejectMsg() != null) {
                    holder.tv_yy.setText(info.getRejectMsg());
                }
                holder.tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle extras = new Bundle();
                        // Passes from_inner as true and the vehicle itself under "info" as a
                        // serializable extra.
                        extras.putBoolean("from_inner", true);
                        extras.putSerializable("info", info);
                        Intent intent = new Intent(mContext, CarAddActivity.class);
                        intent.putExtras(extras);
                        mContext.startActivity(intent);
                    }
                });

            }
        }
        if (info.getLoadWeight() != null) {
            holder.tv_car_weight.setText(StringUtil.formatStringTo0(info.getLoadWeight()) + "吨");
        }
        if (info.getCarModel() != null) {
            holder.tv_car_type.setText(info.getCarModel());
        }

        // The listener is attached before the setChecked call below, so restoring a saved state
        // that differs from the box's current one fires it and calls onClick during binding.
        // Replacing the listener on each bind keeps a recycled row's old listener from writing
        // into a different vehicle.
        holder.cb_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // carLength holds the selection flag as a string.
                    info.setCarLength("true");
                } else {
                    info.setCarLength("false");
                }
                // The whole list is passed, not the changed item, so the listener sees every
                // vehicle's flag.
                mOnClick.onClick(content);
            }
        });

        holder.ll_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnClick.onItemClick(info);
            }
        });

        // In selection mode any value other than "true" becomes "false". Outside it, the flag of
        // every vehicle that gets bound is cleared.
        if (mDel == 1) {
            holder.cb_service.setVisibility(View.VISIBLE);
            info.setCarLength("true".equals(info.getCarLength()) ? "true" : "false");
            holder.cb_service.setChecked("true".equals(info.getCarLength()));
        } else {
            holder.cb_service.setVisibility(View.GONE);
            info.setCarLength("false");
        }


    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * 自定义item点击事件监听器
     */
    public interface OnItemClickListener {
        /**
         * 勾选状态变化时回调全部车辆
         */
        void onClick(List<BindCarInfo> content);

        /**
         * Called when a row's ll_home area is tapped, with that row's vehicle.
         */
        void onItemClick(BindCarInfo carInfo);
    }

    /**
     * 自定义ViewHolder，持有item中的控件
     */
    class ItemClickListViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per holder from item_car and reused on every bind.
         */
        private final TextView tv_car_num;
        private final TextView tv_car_weight;
        private final TextView tv_car_type;
        private final CheckBox cb_service;
        private final LinearLayout ll_home;
        private final ImageView iv_bh;
        private final LinearLayout ll_yy;
        private final TextView tv_yy;
        private final TextView tv_submit;


        public ItemClickListViewHolder(final Context context, View itemView) {
            super(itemView);
            tv_car_num = itemView.findViewById(R.id.tv_car_num);
            tv_car_weight = itemView.findViewById(R.id.tv_car_weight);
            tv_car_type = itemView.findViewById(R.id.tv_car_type);
            cb_service = itemView.findViewById(R.id.cb_service);
            ll_home = itemView.findViewById(R.id.ll_home);
            iv_bh = itemView.findViewById(R.id.iv_bh);
            ll_yy = itemView.findViewById(R.id.ll_yy);
            tv_yy = itemView.findViewById(R.id.tv_yy);
            tv_submit = itemView.findViewById(R.id.tv_submit);


        }

    }
}
