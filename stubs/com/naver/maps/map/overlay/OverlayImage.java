// Stand-in for the Naver Map SDK's OverlayImage (not served by any registry): an image from a resource or a bitmap.
package com.naver.maps.map.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class OverlayImage {
    private final int resourceId;
    private final Bitmap bitmap;

    private OverlayImage(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    public static OverlayImage fromResource(int resourceId) {
        return new OverlayImage(resourceId, null);
    }

    public static OverlayImage fromBitmap(Bitmap bitmap) {
        return new OverlayImage(0, bitmap);
    }

    /** The image as a bitmap: decoded from the resource, or drawn from it when it is not a bitmap file; null if neither works. */
    public Bitmap getBitmap(Context context) {
        if (bitmap != null) {
            return bitmap;
        }
        Drawable drawable;
        try {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resourceId);
            if (decoded != null) {
                return decoded;
            }
            drawable = context.getDrawable(resourceId);
        } catch (Resources.NotFoundException e) {
            return null;
        }
        if (drawable == null) {
            return null;
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(drawn));
        return drawn;
    }
}
