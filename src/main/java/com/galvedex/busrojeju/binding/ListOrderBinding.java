/*
 * Binds the arrival list header. mapBindings fills a four-slot array with the root at slot 0 and
 * update_time, ll_list_order and sort_text at slots 1 to 3, and the private constructor casts them
 * into the base fields. The root is held in a private field only so its tag can be cleared. There
 * are no variables or observed fields.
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
 * Binds the arrival list header layout.
 */
public class ListOrderBinding extends ListOrderBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Slot 0 is the root; ll_list_order is what BSRBusStationArrivalActivity.onClick checks.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.update_time, 1);
        sViewsWithIds.put(R.id.ll_list_order, 2);
        sViewsWithIds.put(R.id.sort_text, 3);
    }

    public ListOrderBinding(DataBindingComponent bindingComponent, View root) {
        // 4 covers the root slot plus the three ids mapped in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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
     * Returns false because nothing is observed; the superclass was told of 0 local fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ListOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order of footerLayout, sortText, updateTime. So slot 2
        // (ll_list_order) becomes footerLayout, slot 3 becomes sortText and slot 1 becomes
        // updateTime.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
