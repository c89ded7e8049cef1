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
        directionArrowImage =
            OverlayImage.fromResource(R.drawable.location_overlay_direction_arrow);
        locationDotImage =
            OverlayImage.fromResource(R.drawable.location_overlay_icon);
    }
}
