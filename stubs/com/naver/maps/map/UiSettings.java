// Stand-in for the Naver Map SDK's UiSettings (not served by any registry): keeps which map controls are enabled.
package com.naver.maps.map;

public class UiSettings {
    private boolean locationButtonEnabled = false;
    private boolean zoomControlEnabled = true;
    private boolean compassEnabled = true;

    UiSettings() {
    }

    public void setLocationButtonEnabled(boolean enabled) {
        locationButtonEnabled = enabled;
    }

    public void setZoomControlEnabled(boolean enabled) {
        zoomControlEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
