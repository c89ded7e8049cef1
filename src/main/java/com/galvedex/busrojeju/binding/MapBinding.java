/*
 * Binds a map layout whose FrameLayout root holds an included header and the compass. mapBindings
 * turns the include into a nested StationHeaderBinding at slot 1 and finds map_control_view at
 * slot 2. The header binding is then attached as a contained binding, and executeBindings,
 * hasPendingBindings and invalidateAll each pass through to it, so the two rebind together.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.naver.maps.map.widget.CompassView;
import com.galvedex.busrojeju.R;

public class MapBinding extends CompassLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Records that the include named include_header_map inside slot 0, the root, becomes slot
        // 1 and is bound with R.layout.include_header_map. IncludedLayouts(3) matches the
        // three-slot array.
        sIncludes.setIncludes(0, new String[]{"include_header_map"}, new int[]{1}, new int[]{R.layout.include_header_map});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_control_view, 2);
    }

    public MapBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings right after this binding clears its own flag.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when this binding is clean, a dirty header still makes the pair report pending
        // work.
        return titleBar.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit value 2 rather than 1, and the superclass was told of one local field.
            mDirtyFlags = 2L;
        }
        titleBar.invalidateAll();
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

    private MapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares one local field. Slot 2 becomes the compass and slot 1 the header binding, the
        // order the base constructor expects.
        super(bindingComponent, root, 1
                , (CompassView) bindings[2]
                , (StationHeaderBinding) bindings[1]
        );
        // Makes this binding the header's container, so a rebind the header requests goes through
        // this binding.
        setContainedBinding(titleBar);
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
