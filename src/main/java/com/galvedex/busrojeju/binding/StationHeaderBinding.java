package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the back button, title and traffic text of the station header layout.
 */
public abstract class StationHeaderBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final LinearLayout container;
    public final TextView title;
    public final TextView traffic;

    /**
     * The container is the layout's root in the subclass, mapped to slot 0.
     */
    protected StationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageButton backButton, LinearLayout container, TextView title,
                                   TextView traffic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.container = container;
        this.title = title;
        this.traffic = traffic;
    }
}
