/*
 * Declares public final fields for an included air-info binding, two progress bars and a
 * RecyclerView, set once by a subclass constructor after the ViewDataBinding constructor runs. The
 * airInfo field holds a nested binding object rather than a view, so callers reach its views
 * through it.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AirListBinding extends ViewDataBinding {
    public final AirInfoBinding airInfo;
    public final ProgressBar loadingAir;
    public final ProgressBar loadingWeather;
    public final RecyclerView rvList;

    protected AirListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             AirInfoBinding airInfo, ProgressBar loadingAir, ProgressBar loadingWeather,
                             RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airInfo = airInfo;
        this.loadingAir = loadingAir;
        this.loadingWeather = loadingWeather;
        this.rvList = rvList;
    }
}
