/*
 * Fills RouteDetailBinding's fifteen view fields from a sixteen-slot array built by mapBindings,
 * using a static id-to-slot table with the root LinearLayout at slot 0. The layout has no includes
 * and no variables, so the binding methods only keep a dirty flag, and the private constructor
 * clears the root's tag, attaches this binding to the root and schedules the first pass.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.florent37.androidslidr.Slidr;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvedex.busrojeju.R;

public class RouteDetailBindingImpl extends RouteDetailBinding {

    /**
     * Null means the layout includes no other layouts, so every slot mapBindings fills holds a
     * plain view.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        // Ids take slots 1 to 15 in the order listed; the private constructor reads them out of
        // that order to match the parent's parameters, for example slot 13 (fab_favorite_bus)
        // becomes favoriteFab.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ab_layout, 1);
        sViewsWithIds.put(R.id.toolbar_layout, 2);
        sViewsWithIds.put(R.id.tv_st_ed_name, 3);
        sViewsWithIds.put(R.id.tv_route_type, 4);
        sViewsWithIds.put(R.id.tv_route_name, 5);
        sViewsWithIds.put(R.id.tv_car_count, 6);
        sViewsWithIds.put(R.id.tv_route_direction, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.ll_contents, 9);
        sViewsWithIds.put(R.id.slidr, 10);
        sViewsWithIds.put(R.id.rv_list, 11);
        sViewsWithIds.put(R.id.spin_kit, 12);
        sViewsWithIds.put(R.id.fab_favorite_bus, 13);
        sViewsWithIds.put(R.id.fab_refresh_bus, 14);
        sViewsWithIds.put(R.id.fl_ad_view, 15);
    }

    public RouteDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the largest slot, 15, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    // Clears the dirty flags; there are no bound expressions to run.
    @Override
    protected void executeBindings() {
        // The flag is written under this object's lock, as in hasPendingBindings() and
        // invalidateAll(), so this clear cannot interleave with a new dirty bit being set.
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
            // 1L is 1 shifted left by the local field count of 0 passed to super.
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

    private RouteDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: slot 3 (tv_st_ed_name) comes last and
        // becomes stationName, while slot 6 (tv_car_count) becomes carCount.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[1]
                , (FloatingActionButton) bindings[13]
                , (FloatingActionButton) bindings[14]
                , (FrameLayout) bindings[15]
                , (LinearLayout) bindings[9]
                , (RecyclerView) bindings[11]
                , (Slidr) bindings[10]
                , (SpinKitView) bindings[12]
                , (Toolbar) bindings[8]
                , (CollapsingToolbarLayout) bindings[2]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        mboundView0 = (LinearLayout) bindings[0];
        // Clears the plain tag mapBindings read from the root view.
        mboundView0.setTag(null);
        setRootTag(root);
        // Sets mDirtyFlags to 1L and asks for a rebind, which later runs executeBindings() to
        // clear it.
        invalidateAll();
    }
}
