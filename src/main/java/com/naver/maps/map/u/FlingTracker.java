/*
 * Turns a burst of timed movement samples into a fling. addSample records deltas and discards
 * history whenever a new sample arrives more than 300 ms after the newest one. computeFling judges
 * a recent window of samples, tries the horizontal axis first and the vertical axis only if that
 * fails, and stores an offset and duration for the getters. Both offsets reset to 0 on every
 * computeFling call, while duration keeps its last successful value.
 */
package com.naver.maps.map.u;

import com.naver.maps.map.FlingScale;

import java.util.ArrayList;
import java.util.List;

public class FlingTracker {
    private final FlingScale scale;

    /**
     * Parallel lists: one index is one sample, kept the same length by addSample and reset.
     */
    private List<Long> timestamps = new ArrayList<>();
    private List<Float> xSamples = new ArrayList<>();
    private List<Float> ySamples = new ArrayList<>();

    private float verticalOffset;
    private float horizontalOffset;
    private int duration;

    public FlingTracker(FlingScale scale) {
        this.scale = scale;
    }

    /**
     * True when empty or within 300 ms of the newest sample.
     */
    private boolean isWithinWindow(long timestamp) {
        return this.timestamps.size() <= 0 || (timestamp - this.timestamps.get(this.timestamps.size() - 1) <= 300);
    }

    private float computeMaxX() {
        // Truncates before adding 1, so the divisor used for normalising is at least 1 even when
        // getHorizontalScale() is 0.
        return (int) (this.scale.getHorizontalScale() * 800.0f) + 1;
    }

    private float computeMaxY() {
        // Same rule as computeMaxX: the divisor is at least 1.
        return (int) (this.scale.getVerticalScale() * 150.0f) + 1;
    }

    private void reset() {
        this.timestamps.clear();
        this.xSamples.clear();
        this.ySamples.clear();
    }

    public float getVerticalOffset() {
        return this.verticalOffset;
    }

    public void addSample(long timestamp, float x, float y) {
        if (!isWithinWindow(timestamp)) {
            reset();
        }
        this.timestamps.add(timestamp);
        this.xSamples.add(x);
        this.ySamples.add(y);
    }

    public boolean computeFling(long timestamp) {
        this.horizontalOffset = 0.0f;
        this.verticalOffset = 0.0f;
        boolean result = false;
        int size = this.timestamps.size();
        if (size < 2) {
            return false;
        }
        if (!isWithinWindow(timestamp)) {
            reset();
            return false;
        }
        // Only the last five samples are used
        int start = Math.max(size - 5, 0);
        int last = size - 1;
        // Mean interval is span over count, e.g. five samples from 1000 to 1160 ms give 160 / 5 =
        // 32 ms; above 50 ms the motion counts as too slow.
        long sampleInterval = (this.timestamps.get(last) - this.timestamps.get(start)) / (size - start);
        if (sampleInterval > 50) {
            return false;
        }
        float xSum = 0.0f;
        for (int i = last; i >= start; i--) {
            xSum += this.xSamples.get(i);
        }
        // For 32 ms: 32 / 200 = 0.16, so the scale is 0.5 / 0.16 = 3.125; the 0.01 floor caps the
        // scale at 50 for near-zero intervals.
        float velocityScale = 0.5f / Math.max(sampleInterval / 200.0f, 0.01f);
        float xVelocity = xSum * velocityScale;
        // Divides by the full sample count even though only the recent window was summed.
        float xOverSize = Math.abs(xSum / size);
        if (xOverSize > 5.0f && Math.abs(xVelocity) > 1.0f) {
            // Velocity is clamped to 100 and divided by half of maxX, e.g. horizontal scale 1
            // gives 801 / 2 = 400.5, so 100 yields 0.2497 and a 249 ms duration.
            float normalizedVelocity = Math.abs((xVelocity > 0.0f ? 1 : -1) * Math.min(100.0f, Math.abs(xVelocity))) / (computeMaxX() * 0.5f);
            this.horizontalOffset = xSum * (velocityScale * (normalizedVelocity / 2.0f));
            this.duration = (int) (normalizedVelocity * 1000.0f);
            result = true;
        } else {
            float ySum = 0.0f;
            for (int i = last; i >= start; i--) {
                ySum += this.ySamples.get(i);
            }
            float yVelocity = ySum * velocityScale;
            if (Math.abs(yVelocity) >= 1.0f) {
                // Clamped to magnitude 7, e.g. vertical scale 1 gives 151 / 2 = 75.5, so 7 yields
                // 0.0927, an offset of about 0.324 and 92 ms; duration is capped at 700 ms.
                float absVelocity = (yVelocity > 0.0f ? 1 : -1) * Math.min(7.0f, Math.abs(yVelocity));
                float normalizedVelocity = Math.abs(absVelocity) / (computeMaxY() * 0.5f);
                this.verticalOffset = absVelocity * normalizedVelocity / 2.0f;
                this.duration = (int) Math.min(700.0f, normalizedVelocity * 1000.0f);
                result = true;
            }
        }
        return result;
    }

    public float getHorizontalOffset() {
        return this.horizontalOffset;
    }

    public int getDuration() {
        return this.duration;
    }
}
