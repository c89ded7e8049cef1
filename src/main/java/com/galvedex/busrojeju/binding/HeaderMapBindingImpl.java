/*
 * Binds a layout whose root FrameLayout includes the station header layout and holds a compass
 * view, using a three-slot array: slot 0 is the root, slot 1 the header's own binding object, slot
 * 2 the compass. Because the header is a nested binding, the dirty check, invalidation and
 * execution here each forward to it after handling this binding's own flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.CompassView;
import com.galvedex.busrojeju.R;

public class HeaderMapBindingImpl extends HeaderMapBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include's parent is slot 0 and its binding lands in slot 1, which the private
        // constructor casts to StationHeaderBinding.
        sIncludes.setIncludes(0, new String[]{"include_header_map"}, new int[]{1}, new int[]{R.layout.include_header_map});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.compass, 2);
    }

    public HeaderMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    // Clears the dirty flags and runs the included header's bindings.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(header);
    }

    // Reports whether this binding or the included header is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return header.hasPendingBindings();
    }

    // Marks everything dirty, including the header, and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2L is 1 shifted left by the local field count of 1 given to super; layouts in these
            // files with no includes use 1L.
            mDirtyFlags = 2L;
        }
        // Until executeBindings() forwards to the header, the header's dirty state keeps
        // hasPendingBindings() true even after this binding's own flag clears.
        header.invalidateAll();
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

    private HeaderMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CompassView) bindings[2]
                , (StationHeaderBinding) bindings[1]
        );
        // Ties the header's binding to this one; this must happen before invalidateAll() touches header.
        setContainedBinding(header);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
