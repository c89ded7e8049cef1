// Stand-in for the Naver Map SDK's OnMapReadyCallback (not served by any registry): told when the map is ready.
package com.naver.maps.map;

public interface OnMapReadyCallback {
    void onMapReady(NaverMap naverMap);
}
