/*
 * Gives typed access to the settings screen's views, so callers can wire up the switches and
 * buttons without id lookups. The protected constructor stores each view that a subclass hands in
 * as a final public field, so every reference is fixed once the binding is built.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the settings screen: toolbar, two switches, the link buttons, the version text and the
 * banner container.
 */
public abstract class ActivityBsrSettingsBinding extends ViewDataBinding {
    /**
     * The fields are sorted by name, not by their position in the layout, and the constructor
     * takes its parameters in that same name order.
     */
    public final FrameLayout adContainer;
    public final Button btnEvaluate;
    public final Button btnLocationDetail;
    public final Button btnMore;
    public final Button btnRecommend;
    public final SwitchCompat swAirInfo;
    public final SwitchCompat swUseLocation;
    public final Toolbar toolbar;
    public final TextView tvVersion;

    /**
     * Each view argument is stored exactly as passed, with no null check, so a subclass must hand
     * in views that exist in the layout.
     */
    protected ActivityBsrSettingsBinding(Object _bindingComponent, View _root,
                                         int _localFieldCount, FrameLayout adContainer,
                                         Button btnEvaluate, Button btnLocationDetail,
                                         Button btnMore, Button btnRecommend,
                                         SwitchCompat swAirInfo, SwitchCompat swUseLocation,
                                         Toolbar toolbar, TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adContainer = adContainer;
        this.btnEvaluate = btnEvaluate;
        this.btnLocationDetail = btnLocationDetail;
        this.btnMore = btnMore;
        this.btnRecommend = btnRecommend;
        this.swAirInfo = swAirInfo;
        this.swUseLocation = swUseLocation;
        this.toolbar = toolbar;
        this.tvVersion = tvVersion;
    }
}
