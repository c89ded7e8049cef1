// Stand-in for a class of the Naver Map SDK (not served by any registry): geometry helper used by the gesture detector (u/TwoFingerGestureDetector).
package com.naver.maps.map.u;

public final class GeometryUtil {
    private GeometryUtil() {
    }

    /**
     * Angle in degrees from the line (x3,y3)-(x4,y4) to the line (x1,y1)-(x2,y2): the direction of
     * the first minus that of the second, each taken with atan2, so the result lies in (-360, 360).
     */
    public static float angleBetweenLines(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        double first = Math.atan2(y2 - y1, x2 - x1);
        double second = Math.atan2(y4 - y3, x4 - x3);
        return (float) Math.toDegrees(first - second);
    }
}
