package com.naver.maps.map.tracking;

import com.naver.maps.map.R;
import com.naver.maps.map.overlay.OverlayImage;

/**
 * 위치 추적 기능을 활성화했을 때 현재 위치를 표시하기 위한 이미지를 가지고 있습니다.
 *
 */
public class TrackingOverlayImages {
    /**
     * Shared instances, created once in the static block when the class is first loaded.
     */
    public static final OverlayImage directionArrowImage;
    public static final OverlayImage locationDotImage;

    static {
        OverlayImage.fromResource(R.drawable.location_overlay_arrow);
        OverlayImage.fromResource(R.drawable.location_overlay_dot);
        // The arrow uses the location_overlay_direction_arrow drawable, and the dot uses
        // location_overlay_icon.
        directionArrowImage =
            OverlayImage.fromResource(R.drawable.location_overlay_direction_arrow);
        OverlayImage.fromResource(R.drawable.location_overlay_direction_arrow_2);
        OverlayImage.fromResource(R.drawable.location_overlay_direction_arrow_3);
        OverlayImage.fromResource(R.drawable.location_overlay_direction_arrow_4);
        OverlayImage.fromResource(R.drawable.location_overlay_direction_arrow_5);
        locationDotImage =
            OverlayImage.fromResource(R.drawable.location_overlay_icon);
    }
}
