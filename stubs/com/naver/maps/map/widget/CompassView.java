// Stand-in for the Naver Map SDK's CompassView (not served by any registry): an empty view that keeps its map.
package com.naver.maps.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.naver.maps.map.NaverMap;

public class CompassView extends View {
    private NaverMap map;

    public CompassView(Context context) {
        super(context);
    }

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMap(NaverMap map) {
        this.map = map;
    }

    public NaverMap getMap() {
        return map;
    }
}
