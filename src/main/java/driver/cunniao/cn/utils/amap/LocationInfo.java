/*
 * Value object holding a latitude, a longitude and an address, set once in the constructor and
 * read through getters. LocationNetWorkUtils sends one of these with each successful fix.
 */
package driver.cunniao.cn.utils.amap;

/**
 * Description: 定位信息
 */
public class LocationInfo {

    private double latitude;//纬度
    private double longitude;//经度
    private String address;//地址

    public LocationInfo(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        // address is stored as given and may be null. Nothing here checks it.
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
