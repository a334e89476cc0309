/*
 * Launches an installed map app with a driving route to a bill's receiving point. Each public
 * method builds an app-specific URI from the receive coordinates and a name joined from province,
 * city, area and address. The shared open step checks that the app is installed before starting
 * it. A null info does nothing.
 */
package driver.cunniao.cn.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import driver.cunniao.cn.entity.dto.BillAdressInfo;

/**
 * 跳转高德/百度地图导航到收货地址
 */
public class Jump2MapUtils {

    private static final String GAODE = "com.autonavi.minimap";
    private static final String BAIDU = "com.baidu.BaiduMap";
    /**
     * Stateless singleton: the instance holds no fields.
     */
    private static final Jump2MapUtils sInstance = new Jump2MapUtils();

    public static Jump2MapUtils getInstance() {
        return sInstance;
    }

    public void go2GaoDe(Context context, BillAdressInfo info) {
        if (info == null) {
            return;
        }
        // Coordinates are appended raw. Only the name is URI-encoded, because it may contain
        // Chinese text, spaces or separators.
        String uri = "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&dlat=" + info.getReceiveLatitude() + "&dlon=" + info.getReceiveLongitude()
                + "&dname=" + Uri.encode(receiveName(info)) + "&dev=0&t=0";
        open(context, GAODE, uri, "请先安装高德地图");
    }

    public void go2Baidu(Context context, BillAdressInfo info) {
        if (info == null) {
            return;
        }
        // coord_type=gcj02 declares the coordinate system of the passed latitude and longitude to
        // the app.
        String uri = "baidumap://map/direction?destination=latlng:" + info.getReceiveLatitude() + ","
                + info.getReceiveLongitude() + "|name:" + Uri.encode(receiveName(info))
                + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName();
        open(context, BAIDU, uri, "请先安装百度地图");
    }

    private String receiveName(BillAdressInfo info) {
        // Null parts become empty strings, so a bill with only a city yields just the city as the
        // name.
        return StringUtil.formatString(info.getReceiveProvince()) + StringUtil.formatString(info.getReceiveCity())
                + StringUtil.formatString(info.getReceiveArea()) + StringUtil.formatString(info.getReceiveAddress());
    }

    private void open(Context context, String pkg, String uri, String notInstalled) {
        try {
            // getPackageInfo throws when the package is absent, which serves as the installed
            // check. A toast then explains, and nothing is started.
            context.getPackageManager().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtils.tMessage(notInstalled);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage pins the intent to that one app. NEW_TASK lets a non-activity context start
        // it.
        intent.setPackage(pkg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
