/*
 * Exposes a header's back button, title and traffic text views and the header LinearLayout as
 * public final fields, set once by a subclass constructor after the ViewDataBinding constructor
 * runs.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StationHeaderBinding extends ViewDataBinding {
    /**
     * Fields keep parameter order, so a subclass passes ibBack first even though llHeader comes
     * from slot 0.
     */
    public final ImageButton ibBack;
    public final LinearLayout llHeader;
    public final TextView tvTitle;
    public final TextView tvTraffic;

    /**
     * llHeader is the layout's root in the subclass, mapped to slot 0.
     */
    protected StationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   ImageButton ibBack, LinearLayout llHeader, TextView tvTitle,
                                   TextView tvTraffic) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibBack = ibBack;
        this.llHeader = llHeader;
        this.tvTitle = tvTitle;
        this.tvTraffic = tvTraffic;
    }
}
