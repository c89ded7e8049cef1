/*
 * Declares the view fields of the arrival dialog layout for a generated subclass to fill. Each
 * field is final and set once in the constructor from views that subclass casts out of its binding
 * array, so callers can use them straight after inflation.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the widget's arrival dialog: station header, reload, list with progress, run/close buttons
 * and the banner container.
 */
public abstract class StationFragmentBaseBinding extends ViewDataBinding {
    public final FrameLayout adViewContainer;
    public final TextView arsIdText;
    public final Button closeButton;
    public final Button runAppButton;
    public final ImageButton reloadButton;
    public final ProgressBar loadingProgress;
    public final RecyclerView stationList;
    public final TextView stationNameText;

    /**
     * The subclass passes views in this parameter order, not in layout order, so adding a field
     * means changing both this signature and that subclass's casts.
     */
    protected StationFragmentBaseBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, FrameLayout adViewContainer,
                                         TextView arsIdText, Button closeButton,
                                         Button runAppButton, ImageButton reloadButton,
                                         ProgressBar loadingProgress, RecyclerView stationList,
                                         TextView stationNameText) {
        // Passes the local field count on to ViewDataBinding; the subclass supplies 0 since no
        // observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.adViewContainer = adViewContainer;
        this.arsIdText = arsIdText;
        this.closeButton = closeButton;
        this.runAppButton = runAppButton;
        this.reloadButton = reloadButton;
        this.loadingProgress = loadingProgress;
        this.stationList = stationList;
        this.stationNameText = stationNameText;
    }
}
