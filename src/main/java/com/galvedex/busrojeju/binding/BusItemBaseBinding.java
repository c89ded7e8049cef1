/*
 * Gives typed access to a route card's views, so an adapter can fill them without id lookups. The
 * protected constructor stores each view that a subclass passes in as a final public field that
 * does not change afterward.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a route card: the card, the two type colour bars, and the route number, type and range texts.
 */
public abstract class BusItemBaseBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ImageView ivTypeLeft;
    public final ImageView ivTypeRight;
    public final TextView tvBusName;
    public final TextView tvBusType;
    public final TextView tvStationInfo;

    /**
     * Both type bars come before the three texts, and a subclass must pass them in that order.
     */
    protected BusItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 CardView cardView, ImageView ivTypeLeft, ImageView ivTypeRight,
                                 TextView tvBusName, TextView tvBusType, TextView tvStationInfo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.ivTypeLeft = ivTypeLeft;
        this.ivTypeRight = ivTypeRight;
        this.tvBusName = tvBusName;
        this.tvBusType = tvBusType;
        this.tvStationInfo = tvStationInfo;
    }
}
