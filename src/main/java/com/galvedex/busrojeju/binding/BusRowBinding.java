/*
 * Turns an inflated stop row into a binding. The public constructor has mapBindings collect the
 * root and seven id'd views into an eight-slot array, and the private constructor casts each slot
 * into the matching base-class field. The layout declares no variables, so a rebind only clears
 * the dirty flag, and at the end of construction the root is tagged with this binding.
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

/**
 * Binds the route stop row layout, whose root is the llRow field itself.
 */
public class BusRowBinding extends BusRowBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings first
     * runs; 0 means there is nothing to rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root row, and the ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow, 1);
        sViewsWithIds.put(R.id.ll_bus_info, 2);
        sViewsWithIds.put(R.id.iv_bus_icon, 3);
        sViewsWithIds.put(R.id.tv_plate_no, 4);
        sViewsWithIds.put(R.id.iv_low_floor, 5);
        sViewsWithIds.put(R.id.tv_station_name, 6);
        sViewsWithIds.put(R.id.tv_station_id, 7);
    }

    public BusRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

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

    private BusRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from sViewsWithIds, so iv_bus_icon in slot 3 lands in ivBusIcon, the
        // second view parameter. If the map and this list fall out of step, the wrong view is cast
        // or a ClassCastException is thrown, and the root must be a LinearLayout.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[3]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[6]
        );
        // Clears the root's tag, which mapBindings read to place it in slot 0, before setRootTag
        // stores this binding on the root.
        this.llRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
