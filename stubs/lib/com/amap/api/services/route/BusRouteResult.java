// Stand-in for AMap's BusRouteResult: only a type in the route listener; this app plans drive routes only.
package com.amap.api.services.route;

public class BusRouteResult {
}
