/*
 * Declares public final fields for a detail screen's views: an app bar with a collapsing toolbar
 * and toolbar, two floating action buttons, a FrameLayout adContainer, a content LinearLayout, a
 * RecyclerView list, a Slidr control, a SpinKitView and five text views. A subclass passes them in
 * already cast, and the constructor assigns each one once after the ViewDataBinding constructor
 * has run. A subclass must match the parameter order, not the field order, when it passes its
 * slots.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.androidslidr.Slidr;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class RouteDetailBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final FloatingActionButton favoriteFab;
    public final FloatingActionButton refreshFab;
    public final FrameLayout adContainer;
    public final LinearLayout contents;
    public final RecyclerView list;
    public final Slidr slidr;
    public final SpinKitView spinKit;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    public final TextView carCount;
    public final TextView routeDirection;
    public final TextView routeName;
    public final TextView routeType;
    public final TextView stationName;

    /**
     * Each of the fifteen view parameters maps onto the field of the same name; the three leading
     * arguments go straight to ViewDataBinding.
     */
    protected RouteDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppBarLayout appBar, FloatingActionButton favoriteFab,
                                 FloatingActionButton refreshFab, FrameLayout adContainer,
                                 LinearLayout contents, RecyclerView list, Slidr slidr,
                                 SpinKitView spinKit, Toolbar toolbar, CollapsingToolbarLayout toolbarLayout,
                                 TextView carCount, TextView routeDirection, TextView routeName,
                                 TextView routeType, TextView stationName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.favoriteFab = favoriteFab;
        this.refreshFab = refreshFab;
        this.adContainer = adContainer;
        this.contents = contents;
        this.list = list;
        this.slidr = slidr;
        this.spinKit = spinKit;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.carCount = carCount;
        this.routeDirection = routeDirection;
        this.routeName = routeName;
        this.routeType = routeType;
        this.stationName = stationName;
    }
}
