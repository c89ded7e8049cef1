/*
 * Gives the station map layout a typed compass view and the binding of its included header. A
 * subclass supplies both after mapping, and titleBar, being a binding, carries its own views and
 * pending state.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.CompassView;

/**
 * Holds the station map screen: the included header and the compass.
 */
public abstract class CompassLayoutBinding extends ViewDataBinding {
    public final CompassView mapControlView;
    public final StationHeaderBinding titleBar;

    protected CompassLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   CompassView mapControlView, StationHeaderBinding titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapControlView = mapControlView;
        this.titleBar = titleBar;
    }
}
