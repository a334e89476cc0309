// Stand-in for AMap's geocode search: the app only declares a field of this type.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
