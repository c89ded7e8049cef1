/*
 * Binds the arrival dialog layout to the fields of StationFragmentBaseBinding. mapBindings finds
 * the eight views by id and places them in slots 1 to 8, with the root LinearLayout in slot 0; the
 * private constructor casts them, clears the root's tag, registers the binding on the root and
 * requests a first rebind. The layout has no variables, so rebinding only resets the dirty flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.R;

public class StationFragmentBinding extends StationFragmentBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.station_name_text, 1);
        sViewsWithIds.put(R.id.ars_id_text, 2);
        // The reload button is looked up by ib_reload but lands in the reloadButton field through
        // slot 3.
        sViewsWithIds.put(R.id.ib_reload, 3);
        sViewsWithIds.put(R.id.loading_progress, 4);
        sViewsWithIds.put(R.id.station_list, 5);
        sViewsWithIds.put(R.id.btn_run_app, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
        sViewsWithIds.put(R.id.ad_view_container, 8);
    }

    public StationFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The count 9 is one more than the highest slot, 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
        // Reached only after executeBindings has run since the last invalidateAll.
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

    private StationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 8, the ad container, comes first because it is the first superclass parameter.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[8]
                , (TextView) bindings[2]
                , (Button) bindings[7]
                , (Button) bindings[6]
                , (ImageButton) bindings[3]
                , (ProgressBar) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[1]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and schedules the rebind that runs executeBindings.
        invalidateAll();
    }
}
