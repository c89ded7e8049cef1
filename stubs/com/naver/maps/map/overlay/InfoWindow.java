// Stand-in for the Naver Map SDK's InfoWindow (not served by any registry): keeps its adapter, position and the marker it is open on.
package com.naver.maps.map.overlay;

import android.content.Context;

import com.naver.maps.geometry.LatLng;

public class InfoWindow extends Overlay {
    private Adapter adapter;
    private LatLng position;
    private Marker marker;

    public abstract static class Adapter {
    }

    public abstract static class DefaultTextAdapter extends Adapter {
        protected DefaultTextAdapter(Context context) {
        }

        public abstract CharSequence getText(InfoWindow infoWindow);
    }

    public InfoWindow() {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    /** Opens on the marker (closing wherever it was open, and the marker's other window) and goes on the marker's map. */
    public void open(Marker marker) {
        close();
        InfoWindow other = marker.getInfoWindow();
        if (other != null) {
            other.close();
        }
        this.marker = marker;
        marker.setInfoWindow(this);
        setMap(marker.getMap());
    }

    public void close() {
        if (marker != null && marker.getInfoWindow() == this) {
            marker.setInfoWindow(null);
        }
        marker = null;
        setMap(null);
    }

    /** The marker this window is open on, or null. */
}
