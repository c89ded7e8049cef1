// Stand-in for the Naver Map SDK's Logger (not served by any registry): writes the SDK's messages to logcat.
package com.naver.maps.map.log;

import android.util.Log;

public final class Logger {
    private static final String TAG = "NaverMap";

    private Logger() {
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
