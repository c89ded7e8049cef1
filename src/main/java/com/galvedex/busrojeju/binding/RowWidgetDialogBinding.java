/*
 * Keeps the eight views of an arrival row as typed final fields, set once by a subclass
 * constructor after mapping the layout. The constructor's parameters follow the field declaration
 * order, with one extra row layout parameter after the first.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds an arrival row of the widget dialog.
 */
public abstract class RowWidgetDialogBinding extends ViewDataBinding {
    public final LinearLayout layoutCurrStation;
    public final TextView tvPredictTime;
    public final TextView tvCurrStation;
    public final TextView tvRouteSubNm;
    public final TextView lowPlate;
    public final TextView tvRemainStation;
    public final TextView tvRouteNm;
    public final TextView tvBusType;

    /**
     * rowLayout is accepted so the cast order of RouteItemBindingImpl lines up, but no field keeps it.
     */
    protected RowWidgetDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     LinearLayout layoutCurrStation, LinearLayout rowLayout,
                                     TextView tvPredictTime, TextView tvCurrStation, TextView tvRouteSubNm,
                                     TextView lowPlate, TextView tvRemainStation, TextView tvRouteNm,
                                     TextView tvBusType) {
        // Each argument is stored in the field of the same name. Seven of the views are TextViews,
        // so a subclass that passes two of them in swapped positions still compiles but fills the
        // wrong fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutCurrStation = layoutCurrStation;
        this.tvPredictTime = tvPredictTime;
        this.tvCurrStation = tvCurrStation;
        this.tvRouteSubNm = tvRouteSubNm;
        this.lowPlate = lowPlate;
        this.tvRemainStation = tvRemainStation;
        this.tvRouteNm = tvRouteNm;
        this.tvBusType = tvBusType;
    }
}
