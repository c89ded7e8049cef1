// Stand-in for a class of the Naver Map SDK (not served by any registry): the two scale factors the fling tracker (u/FlingTracker) reads.
package com.naver.maps.map;

public class FlingScale {
    private final float horizontalScale;
    private final float verticalScale;

    /**
     * FlingTracker divides a horizontal fling by (int) (getHorizontalScale() * 800) + 1 and a
     * vertical one by (int) (getVerticalScale() * 150) + 1; larger factors give shorter, weaker flings.
     */
    public FlingScale(float horizontalScale, float verticalScale) {
        this.horizontalScale = horizontalScale;
        this.verticalScale = verticalScale;
    }

    public float getHorizontalScale() {
        return horizontalScale;
    }

    public float getVerticalScale() {
        return verticalScale;
    }
}
