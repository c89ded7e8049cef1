// Stand-in for the Naver Map SDK's Marker (not served by any registry): keeps its position, size, icon and open info window.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class Marker extends Overlay {
    private LatLng position;
    private int width;
    private int height;
    private OverlayImage icon;
    private int iconTintColor;
    private InfoWindow infoWindow;

    public Marker() {
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setIcon(OverlayImage icon) {
        this.icon = icon;
    }

    public OverlayImage getIcon() {
        return icon;
    }

    public void setIconTintColor(int color) {
        iconTintColor = color;
    }

    public int getIconTintColor() {
        return iconTintColor;
    }

    /** The info window open on this marker, or null. */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    void setInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }
}
