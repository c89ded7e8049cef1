package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.R;

public class AirListBindingImpl extends AirListBinding {

    /**
     * The included air layout occupies bindings slot 2 and hangs under the view in slot 1.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with all bits set, so every flag reads dirty until the first clear.
     */
    private long mDirtyFlags = -1L;
    private final NestedScrollView mboundView0;
    private final FrameLayout mboundView1;

    static {
        // Size 6 equals the view count passed to mapBindings: slot 0 is the root, 1 the
        // FrameLayout, 2 the include, and 3 to 5 are the id-mapped views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, new String[]{"include_air_info"}, new int[]{2}, new int[]{R.layout.include_air_info});
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the bindings array, so the values here must match the
        // indices cast in the private constructor.
        sViewsWithIds.put(R.id.pb_loading_air, 3);
        sViewsWithIds.put(R.id.pb_loading_weather, 4);
        sViewsWithIds.put(R.id.rv_list, 5);
    }

    public AirListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 here must equal the slot count above, or a cast past the array end fails.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    // Clears the dirty flags and runs the included layout's bindings.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(airInfo);
    }

    // Reports whether this binding or the included one is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return airInfo.hasPendingBindings();
    }

    // Marks everything dirty, including the included layout, and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With one local field, bit 0 belongs to that field and bit 1 (value 2) is the
            // whole-binding flag.
            mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so it does not keep stale values after this
        // binding is dirtied.
        airInfo.invalidateAll();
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

    private AirListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count and sets which flag bit invalidateAll() uses.
        super(bindingComponent, root, 1
                , (AirInfoBinding) bindings[2]
                , (ProgressBar) bindings[3]
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[5]
        );
        // Registers the include as a child so it rebinds with this binding; this must run before
        // invalidateAll() calls into airInfo.
        setContainedBinding(airInfo);
        mboundView0 = (NestedScrollView) bindings[0];
        // Clears the layout tag that the mapping pass leaves on the view, so the tag does not
        // remain on it afterwards.
        mboundView0.setTag(null);
        mboundView1 = (FrameLayout) bindings[1];
        mboundView1.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass runs once construction is done.
        invalidateAll();
    }
}
