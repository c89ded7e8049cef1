// Stand-in for the Naver Map SDK's ConnectivityListener (not served by any registry): told when network connectivity changes.
package com.naver.maps.map.internal;

interface ConnectivityListener {
    void onConnectivityChanged(boolean connected);
}
