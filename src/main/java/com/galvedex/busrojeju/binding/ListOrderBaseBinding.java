package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the arrival list header: the update time and the sort order toggle (footerLayout) with its label.
 */
public abstract class ListOrderBaseBinding extends ViewDataBinding {
    public final LinearLayout footerLayout;
    public final TextView sortText;
    public final TextView updateTime;

    protected ListOrderBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   LinearLayout footerLayout, TextView sortText, TextView updateTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = footerLayout;
        this.sortText = sortText;
        this.updateTime = updateTime;
    }
}
