/*
 * Declares the final view fields of the pull-to-refresh list layout, assigned once from views a
 * generated subclass casts out of its binding array.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the nearby list: a pull-to-refresh list with loading and empty views.
 */
public abstract class SwipeListBaseBinding extends ViewDataBinding {
    public final TextView emptyView;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerList;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Views arrive as empty, loading, list, refresh layout, which is reverse slot order in
     * SwipeListBinding; keep that subclass's casts in step with any change here.
     */
    protected SwipeListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   TextView emptyView, ProgressBar loadingView,
                                   RecyclerView recyclerList,
                                   SwipeRefreshLayout swipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.loadingView = loadingView;
        this.recyclerList = recyclerList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
