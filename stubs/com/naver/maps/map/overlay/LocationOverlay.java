// Stand-in for the Naver Map SDK's LocationOverlay (not served by any registry): the user's position on the map.
package com.naver.maps.map.overlay;

import com.naver.maps.geometry.LatLng;

public class LocationOverlay {
    private boolean visible;
    private LatLng position;

    public LocationOverlay() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
