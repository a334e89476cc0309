// Stand-in for AMap's location client, as a device: it answers from Android's LocationManager
// (last known GPS then network fix, then updates), with the address from Geocoder when there is one.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toAMap(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        AMapLocation fix;
        try {
            fix = lastFix();
            if (fix == null) {
                fix = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_NOENOUGHSATELLITES, "定位失败，没有可用的定位结果");
            }
        } catch (SecurityException e) {
            fix = new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        final AMapLocation first = fix;
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliver(first);
            }
        });
        for (String provider : PROVIDERS) {
            try {
                if (manager.getAllProviders().contains(provider)) {
                    // Each provider present, GPS and network both, sends its own updates every
                    // interval, so the listener can get two fixes per interval, where AMap's
                    // client gives one.
                    manager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
                }
            } catch (RuntimeException e) {
                // no permission or no such provider: the last known fix is all there is
            }
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /** The last fix of GPS, else of network; null when there is none. */
    public AMapLocation getLastKnownLocation() {
        try {
            return lastFix();
        } catch (SecurityException e) {
            return null;
        }
    }

    private AMapLocation lastFix() {
        for (String provider : PROVIDERS) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return toAMap(location);
                }
            } catch (IllegalArgumentException ignored) {
                // provider unknown to this device
            }
        }
        return null;
    }

    private void deliver(AMapLocation location) {
        if (started && listener != null) {
            listener.onLocationChanged(location);
        }
    }

    private AMapLocation toAMap(Location location) {
        String address = "";
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (Exception ignored) {
                // no geocoder answer: empty address
            }
        }
        // Android's fixes are WGS-84 and go out unconverted, whereas AMap's SDK gives GCJ-02
        // coordinates in mainland China, so points here can sit offset from AMap's map tiles.
        return new AMapLocation(location.getLatitude(), location.getLongitude(), address);
    }
}
