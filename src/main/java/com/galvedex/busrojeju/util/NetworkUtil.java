/*
 * Reports whether an active network is connected, and hands out the bus service endpoint URLs.
 * Each URL comes from a native method in "my-libs" through a plain static wrapper.
 */
package com.galvedex.busrojeju.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network this is null, and the method reports false.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getBusArrivalInfoUrl() {
        return urlBusArrivalInfo();
    }

    public static String getRealTimeBusPositionUrl() {
        return urlRealTimeBusPosition();
    }

    public static String getRouteStationListUrl() {
        return urlRouteStationList();
    }

    public static String getSearchRouteUrl() {
        return urlSearchRoute();
    }

    public static String getSearchStationUrl() {
        return urlSearchStation();
    }

    public static String getStationAllBusUrl() {
        return urlStationAllBus();
    }

    static {
        // Loaded during class initialization, so the library is in place before any native URL
        // method is called.
        System.loadLibrary("my-libs");
    }

    public static native String urlBusArrivalInfo();
    public static native String urlRealTimeBusPosition();
    public static native String urlRouteStationList();
    public static native String urlSearchRoute();
    public static native String urlSearchStation();
    public static native String urlStationAllBus();
}
