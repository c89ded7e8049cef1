/*
 * Declares public final fields for a station detail screen: three nested bindings (airInfo,
 * sortBar and footer), an app bar with collapsing toolbar and toolbar, two floating action
 * buttons, a FrameLayout adContainer, a StickyNestedScrollView, two RecyclerViews and two text
 * views. A subclass hands in every value already cast, and the constructor assigns them once after
 * ViewDataBinding's constructor runs.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import me.didik.component.StickyNestedScrollView;

public abstract class StationDetailBinding extends ViewDataBinding {
    public final AirQualityBaseBinding airInfo;
    public final AppBarLayout appBar;
    public final FloatingActionButton favoriteFab;
    public final FloatingActionButton refreshFab;
    public final FrameLayout adContainer;
    /**
     * Typed FooterBaseBinding; StationDetailBindingImpl fills it from the slot of the
     * item_station_footer include.
     */
    public final FooterBaseBinding sortBar;
    public final StickyNestedScrollView scrollView;
    public final RecyclerView arrivalList;
    public final RecyclerView routeList;
    public final ListOrderBaseBinding footer;
    public final SpinKitView spinKit;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;
    public final TextView arsId;
    public final TextView emptyArrival;

    /**
     * A subclass must pass its sixteen values in this parameter order, with the three nested
     * bindings at positions 1, 7 and 11 among the views.
     */
    protected StationDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AirQualityBaseBinding airInfo, AppBarLayout appBar,
                                   LinearLayout container, FloatingActionButton favoriteFab,
                                   FloatingActionButton refreshFab, FrameLayout adContainer,
                                   FooterBaseBinding sortBar, StickyNestedScrollView scrollView, RecyclerView arrivalList,
                                   RecyclerView routeList, ListOrderBaseBinding footer, SpinKitView spinKit, Toolbar toolbar,
                                   CollapsingToolbarLayout toolbarLayout, TextView arsId, TextView emptyArrival) {
        super(_bindingComponent, _root, _localFieldCount);
        this.airInfo = airInfo;
        this.appBar = appBar;
        this.favoriteFab = favoriteFab;
        this.refreshFab = refreshFab;
        this.adContainer = adContainer;
        this.sortBar = sortBar;
        this.scrollView = scrollView;
        this.arrivalList = arrivalList;
        this.routeList = routeList;
        this.footer = footer;
        this.spinKit = spinKit;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.arsId = arsId;
        this.emptyArrival = emptyArrival;
    }
}
