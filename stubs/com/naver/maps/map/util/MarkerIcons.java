// Stand-in for the Naver Map SDK's MarkerIcons (not served by any registry): stock marker images, generated without resources.
package com.naver.maps.map.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.naver.maps.map.overlay.OverlayImage;

public final class MarkerIcons {
    public static final OverlayImage BLACK = OverlayImage.fromBitmap(filled(Color.BLACK));

    private MarkerIcons() {
    }

    private static Bitmap filled(int color) {
        Bitmap bitmap = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
