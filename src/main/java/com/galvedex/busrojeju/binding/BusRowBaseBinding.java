/*
 * Gives a route stop row's eight views as typed final fields that a subclass fills once from its
 * constructor. The subclass maps the inflated layout and passes the views in here. The superclass
 * gets the binding component, the root view and how many local fields it watches.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds one stop row of a route: the direction arrow, the bus position block and the stop texts.
 */
public abstract class BusRowBaseBinding extends ViewDataBinding {
    public final ImageView ivArrow;
    public final ImageView ivBusIcon;
    public final ImageView ivLowFloor;
    public final LinearLayout llBusInfo;
    public final LinearLayout llRow;
    public final TextView tvPlateNo;
    public final TextView tvStationId;
    public final TextView tvStationName;

    /**
     * Parameters follow the fields' alphabetical order, not the layout's slot order, so a
     * subclass's casts must match this list position by position. A view passed as null stays null
     * in its field.
     */
    protected BusRowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ImageView ivArrow, ImageView ivBusIcon, ImageView ivLowFloor,
                                LinearLayout llBusInfo, LinearLayout llRow, TextView tvPlateNo,
                                TextView tvStationId, TextView tvStationName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivArrow = ivArrow;
        this.ivBusIcon = ivBusIcon;
        this.ivLowFloor = ivLowFloor;
        this.llBusInfo = llBusInfo;
        this.llRow = llRow;
        this.tvPlateNo = tvPlateNo;
        this.tvStationId = tvStationId;
        this.tvStationName = tvStationName;
    }
}
