/*
 * Builds the station detail binding from an eighteen-slot array: slot 0 is the root LinearLayout,
 * slot 1 the LinearLayout that holds three included layouts whose bindings land in slots 2 to 4,
 * and slots 5 to 17 come from a static id table. Each include becomes a child binding, so dirty
 * checks, invalidation and execution forward to all three after this binding's own flag. The
 * private constructor registers the children before its final invalidateAll(), which cascades into
 * them.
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

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galvedex.busrojeju.R;

import me.didik.component.StickyNestedScrollView;

public class StationDetailBindingImpl extends StationDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;

    static {
        // The include table has one entry per slot, 18, like the bindings array; setIncludes names
        // slot 1 as the include parent and lists the three layouts with their slots 2, 3 and 4 in
        // the same order.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(
                1, new String[]{"item_station_air", "item_station_sort", "item_station_footer"},
                new int[]{2, 3, 4}, new int[]{R.layout.item_station_air, R.layout.item_station_sort, R.layout.item_station_footer});
        // Ids take slots 5 to 17 in the order listed, after the root, its inner LinearLayout and
        // the three includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar_layout, 6);
        sViewsWithIds.put(R.id.tv_ars_id, 7);
        sViewsWithIds.put(R.id.tb_toobar, 8);
        sViewsWithIds.put(R.id.content, 9);
        sViewsWithIds.put(R.id.nsv_scroll, 10);
        sViewsWithIds.put(R.id.rv_arrival, 11);
        sViewsWithIds.put(R.id.spin_kit, 12);
        sViewsWithIds.put(R.id.tv_empty_arrival, 13);
        sViewsWithIds.put(R.id.rv_route, 14);
        sViewsWithIds.put(R.id.fab_favorite_station, 15);
        sViewsWithIds.put(R.id.fab_refresh_station, 16);
        sViewsWithIds.put(R.id.fl_ad_view, 17);
    }

    public StationDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    // Clears the dirty flags and runs the bindings of the three included layouts.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(airInfo);
        ViewDataBinding.executeBindingsOn(footer);
        ViewDataBinding.executeBindingsOn(sortBar);
    }

    // Reports whether this binding or any included one is still dirty.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // One dirty child is enough: the checks stop at the first true, so later children are not
        // asked.
        if (airInfo.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        if (sortBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Marks everything dirty, including the included layouts, and requests a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8L is 1 shifted left by 3, the local field count passed to super, which matches the
            // number of includes.
            mDirtyFlags = 8L;
        }
        airInfo.invalidateAll();
        footer.invalidateAll();
        sortBar.invalidateAll();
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

    private StationDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: slot 4, the item_station_footer include,
        // fills sortBar, slot 3, item_station_sort, fills footer, and slot 9 (content) goes to the
        // container parameter.
        super(bindingComponent, root, 3
                , (AirQualityBaseBinding) bindings[2]
                , (AppBarLayout) bindings[5]
                , (LinearLayout) bindings[9]
                , (FloatingActionButton) bindings[15]
                , (FloatingActionButton) bindings[16]
                , (FrameLayout) bindings[17]
                , (FooterBaseBinding) bindings[4]
                , (StickyNestedScrollView) bindings[10]
                , (RecyclerView) bindings[11]
                , (RecyclerView) bindings[14]
                , (ListOrderBaseBinding) bindings[3]
                , (SpinKitView) bindings[12]
                , (Toolbar) bindings[8]
                , (CollapsingToolbarLayout) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[13]
        );
        // Each include must be registered as a child before invalidateAll() calls into it.
        setContainedBinding(airInfo);
        setContainedBinding(sortBar);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        // Registered last of the three, after the root views are read, yet still before
        // invalidateAll() below.
        setContainedBinding(footer);
        setRootTag(root);
        invalidateAll();
    }
}
