/*
 * Declares the final view fields of the stop card for a generated subclass, which casts each view
 * out of its binding array and passes it to the constructor once.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a stop card of the stop search list: name, id, next stop and the map button.
 */
public abstract class StationMapItemBaseBinding extends ViewDataBinding {
    public final TextView arsIdText;
    public final ImageButton mapButton;
    public final TextView nextStationText;
    public final CardView rootCard;
    public final TextView stationNameText;

    protected StationMapItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView arsIdText, ImageButton mapButton, TextView nextStationText,
                                        CardView rootCard, TextView stationNameText) {
        // The subclass passes 0 here as it observes no fields; the root card is both a field and
        // the layout root.
        super(_bindingComponent, _root, _localFieldCount);
        this.arsIdText = arsIdText;
        this.mapButton = mapButton;
        this.nextStationText = nextStationText;
        this.rootCard = rootCard;
        this.stationNameText = stationNameText;
    }
}
