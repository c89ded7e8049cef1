/*
 * Keeps the main screen's six views as typed final fields, which a subclass fills once through the
 * constructor after mapping the inflated layout.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the main screen: toolbar, tabs, pager, search button and the banner container; the root is
 * coordinatorLayout.
 */
public abstract class MainBaseBinding extends ViewDataBinding {
    public final FrameLayout adView;
    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton fabMain;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    /**
     * Views arrive in the fields' alphabetical order: adView, coordinatorLayout, fabMain,
     * tabLayout, toolbar, viewPager. Each field is assigned only here, so none changes for the
     * binding's life, and a view passed as null stays null.
     */
    protected MainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              FrameLayout adView, CoordinatorLayout coordinatorLayout,
                              FloatingActionButton fabMain, TabLayout tabLayout, Toolbar toolbar,
                              ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.coordinatorLayout = coordinatorLayout;
        this.fabMain = fabMain;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
    }
}
