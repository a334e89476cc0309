/*
 * Lists AMap POI search results, one item_search_location row per PoiItem, showing the title as
 * the city line and the snippet as the address.
 */
package driver.cunniao.cn.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import driver.cunniao.cn.R;

import java.util.List;

public class SearchLocationRecycleAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public SearchLocationRecycleAdapter() {
        this(null);
    }

    public SearchLocationRecycleAdapter(List<PoiItem> data) {
        super(R.layout.item_search_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        // Because the snippet is joined to "", a null snippet is shown as the text "null".
        helper.setText(R.id.tv_city, item.getTitle())
                .setText(R.id.tv_address, "" + item.getSnippet())
        ;


    }
}
