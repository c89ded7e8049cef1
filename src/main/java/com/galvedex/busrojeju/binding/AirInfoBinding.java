package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the air-quality block views for PM10, PM2.5, O3 and the data time.
 */
public abstract class AirInfoBinding extends ViewDataBinding {
    public final LinearLayout airInfo;
    public final TextView dataTime;
    public final TextView o3;
    public final TextView pm10;
    public final TextView pm25;

    /**
     * rowAir is accepted so the subclass cast list lines up, but no field keeps it.
     */
    protected AirInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             LinearLayout airInfo, LinearLayout rowAir, TextView dataTime,
                             TextView o3, TextView pm10, TextView pm25) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airInfo = airInfo;
        this.dataTime = dataTime;
        this.o3 = o3;
        this.pm10 = pm10;
        this.pm25 = pm25;
    }
}
