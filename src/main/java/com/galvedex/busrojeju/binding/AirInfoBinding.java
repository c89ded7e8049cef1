/*
 * Exposes one layout's container and four text views as public final fields, so callers reach them
 * without view lookups. A subclass constructor supplies the views already cast, and the
 * ViewDataBinding constructor runs before any field is assigned.
 */
package com.galvedex.busrojeju.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AirInfoBinding extends ViewDataBinding {
    public final LinearLayout layoutAir;
    public final TextView tvDataTime;
    public final TextView tvO3Grade;
    public final TextView tvPm10Grade;
    public final TextView tvPm25Grade;

    /**
     * The views arrive already cast from the subclass's bindings array; this class does no lookup
     * of its own.
     */
    protected AirInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             LinearLayout layoutAir, LinearLayout rowAir, TextView tvDataTime,
                             TextView tvO3Grade, TextView tvPm10Grade, TextView tvPm25Grade) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutAir = layoutAir;
        this.tvDataTime = tvDataTime;
        this.tvO3Grade = tvO3Grade;
        this.tvPm10Grade = tvPm10Grade;
        this.tvPm25Grade = tvPm25Grade;
    }
}
