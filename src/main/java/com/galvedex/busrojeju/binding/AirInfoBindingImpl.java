/*
 * Builds the concrete binding for AirInfoBinding's panel: a static table maps view ids to slots,
 * mapBindings walks the inflated tree into a seven-slot array, and the private constructor casts
 * those slots into the parent's fields. With no includes or variables, the remaining methods only
 * set, test and clear a single dirty bit.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

public class AirInfoBindingImpl extends AirInfoBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array, 1 to 6; slot 0 holds the root
     * FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set at first; the constructor's invalidateAll() replaces it with 1L, so
     * hasPendingBindings() stays true until executeBindings() clears it.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_row_air, 1);
        sViewsWithIds.put(R.id.tv_data_time, 2);
        sViewsWithIds.put(R.id.ll_air_info, 3);
        sViewsWithIds.put(R.id.tv_pm10, 4);
        sViewsWithIds.put(R.id.tv_pm25, 5);
        sViewsWithIds.put(R.id.tv_o3, 6);
    }

    public AirInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 7 is the largest slot, 6 (tv_o3), plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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
            // 1L is 1 shifted left by the local field count of 0 passed to super.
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

    private AirInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The outer ll_air_info at slot 3 fills the layoutAir parameter and ll_row_air at slot 1
        // fills rowAir, so the order follows the parameters, not the slots.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
        );
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
