/*
 * Binds each BillGoodsInfo to one item_order_item row. It shows the goods name, the count, the
 * weight in tons and the volume, then decides which of the loading-weight and unloading-weight
 * rows to show. If the item has damage-cargo rules, both weights are shown. Otherwise the billing
 * rule and the settle-weight basis choose which ones appear. A null Id or EliminatePrice is
 * replaced with "1" on the item itself, which changes the data object for later binds.
 */
package driver.cunniao.cn.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.BillGoodsInfo;
import driver.cunniao.cn.utils.StringUtil;

import java.util.List;

public  class OrderItemAdapter extends BaseQuickAdapter<BillGoodsInfo, BaseViewHolder> {
    public OrderItemAdapter() {
        this(null);
    }
    public OrderItemAdapter(List<BillGoodsInfo> data) {
        super(R.layout.item_order_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillGoodsInfo item) {
        // The volume is parsed to a double and formatted to two decimals with String.format, using
        // the default locale. It is then passed through formatStringTo0, and each value gets its
        // unit suffix.
        helper.setText(R.id.tv_goods_name, StringUtil.formatString(item.getGoodsName()))
                .setText(R.id.tv_goods_num, StringUtil.formatNum(item.getGoodsNum()) + "(件)")
                .setText(R.id.tv_goods_weight, StringUtil.kgToTon(item.getGoodsWeight()) + "(吨)")
                .setText(R.id.tv_goods_volume, StringUtil.formatStringTo0( String.format("%.2f",StringUtil.formatStringToDouble(item.getGoodsVolume())).toString()) + "(方)");

        // 运费计算规则 对应 重量显示
        final LinearLayout weightContent=(LinearLayout)helper.getView(R.id.ll_weight_content);
        final TextView loadingweight = helper.getView(R.id.tv_loading_weight);
        final TextView unloadingweight = helper.getView(R.id.tv_unloadingweight);
        final RelativeLayout loadweightl = helper.getView(R.id.rl_load_weight);
        final RelativeLayout unloadweightl = helper.getView(R.id.rl_unload_weight);

        // Non-blank damage rules show both weight rows, whatever the billing rule or basis.
        if(!StringUtil.isBlank(item.getDamageCargoRules())){// 有货损规则时显示装货和卸货重量
            weightContent.setVisibility(View.VISIBLE);
            loadweightl.setVisibility(View.VISIBLE);
            unloadweightl.setVisibility(View.VISIBLE);
            unloadingweight.setText( StringUtil.kgToTon2(item.getUnloadingWeight()) +"(吨)");
            loadingweight.setText( StringUtil.kgToTon2(item.getLoadingWeight()) +"(吨)");
        } else {
            // These defaults write into the item and keep the equals calls below from being made
            // on null.
            if(item.getId()==null) item.setId("1");
            if(item.getEliminatePrice()==null)item.setEliminatePrice("1");
            // Only billing rule 1 shows any weight. Every other value hides the whole weight
            // block.
            if(item.getBillingRules()== 1) {
                weightContent.setVisibility(View.VISIBLE);
                // Basis 1 shows the unloading weight only, unless the checks below add more.
                if (item.getSettleWeightBasis() == 1) {//卸货重量
                    loadweightl.setVisibility(View.GONE);
                    unloadweightl.setVisibility(View.VISIBLE);
                    unloadingweight.setText(StringUtil.kgToTon2(item.getUnloadingWeight()) + "(吨)");
                    // An id of "2" also shows the loading-weight row.
                    if(item.getId().equals("2")){
                        loadweightl.setVisibility(View.VISIBLE);
                        loadingweight.setText(StringUtil.kgToTon2(item.getLoadingWeight()) + "(吨)");
                    }

                    // Under basis 1 the unloading row is already visible, so this only sets the
                    // same text again.
                    if(item.getEliminatePrice().equals("2")){
                        unloadweightl.setVisibility(View.VISIBLE);
                        unloadingweight.setText( StringUtil.kgToTon2(item.getUnloadingWeight()) +"(吨)");
                    }

                } else if(item.getSettleWeightBasis()==2){
                    // Basis 2 shows the loading weight only. If EliminatePrice is "2", the
                    // unloading row is also shown, so both rows end up visible.
                    loadweightl.setVisibility(View.VISIBLE);
                    unloadweightl.setVisibility(View.GONE);
                    loadingweight.setText(StringUtil.kgToTon2(item.getLoadingWeight()) + "(吨)");
                    // The loading row is already visible under basis 2, so this repeats the same
                    // text.
                    if(item.getId().equals("2")){
                        loadweightl.setVisibility(View.VISIBLE);
                        loadingweight.setText(StringUtil.kgToTon2(item.getLoadingWeight()) + "(吨)");
                    }

                    if(item.getEliminatePrice().equals("2")){
                        unloadweightl.setVisibility(View.VISIBLE);
                        unloadingweight.setText( StringUtil.kgToTon2(item.getUnloadingWeight()) +"(吨)");
                    }

                } else if(item.getSettleWeightBasis()==3||
                        item.getSettleWeightBasis()== 4){
                    // Bases 3 and 4 show both loading and unloading weights.
                    loadweightl.setVisibility(View.VISIBLE);
                    unloadweightl.setVisibility(View.VISIBLE);
                    unloadingweight.setText( StringUtil.kgToTon2(item.getUnloadingWeight()) +"(吨)");
                    loadingweight.setText(StringUtil.kgToTon2(item.getLoadingWeight()) + "(吨)");

                } else {
                    // Any other basis hides the block, even under billing rule 1.
                    weightContent.setVisibility(View.GONE);
                }
            } else {//一口价不显示
                weightContent.setVisibility(View.GONE);
            }
        }
    }

}
