/*
 * Exposes a favourite row's fourteen views as typed final fields, in two groups. The station part
 * is llStation with its name, mobile number and memo texts and buttons; the bus part is llBus with
 * its route name, type, tvStEd and memo texts and buttons. Subclasses map the inflated layout and
 * hand each view in once.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a favourite row, which shows either its station part or its bus part.
 */
public abstract class FavoriteItemBaseBinding extends ViewDataBinding {
    public final ImageButton ibDeleteBus;
    public final ImageButton ibDeleteStation;
    public final ImageButton ibMemoBus;
    public final ImageButton ibMemoStation;
    public final LinearLayout llBus;
    public final LinearLayout llRow;
    public final LinearLayout llStation;
    public final TextView tvMemoBus;
    public final TextView tvMemoStation;
    public final TextView tvMobileNo;
    public final TextView tvRouteName;
    public final TextView tvRouteType;
    public final TextView tvStEd;
    public final TextView tvStationName;

    /**
     * Parameters run in the fields' alphabetical order, not the layout's slot order, so each
     * subclass cast must sit at the same position. Several parameters share a type, so two of them
     * passed in swapped positions still compile but fill the wrong fields.
     */
    protected FavoriteItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      ImageButton ibDeleteBus, ImageButton ibDeleteStation,
                                      ImageButton ibMemoBus, ImageButton ibMemoStation, LinearLayout llBus,
                                      LinearLayout llRow, LinearLayout llStation, TextView tvMemoBus,
                                      TextView tvMemoStation, TextView tvMobileNo, TextView tvRouteName,
                                      TextView tvRouteType, TextView tvStEd, TextView tvStationName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibDeleteBus = ibDeleteBus;
        this.ibDeleteStation = ibDeleteStation;
        this.ibMemoBus = ibMemoBus;
        this.ibMemoStation = ibMemoStation;
        this.llBus = llBus;
        this.llRow = llRow;
        this.llStation = llStation;
        this.tvMemoBus = tvMemoBus;
        this.tvMemoStation = tvMemoStation;
        this.tvMobileNo = tvMobileNo;
        this.tvRouteName = tvRouteName;
        this.tvRouteType = tvRouteType;
        this.tvStEd = tvStEd;
        this.tvStationName = tvStationName;
    }
}
