/*
 * Gives typed access to a compact route row's views, so an adapter can fill them without id
 * lookups. A subclass resolves the views and passes them to the protected constructor, which keeps
 * each one in a final public field for the binding's lifetime.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds a compact route row: route number, type, direction and range texts between two type colour bars.
 */
public abstract class BusCompactItemBaseBinding extends ViewDataBinding {
    public final TextView busTypeText;
    public final TextView directionText;
    public final LinearLayout itemLayout;
    public final TextView routeNumText;
    public final TextView routeRangeText;
    /**
     * Both colour bars are typed as plain View, so only View methods such as setBackgroundColor
     * can be used on them.
     */
    public final View typeColorSubView;
    public final View typeColorView;

    protected BusCompactItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView busTypeText, TextView directionText,
                                        LinearLayout itemLayout, TextView routeNumText,
                                        TextView routeRangeText, View typeColorSubView,
                                        View typeColorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busTypeText = busTypeText;
        this.directionText = directionText;
        this.itemLayout = itemLayout;
        this.routeNumText = routeNumText;
        this.routeRangeText = routeRangeText;
        this.typeColorSubView = typeColorSubView;
        this.typeColorView = typeColorView;
    }
}
