/*
 * Exposes a map compass widget and a nested StationHeaderBinding as public final fields, so a
 * screen reaches the header's views through header rather than by id lookup; both are assigned
 * once in the constructor.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.CompassView;

public abstract class HeaderMapBinding extends ViewDataBinding {
    public final CompassView compass;
    public final StationHeaderBinding header;

    protected HeaderMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               CompassView compass, StationHeaderBinding header) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compass = compass;
        this.header = header;
    }
}
