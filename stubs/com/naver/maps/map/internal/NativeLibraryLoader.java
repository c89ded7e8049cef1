// Stand-in for the Naver Map SDK's NativeLibraryLoader (not served by any registry): loads the native stand-in library once.
package com.naver.maps.map.internal;

public final class NativeLibraryLoader {
    private static boolean loaded;

    private NativeLibraryLoader() {
    }

    public static synchronized void load() {
        if (!loaded) {
            System.loadLibrary("navermap");
            loaded = true;
        }
    }
}
