/*
 * Shows one address on an AMap map and lists places found for it. The caller passes "address",
 * "lat" and "lon" extras: the coordinates place a single marker, and the address text is sent as
 * an asynchronous POI keyword search whose results fill the list. Tapping a listed place moves the
 * marker and camera there. The map view needs the activity's lifecycle forwarded to it, which
 * onCreate, onResume, onPause and onDestroy do.
 */
package driver.cunniao.cn.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.adapter.SearchLocationRecycleAdapter;
import driver.cunniao.cn.utils.StringUtil;

/**
 * 地址位置：在地图上标出运单的装货或卸货地址，并列出附近地点
 */
public class AddressSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    /**
     * Assigned in init; onCreate uses it right after super.onCreate, so init must have run by
     * then.
     */
    private MapView mMap;
    private AMap aMap;
    private SearchLocationRecycleAdapter mAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_address_search;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMap comes from init, so it must already be set when this line forwards the saved state
        // to the map view.
        mMap.onCreate(savedInstanceState);
        aMap = mMap.getMap();
        // The intent must carry extras; the coordinates arrive as strings and are converted with
        // StringUtil.formatStringToDouble before the marker is placed.
        Bundle bundle = getIntent().getExtras();
        String address = bundle.getString("address");
        ((TextView) findViewById(R.id.tv_address)).setText(address);
        moveTo(StringUtil.formatStringToDouble(bundle.getString("lat")), StringUtil.formatStringToDouble(bundle.getString("lon")));
        // Searches by the address text itself, asking for the first page of up to 15 places; the
        // results come back through onPoiSearched.
        PoiSearch.Query query = new PoiSearch.Query(address, "", "");
        query.setPageSize(15);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected void init() {
        setCentreTitle("地址位置");
        mMap = findViewById(R.id.map);
        RecyclerView rvLocation = findViewById(R.id.rv_location);
        rvLocation.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchLocationRecycleAdapter();
        // Each tap replaces the marker with one at the tapped place's coordinates.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LatLonPoint point = mAdapter.getItem(position).getLatLonPoint();
                moveTo(point.getLatitude(), point.getLongitude());
            }
        });
        rvLocation.setAdapter(mAdapter);
    }

    private void moveTo(double lat, double lng) {
        LatLng latLng = new LatLng(lat, lng);
        // Clearing first keeps only one marker on the map, the one added below.
        aMap.clear();
        aMap.addMarker(new MarkerOptions().position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zd))));
        // Centres the camera on the point at zoom level 15, with no tilt and no bearing.
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0)));
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rcode) {
        // The list is updated only when the result code is 1000 and the list is non-null, and
        // setNewData then replaces whatever was shown; any other outcome leaves the list as it is
        // and shows a toast.
        if (rcode == 1000 && poiResult != null && poiResult.getPois() != null) {
            mAdapter.setNewData(poiResult.getPois());
        } else {
            showToast("未找到附近地点");
        }
    }

    /**
     * No single-place search is started here, so this callback has nothing to do.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Map view lifecycle calls follow the activity's own, in the same order.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMap.onDestroy();
    }
}
