// Stand-in for AMap's BitmapDescriptor: a marker icon, which the map does not draw.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
