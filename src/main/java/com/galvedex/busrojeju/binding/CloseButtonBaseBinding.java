/*
 * Keeps the single close button as a typed final field. A subclass passes it in after mapping the
 * layout, together with the binding component, the root and the local field count.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the location guide screen's close button.
 */
public abstract class CloseButtonBaseBinding extends ViewDataBinding {
    public final ImageButton closeButton;

    protected CloseButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageButton closeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
    }
}
