// Stand-in for AMap's CameraUpdate: a new camera target (null keeps it), applied by AMap.moveCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;

    CameraUpdate(LatLng target) {
        this.target = target;
    }

    CameraPosition applyTo(CameraPosition current) {
        return target == null ? current : new CameraPosition(target, 0, 0, 0);
    }
}
