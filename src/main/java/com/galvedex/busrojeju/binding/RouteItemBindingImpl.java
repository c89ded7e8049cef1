/*
 * Builds a row binding on top of RowWidgetDialogBinding: a static table maps nine view ids to
 * slots 1 to 9, mapBindings fills a ten-slot array with the root LinearLayout at slot 0, and the
 * private constructor passes those slots to the parent in its parameter order. With no includes or
 * variables, the binding methods only set, test and clear a one-bit dirty flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

public class RouteItemBindingImpl extends RowWidgetDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set at first; the constructor's invalidateAll() narrows it to 1L, so a pending
     * pass is reported either way until executeBindings() runs.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_row, 1);
        sViewsWithIds.put(R.id.tv_rt_type, 2);
        sViewsWithIds.put(R.id.tv_rt_name, 3);
        sViewsWithIds.put(R.id.tv_arr_time, 4);
        sViewsWithIds.put(R.id.tv_direction, 5);
        sViewsWithIds.put(R.id.ll_current_info, 6);
        sViewsWithIds.put(R.id.tv_current_stop, 7);
        sViewsWithIds.put(R.id.tv_remain_stop, 8);
        sViewsWithIds.put(R.id.tv_low_bus, 9);
    }

    public RouteItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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

    private RouteItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes two LinearLayouts and then seven TextViews: slot 6 (ll_current_info)
        // comes before slot 1 (ll_row), and slot 4 (tv_arr_time) is the first text view.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1L until the scheduled pass clears it.
        invalidateAll();
    }
}
