/*
 * Exposes the card view of its layout as a public final field, assigned once in the constructor
 * after the ViewDataBinding constructor has run with the binding component, root and local field
 * count.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardHeaderBinding extends ViewDataBinding {
    public final CardView card;

    protected CardHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                CardView card, ImageButton ibBack, TextView tvHeaderTitle,
                                TextView tvTraffic, TextView tvSubwayType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }
}
