/*
 * Full-screen map view from the activity_track_record layout, shown without a title bar. init does
 * nothing, so the bound map is not otherwise used here.
 */
package driver.cunniao.cn.activity;

import butterknife.BindView;

import com.amap.api.maps.MapView;

import driver.cunniao.cn.BaseActivity;
import driver.cunniao.cn.R;

public class TrackRecordActivity extends BaseActivity {

    @BindView(R.id.map)
    MapView mMap;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_track_record;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void init() {

    }

}
