/*
 * Declares the final view fields of the bus list layout, set once from views a generated subclass
 * casts out of its binding array and passes in this constructor's order.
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
 * Holds the bus list: four type buttons, the list and a status panel with idle, loading and empty
 * views.
 */
public abstract class TypeSelectBaseBinding extends ViewDataBinding {
    public final Button btnType1;
    public final Button btnType2;
    public final Button btnType3;
    public final Button btnType4;
    public final TextView emptyView;
    public final TextView idleView;
    public final ProgressBar loadingView;
    public final RecyclerView recyclerView;
    public final LinearLayout statusLayout;

    /**
     * Parameter order is buttons one to four, then empty, idle, loading, list and status panel;
     * TypeSelectBinding passes slots 1 to 4, 9, 7, 8, 5 and 6 in that order, so both must change
     * together.
     */
    protected TypeSelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    Button btnType1, Button btnType2, Button btnType3,
                                    Button btnType4, TextView emptyView, TextView idleView,
                                    ProgressBar loadingView, RecyclerView recyclerView,
                                    LinearLayout statusLayout) {
        // The local field count is 0 from the subclass, which observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnType1 = btnType1;
        this.btnType2 = btnType2;
        this.btnType3 = btnType3;
        this.btnType4 = btnType4;
        this.emptyView = emptyView;
        this.idleView = idleView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
    }
}
