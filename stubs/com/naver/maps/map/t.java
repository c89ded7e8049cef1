// Stand-in for an obfuscated class of the Naver Map SDK (not served by any registry): the two scale factors the fling tracker (u/f_2) reads.
package com.naver.maps.map;

public class t {
    private final float horizontalScale;
    private final float verticalScale;

    /**
     * f_2 divides a horizontal fling by (int) (i() * 800) + 1 and a vertical one by
     * (int) (k() * 150) + 1; larger factors give shorter, weaker flings.
     */
    public t(float horizontalScale, float verticalScale) {
        this.horizontalScale = horizontalScale;
        this.verticalScale = verticalScale;
    }

    public float i() {
        return horizontalScale;
    }

    public float k() {
        return verticalScale;
    }
}
