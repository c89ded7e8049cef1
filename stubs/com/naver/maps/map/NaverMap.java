// Stand-in for the Naver Map SDK's NaverMap (not served by any registry): keeps what the app sets; draws nothing.
package com.naver.maps.map;

import android.location.Location;

import com.naver.maps.geometry.LatLng;
import com.naver.maps.map.overlay.LocationOverlay;
import com.naver.maps.map.overlay.Overlay;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NaverMap {
    private final List<Overlay> overlays = new ArrayList<>();
    private final Set<String> enabledLayerGroups = new HashSet<>();
    private final UiSettings uiSettings = new UiSettings();
    private final LocationOverlay locationOverlay = new LocationOverlay();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0);
    private LocationSource locationSource;
    private LocationTrackingMode locationTrackingMode = LocationTrackingMode.None;

    NaverMap() {
    }

    /** The overlays whose map is this one, in the order they were put on it. */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public LocationOverlay getLocationOverlay() {
        return locationOverlay;
    }

    public void setLayerGroupEnabled(String group, boolean enabled) {
        if (enabled) {
            enabledLayerGroups.add(group);
        } else {
            enabledLayerGroups.remove(group);
        }
    }

    public boolean isLayerGroupEnabled(String group) {
        return enabledLayerGroups.contains(group);
    }

    /**
     * Keeps the current zoom and ignores the update's animation, so the camera jumps at once; the
     * SDK can animate the move instead.
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, cameraPosition.zoom);
    }

    public void setCameraPosition(CameraPosition position) {
        cameraPosition = position;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        boolean tracking = locationTrackingMode != LocationTrackingMode.None;
        if (tracking && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (tracking) {
            activateSource();
        }
    }

    public LocationSource getLocationSource() {
        return locationSource;
    }

    public void setLocationTrackingMode(LocationTrackingMode mode) {
        boolean wasTracking = locationTrackingMode != LocationTrackingMode.None;
        boolean tracking = mode != LocationTrackingMode.None;
        locationTrackingMode = mode;
        if (tracking && !wasTracking) {
            activateSource();
        } else if (!tracking && wasTracking && locationSource != null) {
            locationSource.deactivate();
        }
    }

    public LocationTrackingMode getLocationTrackingMode() {
        return locationTrackingMode;
    }

    /**
     * This stub only moves the location overlay to each reported location and shows it; in Follow
     * or Face mode the SDK also moves the camera to the location, which never happens here.
     */
    private void activateSource() {
        if (locationSource == null) {
            return;
        }
        locationSource.activate(new LocationSource.OnLocationChangedListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (location == null) {
                    return;
                }
                locationOverlay.setPosition(new LatLng(location.getLatitude(), location.getLongitude()));
                locationOverlay.setVisible(true);
            }
        });
    }
}
