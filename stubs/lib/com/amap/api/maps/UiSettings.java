// Stand-in for AMap's UiSettings: the map draws no controls, so the switches are taken and ignored.
package com.amap.api.maps;

public class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
