// Stand-in for a class of the Naver Map SDK (not served by any registry): the thresholds the two-finger gesture detector (u/TwoFingerGestureDetector) reads.
package com.naver.maps.map.u;

public class GestureThresholds {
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
    public GestureThresholds(int rotateThreshold, int tapSlop, int maxYDrift, int minSpan, int rotateScale) {
        this.rotateThreshold = rotateThreshold;
        this.tapSlop = tapSlop;
        this.maxYDrift = maxYDrift;
        this.minSpan = minSpan;
        this.rotateScale = rotateScale;
    }

    public int getRotateThreshold() {
        return rotateThreshold;
    }

    public int getTapSlop() {
        return tapSlop;
    }

    public int getMaxYDrift() {
        return maxYDrift;
    }

    public int getMinSpan() {
        return minSpan;
    }

    public int getRotateScale() {
        return rotateScale;
    }
}
