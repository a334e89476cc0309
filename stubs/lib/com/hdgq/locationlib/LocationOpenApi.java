// Stand-in for the national freight-monitoring platform's SDK: it keeps the shipments started and
// stopped in memory, sends nothing, and answers success.
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocationOpenApi {
    private static final Map<String, ShippingNoteInfo> RUNNING = new LinkedHashMap<>();
    private static final List<ShippingNoteInfo> STOPPED = new ArrayList<>();
    private static Application sApplication;

    private LocationOpenApi() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    public static boolean isInitialized() {
        return sApplication != null;
    }

    public static void start(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        synchronized (RUNNING) {
            for (ShippingNoteInfo info : infos) {
                RUNNING.put(info.getShippingNoteNumber(), info);
            }
        }
        listener.onSuccess(Arrays.asList(infos));
    }

    public static void stop(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        synchronized (RUNNING) {
            for (ShippingNoteInfo info : infos) {
                RUNNING.remove(info.getShippingNoteNumber());
                STOPPED.add(info);
            }
        }
        listener.onSuccess(Arrays.asList(infos));
    }

    /** Shipments started and not stopped yet (not in the real SDK: for a run to look at). */
    public static List<ShippingNoteInfo> getRunning() {
        synchronized (RUNNING) {
            return new ArrayList<>(RUNNING.values());
        }
    }

    /** Shipments stopped, in order (not in the real SDK: for a run to look at). */
    public static List<ShippingNoteInfo> getStopped() {
        synchronized (RUNNING) {
            return new ArrayList<>(STOPPED);
        }
    }
}
