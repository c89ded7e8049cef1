package com.naver.maps.map.internal;

/**
 * 네이티브에 전달할 네트워크 연결 감지 리스너입니다.
 *
 */
final class NativeConnectivityListener implements ConnectivityListener {
    static {
        // Loads the native library before any native method of this class can run.
        NativeLibraryLoader.load();
    }

    /**
     * Holds the pointer to the native peer. It is written by native code and must not be renamed.
     */
    @UsedByNative
    private long handle; // native code will store a value here

    /**
     * Called from native code to wrap an existing native handle.
     */
    @UsedByNative
    private NativeConnectivityListener(long handle) {
        this.handle = handle;
    }

    NativeConnectivityListener() {
        nativeCreate();
    }

    @Override
    public void onConnectivityChanged(boolean connected) {
        nativeOnConnectivityStateChanged(connected);
    }

    private native void nativeCreate();

    private native void nativeDestroy();

    @Override
    protected void finalize() throws Throwable {
        try {
            // Frees the native peer when this object is finalized.
            nativeDestroy();
        } finally {
            super.finalize();
        }
    }

    /**
     * 네트워크 연결 상태 변경을 네이티브로 전달합니다.
     *
     * @param connected 연결 여부
     */
    private native void nativeOnConnectivityStateChanged(boolean connected);
}
