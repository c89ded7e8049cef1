/*
 * Builds a row binding on top of WeatherListBinding: eight views found by id fill slots 1 to 8 of
 * a nine-slot array, the root LinearLayout fills slot 0, and the private constructor casts them in
 * the parent's parameter order. With no includes or variables, the other methods only set, test
 * and clear a single dirty bit.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

public class WeatherItemBindingImpl extends WeatherListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set at first; the constructor's invalidateAll() narrows it to 1L, so
     * hasPendingBindings() is true either way until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.iv_weather, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.tv_temp, 4);
        sViewsWithIds.put(R.id.tv_wind_speed, 5);
        sViewsWithIds.put(R.id.tv_humidity, 6);
        sViewsWithIds.put(R.id.tv_pressure, 7);
        sViewsWithIds.put(R.id.iv_divider, 8);
    }

    public WeatherItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the largest slot, 8 (iv_divider), plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    // Clears the dirty flags; there are no bound expressions to run.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // Reports whether the binding is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks everything dirty and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private WeatherItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The two ImageViews come first, slot 8 (iv_divider) before slot 2 (iv_weather), then six
        // TextViews starting with slot 1 (tv_date); reordering these arguments changes which view
        // each parent field gets.
        super(bindingComponent, root, 0
                , (ImageView) bindings[8]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1L until the scheduled pass clears it.
        invalidateAll();
    }
}
