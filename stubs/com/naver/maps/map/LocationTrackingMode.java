// Stand-in for the Naver Map SDK's LocationTrackingMode (not served by any registry): how the map follows the user.
package com.naver.maps.map;

public enum LocationTrackingMode {
    None,
    NoFollow,
    Follow,
    Face
}
