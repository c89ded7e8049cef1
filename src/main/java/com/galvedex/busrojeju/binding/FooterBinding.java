/*
 * Binds the list footer. mapBindings returns a two-slot array with the root at slot 0 and
 * ll_go_top at slot 1, and the private constructor stores them as footerLayout and sortLayout in
 * that order. With no layout variables, executeBindings only clears the dirty flag that the
 * initial -1 and invalidateAll set.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the list footer layout, whose root is the footerLayout field itself.
 */
public class FooterBinding extends FooterBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root footer; ll_go_top is what BSRBusStationArrivalActivity.onClick checks.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_go_top, 1);
    }

    public FooterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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

    private FooterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root itself becomes footerLayout and the ll_go_top block becomes sortLayout. Both
        // are LinearLayouts, so swapping these two casts would still compile.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[1]
        );
        // Clears the tag mapBindings used to place the root at slot 0, then setRootTag attaches
        // this binding to the root.
        this.footerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
