/*
 * Lets callers reach the search screen's views through typed fields instead of id lookups. A
 * subclass resolves the views and hands them to the protected constructor. The constructor stores
 * each one in a final public field that never changes afterward.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the station search list: two area buttons, the list and a state panel with guide, loading
 * and no-result views.
 */
public abstract class AreaSelectBaseBinding extends ViewDataBinding {
    public final Button btnJeju;
    public final Button btnSgp;
    /**
     * These three fields, together with the list, are the views that callers switch between while
     * a search runs.
     */
    public final LinearLayout layoutSearchState;
    public final ProgressBar loadingSearch;
    public final RecyclerView rvList;
    public final TextView textNoResult;
    public final TextView textSearchGuide;

    /**
     * The views arrive in alphabetical field order, and a subclass must follow that order when it
     * calls this constructor.
     */
    protected AreaSelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button btnJeju, Button btnSgp, LinearLayout layoutSearchState,
                                    ProgressBar loadingSearch, RecyclerView rvList,
                                    TextView textNoResult, TextView textSearchGuide) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnJeju = btnJeju;
        this.btnSgp = btnSgp;
        this.layoutSearchState = layoutSearchState;
        this.loadingSearch = loadingSearch;
        this.rvList = rvList;
        this.textNoResult = textNoResult;
        this.textSearchGuide = textSearchGuide;
    }
}
