// Stand-in for AMap's CameraPosition: the target of the map camera (zoom, tilt and bearing are not kept).
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
    }
}
