/*
 * Binds the station header layout from a four-slot array: three views are found by id into slots 1
 * to 3 and the root fills slot 0, and the private constructor passes all four to
 * StationHeaderBinding. With no includes or variables, the remaining methods only set, test and
 * clear a single dirty bit.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the station header; its root is the llHeader field itself, so no separate root view field
 * exists.
 */
public class StationHeaderBindingImpl extends StationHeaderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 1);
        sViewsWithIds.put(R.id.tv_header_title, 2);
        sViewsWithIds.put(R.id.tv_traffic, 3);
    }

    public StationHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 is the largest slot, 3 (tv_traffic), plus one for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

    private StationHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 goes second, into llHeader, because the parent lists ibBack first.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[1]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // Clears the tag mapBindings used to find the root, reached through the field the parent
        // constructor just assigned.
        this.llHeader.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1L and schedules a pass that executeBindings() will clear.
        invalidateAll();
    }
}
