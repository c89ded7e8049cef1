/*
 * Converts an array of overlay images into bitmaps for native code, which calls loadOverlayImages
 * through the native object that the constructor creates and finalize destroys. The result keeps
 * the input's length and order: an image that cannot be decoded, is recycled or fails conversion
 * leaves a null at its index, and any other bitmap becomes an ARGB_8888 bitmap.
 */
package com.naver.maps.map.internal;

import android.content.Context;
import android.graphics.Bitmap;

import com.naver.maps.map.log.Logger;
import com.naver.maps.map.overlay.OverlayImage;

final public class OverlayImageLoader {
    private final Context context;

    @UsedByNative
    private long handle; // native code will store a value here

    private native void nativeCreate(OverlayImageLoader runtime);
    private native void nativeDestroy();

    public OverlayImageLoader(Context context) {
        // Keeping the application context means the Activity or other context passed in is not
        // retained by this object.
        this.context = context.getApplicationContext();
        nativeCreate(this);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeDestroy();
        } finally {
            super.finalize();
        }
    }

    /**
     * 오버레이 이미지들을 ARGB_8888 형식의 비트맵으로 불러옵니다.
     * 불러올 수 없는 이미지의 자리는 {@code null}로 남습니다.
     *
     * @param overlayImages OverlayImages
     */
    @UsedByNative
    public Bitmap[] loadOverlayImages(OverlayImage[] overlayImages) {
        // The array starts with every slot null, so a skipped index simply stays null.
        Bitmap[] bitmaps = new Bitmap[overlayImages.length];

        for (int i = 0; i < overlayImages.length; i++) {
            Bitmap bitmap = overlayImages[i].getBitmap(context);
            if (bitmap == null) {
                Logger.e("Cannot decode bitmap");
                continue;
            }

            if (bitmap.isRecycled()) {
                Logger.e("Bitmap is recycled");
                continue;
            }

            // copy creates an immutable ARGB_8888 duplicate and can return null, which is handled
            // just below.
            if (bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                // 이미지를 ARGB_8888 형식으로 강제 변환한 새로운 비트맵으로 교체
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                if (bitmap == null) {
                    Logger.e("Failed to copy a bitmap");
                    continue;
                }
            }

            bitmaps[i] = bitmap;
        }

        return bitmaps;
    }
}
