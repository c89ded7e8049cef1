// Stand-in for the Naver Map SDK's LocationSource (not served by any registry): where the map gets the user's location.
package com.naver.maps.map;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
