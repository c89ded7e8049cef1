// Stand-in for the Naver Map SDK's PathOverlay (not served by any registry): keeps a path's points and style.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class PathOverlay extends Overlay {
    private List<LatLng> coords = new ArrayList<>();
    private int outlineColor;
    private int color;
    private int width;
    private OverlayImage patternImage;
    private int patternInterval;

    public PathOverlay() {
    }

    /** A path needs at least two points. */
    public void setCoords(List<LatLng> coords) {
        if (coords.size() < 2) {
            throw new IllegalArgumentException("coords.size() < 2");
        }
        this.coords = new ArrayList<>(coords);
    }

    public List<LatLng> getCoords() {
        return coords;
    }

    public void setOutlineColor(int color) {
        outlineColor = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setPatternImage(OverlayImage image) {
        patternImage = image;
    }

    public void setPatternInterval(int interval) {
        patternInterval = interval;
    }

}
