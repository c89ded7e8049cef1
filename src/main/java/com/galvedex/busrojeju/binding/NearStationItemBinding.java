/*
 * Wraps a layout whose CardView root is its only mapped view. mapBindings fills a one-slot array
 * with the root, and the private constructor keeps it only to clear its tag before tagging the
 * root with this binding. Without variables or observed fields, rebinding just clears the dirty
 * flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the nearby stop row layout. AroundListAdapter inflates that layout as a plain view and
 * looks its views up itself, so this binding maps the root only.
 */
public class NearStationItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view ids are mapped, so slot 0, the root, is the only entry.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final CardView mboundView0;

    public NearStationItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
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

    private NearStationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares zero local fields, matching onFieldChange, which always returns false.
        super(bindingComponent, root, 0);
        // The root must be a CardView, or this cast throws ClassCastException.
        mboundView0 = (CardView) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
