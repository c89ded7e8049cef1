/*
 * Binds the pull-to-refresh list layout under a FrameLayout root. mapBindings places the refresh
 * layout, list, loading view and empty view in slots 1 to 4 and the root in slot 0, the private
 * constructor casts them into the superclass fields, and the binding then tags itself on the root
 * and requests its first rebind. executeBindings has no variables to apply and only clears the
 * dirty flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvedex.busrojeju.R;

public class SwipeListBinding extends SwipeListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_list, 2);
        sViewsWithIds.put(R.id.loading_view, 3);
        sViewsWithIds.put(R.id.empty_view, 4);
    }

    public SwipeListBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots cover the root and four ids; the count must grow with any new id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private SwipeListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed from 4 down to 1 to match the superclass parameter order, which begins
        // with the empty view.
        super(bindingComponent, root, 0
                , (TextView) bindings[4]
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
        );
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag on the root view once its slot has been filled.
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
