package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Holds an arrival card of the station screen. tvFirst is the arrival time (ivFirst its
 * "arriving" icon), tvSecond the direction, tvThird the route type, llFirst the current-position
 * row (tvFourth stop name, tvSixth stops left), tvFifth the low-floor badge, tvSeventh the route
 * number and tvEighth the route range; ivSecond and ivThird are the type colour bars and llSecond
 * the whole card.
 */
public abstract class StationCardBaseBinding extends ViewDataBinding {
    public final ImageView ivFirst;
    public final ImageView ivSecond;
    public final ImageView ivThird;
    public final LinearLayout llFirst;
    public final LinearLayout llSecond;
    public final TextView tvFirst;
    public final TextView tvSecond;
    public final TextView tvThird;
    public final TextView tvFourth;
    public final TextView tvFifth;
    public final TextView tvSixth;
    public final TextView tvSeventh;
    public final TextView tvEighth;

    protected StationCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView ivFirst, ImageView ivSecond, ImageView ivThird,
                                     LinearLayout llFirst, LinearLayout llSecond, TextView tvFirst,
                                     TextView tvSecond, TextView tvThird, TextView tvFourth,
                                     TextView tvFifth, TextView tvSixth, TextView tvSeventh,
                                     TextView tvEighth) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFirst = ivFirst;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.llFirst = llFirst;
        this.llSecond = llSecond;
        this.tvFirst = tvFirst;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
        this.tvFourth = tvFourth;
        this.tvFifth = tvFifth;
        this.tvSixth = tvSixth;
        this.tvSeventh = tvSeventh;
        this.tvEighth = tvEighth;
    }
}
