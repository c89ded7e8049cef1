/*
 * Gives typed access to the air-quality panel's views: the outer layout, the time text, and a
 * card, a label and a status text for each of the two particle sizes. A subclass finds the views
 * and passes them to the protected constructor, which keeps each one in a final public field.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the air-quality panel of the station screen: one card each for PM10 and PM2.5, and the data time.
 */
public abstract class AirQualityBaseBinding extends ViewDataBinding {
    public final LinearLayout airInfoLayout;
    public final TextView airInfoTime;
    public final CardView pm10Card;
    public final TextView pm10Label;
    public final TextView pm10Status;
    public final CardView pm25Card;
    public final TextView pm25Label;
    public final TextView pm25Status;

    /**
     * The parameters follow the alphabetical field order, so the time text comes second and all
     * the pm10 views come before the pm25 views.
     */
    protected AirQualityBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    LinearLayout airInfoLayout, TextView airInfoTime, CardView pm10Card,
                                    TextView pm10Label, TextView pm10Status, CardView pm25Card,
                                    TextView pm25Label, TextView pm25Status) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airInfoLayout = airInfoLayout;
        this.airInfoTime = airInfoTime;
        this.pm10Card = pm10Card;
        this.pm10Label = pm10Label;
        this.pm10Status = pm10Status;
        this.pm25Card = pm25Card;
        this.pm25Label = pm25Label;
        this.pm25Status = pm25Status;
    }
}
