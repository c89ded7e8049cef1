/*
 * Wraps an inflated compact route row and binds no variables. The public constructor has
 * ViewDataBinding.mapBindings fill a seven-slot array. The private constructor casts those slots
 * into the base class's field order. The binding methods only toggle a dirty flag, because the
 * layout has no expressions.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the compact route row layout, whose root is the itemLayout field itself.
 */
public class BusCompactItemBinding extends BusCompactItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so hasPendingBindings returns true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root row, and the ids take slots 1 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type_color_view, 1);
        sViewsWithIds.put(R.id.route_num_text, 2);
        sViewsWithIds.put(R.id.bus_type_text, 3);
        sViewsWithIds.put(R.id.direction_text, 4);
        sViewsWithIds.put(R.id.route_range_text, 5);
        sViewsWithIds.put(R.id.type_color_sub_view, 6);
    }

    public BusCompactItemBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the root at 0 plus the six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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

    /**
     * No observable fields are tracked, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private BusCompactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the views in field-name order, so slot 3 (bus_type_text) is passed first
        // and slot 1 (type_color_view) is passed last.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (View) bindings[6]
                , (View) bindings[1]
        );
        // setRootTag links the root back to this binding, and invalidateAll queues the first pass.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
