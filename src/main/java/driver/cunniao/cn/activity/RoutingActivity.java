/*
 * Shows an AMap map with a driving route between the sender and receiver coordinates of a
 * BillAdressInfo passed in the intent under "address_info". onCreate sets up the map and a
 * RouteSearch whose listener is this activity, then initCustomer reads the extra and planRouting
 * starts an asynchronous drive query. Its result arrives in onDriveRouteSearched, which joins
 * every step polyline into one line, centres the camera on it and draws it. The location button
 * moves the camera to the cached last location, and the navigation button opens a bottom dialog
 * that passes the address to an external map app. MapView lifecycle calls are forwarded from each
 * matching activity method.
 */
package driver.cunniao.cn.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.DataLocation;
import driver.cunniao.cn.entity.dto.BillAdressInfo;
import driver.cunniao.cn.utils.Jump2MapUtils;
import driver.cunniao.cn.utils.StringUtil;
import driver.cunniao.cn.utils.ToastUtils;
import driver.cunniao.cn.widget.dialog.HowsoDialog;
import driver.cunniao.cn.widget.dialog.IDialog;

import java.util.ArrayList;
import java.util.List;

public class RoutingActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * MapView needs its host's lifecycle calls forwarded to it, so any new lifecycle override must
     * pass them on.
     */
    @BindView(R.id.map)
    MapView mMap;
    /**
     * Taken once from mMap in onCreate, and every camera move, clear and polyline goes through it.
     */
    private AMap aMap;
    /**
     * mCurrentLat and mCurrentLng are overwritten by each successful POI search, so after the
     * chained searches they hold the end point.
     */
    private double mCurrentLat;
    private double mCurrentLng;
    /**
     * Created lazily on the first tap of the location button, and it stays null if the constructor
     * throws.
     */
    private AMapLocationClient mLocationClient;
    private RouteSearch routeSearch;
    private String mAddress;
    private GeocodeSearch mGeocodeSearch;
    private DataLocation mStartData;
    private DataLocation mEndData;

    private PoiSearch mPoiSearch;
    private boolean isFirst = true;
    /**
     * Set in initCustomer. Its coordinate strings feed planRouting, and the whole object is passed
     * to the external map apps.
     */
    private BillAdressInfo mAddressInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMap is used at once, so it must already be bound when super.onCreate returns.
        mMap.onCreate(savedInstanceState);
        // aMap is null on a new instance, so the map settings and route listener are set up once.
        // Routing results reach onDriveRouteSearched only because of the listener registered here.
        if (aMap == null) {
            aMap = mMap.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            // 初始化路线检索
            routeSearch = new RouteSearch(this);
            routeSearch.setRouteSearchListener(this);
        }
        // This must come after routeSearch is created, because planRouting calls it straight away.
        initCustomer();
    }

    /**
     * 移动到默认位置
     */
    private void moveToDefaultPosition() {
        // CameraPosition takes a target, zoom 15, tilt 0 and bearing 0, and the camera jumps
        // without animation.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(30.665, 104.065), 15, 0, 0));
        aMap.moveCamera(update);
    }

    /**
     * 移动到指定位置
     *
     * @param lat
     * @param lng
     */
    private void moveToPosition(double lat, double lng) {
        // Same as the default move but at zoom 13, which shows a wider area than zoom 15.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 13, 0, 0));
        aMap.moveCamera(update);
    }

    /**
     * 路线规划
     */
    private void planRouting(){
        // The send point becomes the route start and the receive point the end, with each string
        // coordinate converted by formatStringToDouble.
        if(mAddressInfo!=null){
            RouteSearch.FromAndTo ft = new RouteSearch.FromAndTo(
                    new LatLonPoint(StringUtil.formatStringToDouble(mAddressInfo.getSendLatitude()),
                            StringUtil.formatStringToDouble(mAddressInfo.getSendLongitude())),
                    new LatLonPoint(StringUtil.formatStringToDouble(mAddressInfo.getReceiveLatitude()),
                            StringUtil.formatStringToDouble(mAddressInfo.getReceiveLongitude())));
            // Arguments are mode 0, no passing points, no avoid areas and an empty avoid-road
            // name. The answer comes back asynchronously in onDriveRouteSearched.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(ft, 0, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
        }else{
            // With no address info only this toast is shown, and nothing is drawn on the map.
            Toast.makeText(this, "驾车定位数据无效", Toast.LENGTH_SHORT).show();
        }
    }

    //=====================================生命周期↓
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    /**
     * 检索地址位置
     *
     * @param address
     */
    private void searchLocation(String address,boolean isStart) {
        // Keyword search with empty type and city, asking for page 1 of up to 15 results, of which
        // only the first is used.
        PoiSearch.Query query = new PoiSearch.Query(address, "", "");
        query.setPageSize(15);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);//设置查询页码
        mPoiSearch = new PoiSearch(this, query);
        mPoiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rcode) {
                // 1000 is AMap's success code, the same value that gates onDriveRouteSearched, and
                // any other code only shows a toast.
                if (rcode == 1000) {
                    LatLonPoint latLonPoint = poiResult.getPois().get(0).getLatLonPoint();
                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                    // mAddress gets the POI title, while the DataLocation below stores the query
                    // text instead.
                    mAddress = poiResult.getPois().get(0).getTitle();
                    mCurrentLat = latLonPoint.getLatitude();
                    mCurrentLng = latLonPoint.getLongitude();
                    // The searches are chained: a start search launches the end search, and the
                    // end search calls planRouting. The order is always start, end, route, with
                    // the route itself built from mAddressInfo's coordinates.
                    if(isStart){
                        mStartData = new DataLocation();
                        mStartData.setAddress(address);
                        mStartData.setLat(mCurrentLat);
                        mStartData.setLng(mCurrentLng);
                        // Receive province, city, area and address are joined with no separator to
                        // form one keyword.
                        searchLocation(mAddressInfo.getReceiveProvince()+mAddressInfo.getReceiveCity()+mAddressInfo.getReceiveArea()+mAddressInfo.getReceiveAddress(),false);
                    }else{
                        mEndData = new DataLocation();
                        mEndData.setAddress(address);
                        mEndData.setLat(mCurrentLat);
                        mEndData.setLng(mCurrentLng);
                        planRouting();
                    }
                } else {
                    ToastUtils.tMessage("位置检索异常");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        mPoiSearch.searchPOIAsyn();//异步搜索
    }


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
        // Destroying the MapView releases the map, and the location client exists only if the
        // location button was tapped.
        if (mMap != null) {
            mMap.onDestroy();
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }
    //=====================================生命周期↑


    @Override
    protected void init() {
        setCentreTitle("路线导航");
    }

    protected void initCustomer() {
        // Expects extras on the intent, and a missing "address_info" key yields null, which
        // planRouting reports with a toast.
        mAddressInfo = (BillAdressInfo) getIntent().getExtras().getSerializable("address_info");
        planRouting();
    }
    @OnClick({R.id.rl_location, R.id.tv_navigation})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.rl_location: //定位
                if (mLocationClient == null) {
                    // The client's constructor declares a checked exception, and on failure the
                    // client stays null, which leads to the error toast below.
                    try {
                        mLocationClient = new AMapLocationClient(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only the cached last location is read, because nothing here starts a new
                // location request.
                AMapLocation location = mLocationClient == null ? null : mLocationClient.getLastKnownLocation();
                if(location != null){
                    LatLng latLng  = new LatLng(location.getLatitude(), location.getLongitude());
                    // changeLatLng recentres the camera and keeps the current zoom.
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }else{
                    ToastUtils.tMessage("定位信息获取异常");
                }
                break;
            case R.id.tv_navigation://导航
                ShowButtomPicDialog();
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_rounting;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        Log.e("CF",  "onDriveRouteSearched: " + rCode);
        // Any code other than 1000 returns without changing the map, and the user is not told.
        if (rCode != 1000) {
            return;
        }
        List<DrivePath> paths = driveRouteResult.getPaths();
        List<LatLng> latLngList = new ArrayList<>();
        // The points of every step of every returned path are appended in order into one list, so
        // more than one path would be drawn as a single joined line.
        for (DrivePath path : paths) {
            List<DriveStep> steps = path.getSteps();
            for (DriveStep step : steps) {
                List<LatLonPoint> points = step.getPolyline();
                for (LatLonPoint point : points) {
                    latLngList.add(new LatLng(point.getLatitude(), point.getLongitude()));
                }
            }
        }
        int size = latLngList.size();
        // The camera centres on the middle point: with 9 points, size / 2 = 4, so the fifth point
        // is used. An empty list skips the move but still clears the map.
        if (size > 0) {
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLngList.get(size / 2)));
        }
        // Clearing first stops a repeated result from stacking a second polyline over the first.
        aMap.clear();
        // The line is 40 px wide, textured and not geodesic, with alpha 200 of 255 and RGB 37,
        // 255, 20.
        aMap.addPolyline(new PolylineOptions().addAll(latLngList)
                .width(40).setUseTexture(true).geodesic(false)
                .color(Color.argb(200, 37, 255, 20)));
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * 打开选择导航的dialog
     */
    private void ShowButtomPicDialog() {
        // Reuses the dialog_choose_pic layout as a full-width sheet at the bottom of the screen,
        // and relabels its two picture-choice entries as map apps.
        new HowsoDialog.Builder(mContext)
                .setDialogView(R.layout.dialog_choose_pic)
                .setScreenWidthP(1f)
                .setGravity(Gravity.BOTTOM)
                .setWindowBackgroundP(0.4f)
                .setBuildChildListener(new IDialog.OnBuildListener() {
                    @Override
                    public void onBuildChildView(final IDialog dialog, View view, int layoutRes) {
                        TextView tv_form_gallery = (TextView) view.findViewById(R.id.tv_select_from_gralay);
                        TextView tv_from_camera = (TextView) view.findViewById(R.id.tv_select_from_capture);
                        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        // The gallery entry becomes AMap and the camera entry becomes Baidu Maps,
                        // while the view names keep their picture meanings.
                        tv_form_gallery.setText("高德地图");
                        tv_from_camera.setText("百度地图");
                        //高德地图导航
                        tv_form_gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The whole mAddressInfo is handed to the helper, and the dialog
                                // closes after the hand-off call returns.
                                Jump2MapUtils.getInstance().go2GaoDe(mContext,mAddressInfo);
                                dialog.dismiss();
                            }
                        });
                        //百度地图导航
                        tv_from_camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Jump2MapUtils.getInstance().go2Baidu(mContext,mAddressInfo);
                                dialog.dismiss();
                            }
                        });
                        //取消
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setCancelableOutSide(true)
                .setAnimStyle(0)
                .setCancelable(false)
                .show();
    }

}
