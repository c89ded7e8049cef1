package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the list footer: the whole footer and its "back to top" block.
 */
public abstract class FooterBaseBinding extends ViewDataBinding {
    public final LinearLayout footerLayout;
    public final LinearLayout sortLayout;

    protected FooterBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                LinearLayout footerLayout, LinearLayout sortLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerLayout = footerLayout;
        this.sortLayout = sortLayout;
    }
}
