// Stand-in for the Naver Map SDK's Overlay (not served by any registry): something put on a map, with a click listener.
package com.naver.maps.map.overlay;

import com.naver.maps.map.NaverMap;

public abstract class Overlay {
    private NaverMap map;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        boolean onClick(Overlay overlay);
    }

    public void setMap(NaverMap map) {
        if (this.map == map) {
            return;
        }
        if (this.map != null) {
            this.map.getOverlays().remove(this);
        }
        this.map = map;
        if (map != null) {
            map.getOverlays().add(this);
        }
    }

    public NaverMap getMap() {
        return map;
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    /** Acts as a tap on this overlay: returns what its listener returns, or false without one. */
    public boolean performClick() {
        return onClickListener != null && onClickListener.onClick(this);
    }
}
