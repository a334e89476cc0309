/*
 * Holds an address plus its latitude and longitude as doubles; coordinates that are never set stay
 * 0.0.
 */
package driver.cunniao.cn.entity;

/**
 * 路线规划的起点/终点
 */
public class DataLocation {
    private String address;
    private double lat;
    private double lng;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
