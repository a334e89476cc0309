/*
 * Draws a waybill's recorded driver positions on a map as markers joined by a line. init reads the
 * waybill number and the finished flag from the extras, sets up the map, shows a progress dialog
 * and asks the position model for data. The model reports back through getDriverPositionSuccess or
 * fail, and each of these paths hides the dialog. The map view's own lifecycle is forwarded from
 * the activity's onCreate, onResume, onPause and onDestroy.
 */
package driver.cunniao.cn.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;
import driver.cunniao.cn.entity.dto.DriverPositionInfo;
import driver.cunniao.cn.model.IDriverPositonModel;
import driver.cunniao.cn.model.impl.DriverPostiontModel;
import driver.cunniao.cn.view.IDriverTrackView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示司机的位置信息
 */
public class DeliverTrackActivity extends BaseActivity implements IDriverTrackView{

    @BindView(R.id.map)
    MapView mMap;

    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;

    private AMap aMap;
    private IDriverPositonModel mModel;
    private String mWallBillNum;
    /**
     * When true, the last kept point gets the end-point icon instead of the midpoint icon.
     */
    private boolean mIsFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMap.onCreate(savedInstanceState);// 此方法必须重写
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
        mMap.onDestroy();
    }

    @Override
    protected void init() {
        setCentreTitle("运单轨迹");
        mModel = new DriverPostiontModel(this);
        // getExtras() returns null when no extras were passed, so callers must supply a bundle; a
        // missing bill_finish key reads as false.
        mIsFinish = getIntent().getExtras().getBoolean("bill_finish");
        mWallBillNum = getIntent().getExtras().getString("billNumber");
        // The null check keeps the map's UI settings and zoom level 15 from being applied a second
        // time if init runs again.
        if (aMap == null){
            aMap = mMap.getMap();
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
            uiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        }
        //显示提示框
        showProDialogHint();
        //获取司机数据
        mModel.getPositionInfo(mWallBillNum);
    }

    /**
     * Keeps only points that have valid coordinates. The first kept point becomes the start marker
     * and the camera centre, and each later point becomes a marker and a polyline vertex. Null or
     * empty input, or a list with no valid point, draws nothing and leaves the time labels
     * unchanged.
     */
    private void initData(List<DriverPositionInfo> infoList) {
        hideProDialogHint();
        if (infoList != null && infoList.size()>0) {
            //求出实际的有坐标的点的集合
            List<DriverPositionInfo> relaInList = new ArrayList<>();
            for (DriverPositionInfo info : infoList){
                // A point is kept only when both coordinates are above zero; for example, (0,
                // 121.5) is skipped.
                if (info.getLatitude() > 0 && info.getLongitude() > 0){
                    relaInList.add(info);
                }
            }
            if (relaInList.isEmpty()) {
                return;
            }
            //设置第一个点的图标和位置信息
            double startLat = relaInList.get(0).getLatitude();
            double startLng = relaInList.get(0).getLongitude();
            mTvStartTime.setText(relaInList.get(0).getCreateTime());
            // The times come from the first and last kept points, so with only one valid point
            // both labels show the same time.
            mTvEndTime.setText(relaInList.get(relaInList.size()-1).getCreateTime());
            MarkerOptions markerOptions1 = new MarkerOptions();
            markerOptions1.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qd)));
            markerOptions1.setFlat(true);
            markerOptions1.position(new com.amap.api.maps.model.LatLng(startLat, startLng));
            aMap.addMarker(markerOptions1);

            //设置轨迹线的数据
            List<com.amap.api.maps.model.LatLng> latLngList = new ArrayList<>();
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(startLat, startLng);
            latLngList.add(latLng);
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new com.amap.api.maps.model.LatLng(startLat, startLng)));

            // 绘制路径
            for (int i = 1; i < relaInList.size(); i++) {
                final MarkerOptions markerOptions = new MarkerOptions();

                // With four kept points and mIsFinish true, index 3 gets the end icon and indices
                // 1 and 2 get the midpoint icon. If mIsFinish is false, indices 1 to 3 all get the
                // midpoint icon. Index 0 is never visited because it already has the start marker.
                if (mIsFinish && i == relaInList.size() - 1) {
                    //添加终点
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zd)));
                } else {
                    //中间点的图标
                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_zjd)));
                }
                markerOptions.setFlat(true);
                markerOptions.position(new com.amap.api.maps.model.LatLng(relaInList.get(i).getLatitude(), relaInList.get(i).getLongitude()));
                aMap.addMarker(markerOptions);
                latLngList.add(new com.amap.api.maps.model.LatLng(relaInList.get(i).getLatitude(), relaInList.get(i).getLongitude()));
            }
            // 绘制路径
            PolylineOptions polylineOptions = new PolylineOptions().addAll(latLngList).width(10).color(getResources().getColor(R.color.color_3f7ef8));
            // Adds a single line of width 10 through all kept points in list order; with only one
            // point it has a single vertex.
            aMap.addPolyline(polylineOptions);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_delivertrack;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    /**
     * Called by the position model when the data arrives; initData hides the progress dialog.
     */
    @Override
    public void getDriverPositionSuccess(List<DriverPositionInfo> infoList) {
        initData(infoList);
    }

    @Override
    public void fail(String error) {
        hideProDialogHint();
        showToast(error);
    }
}
