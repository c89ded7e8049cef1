// Stand-in for an obfuscated class of the Naver Map SDK (not served by any registry): the thresholds the two-finger gesture detector (u/g_2) reads.
package com.naver.maps.map.u;

public class b_2 {
    private final int rotateThreshold;
    private final int tapSlop;
    private final int maxYDrift;
    private final int minSpan;
    private final int rotateScale;

    /**
     * rotateThreshold: vertical movement (px) that starts a rotation; tapSlop: how far (px) a
     * finger may move in a two-finger tap; maxYDrift: largest vertical gap (px) between the
     * fingers for a rotation; minSpan: smallest distance (px) between the fingers; rotateScale:
     * divisor turning vertical movement into rotation (must not be 0).
     */
    public b_2(int rotateThreshold, int tapSlop, int maxYDrift, int minSpan, int rotateScale) {
        this.rotateThreshold = rotateThreshold;
        this.tapSlop = tapSlop;
        this.maxYDrift = maxYDrift;
        this.minSpan = minSpan;
        this.rotateScale = rotateScale;
    }

    public int n() {
        return rotateThreshold;
    }

    public int l() {
        return tapSlop;
    }

    public int h() {
        return maxYDrift;
    }

    public int d() {
        return minSpan;
    }

    public int a() {
        return rotateScale;
    }
}
