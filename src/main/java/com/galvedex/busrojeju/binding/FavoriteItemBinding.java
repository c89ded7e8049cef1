/*
 * Turns an inflated favourite row into a binding. mapBindings gathers the root and thirteen id'd
 * views into a fourteen-slot array, and the private constructor casts each slot into the
 * base-class field for that view. Then the root's tag is cleared and replaced with this binding.
 * The layout declares no variables, so a rebind only resets the dirty flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the favourite row layout, whose root is the llRow field itself.
 */
public class FavoriteItemBinding extends FavoriteItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so hasPendingBindings reports true until executeBindings first clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root row; the station part takes slots 1 to 6 and the bus part 7 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_station, 1);
        sViewsWithIds.put(R.id.tv_station_name, 2);
        sViewsWithIds.put(R.id.tv_mobile_no, 3);
        sViewsWithIds.put(R.id.tv_memo_station, 4);
        sViewsWithIds.put(R.id.ib_memo_station, 5);
        sViewsWithIds.put(R.id.ib_delete_station, 6);
        sViewsWithIds.put(R.id.ll_bus, 7);
        sViewsWithIds.put(R.id.tv_route_name, 8);
        sViewsWithIds.put(R.id.tv_route_type, 9);
        sViewsWithIds.put(R.id.tv_st_ed, 10);
        sViewsWithIds.put(R.id.tv_memo_bus, 11);
        sViewsWithIds.put(R.id.ib_memo_bus, 12);
        sViewsWithIds.put(R.id.ib_delete_bus, 13);
    }

    public FavoriteItemBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the highest slot plus one (13 + 1), so every id in sViewsWithIds has a place in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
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

    private FavoriteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order: slot 13 (ib_delete_bus) goes first
        // as ibDeleteBus, then slot 6 (ib_delete_station), and so on. The root at slot 0 becomes
        // llRow, so the row layout's root must be a LinearLayout.
        super(bindingComponent, root, 0
                , (ImageButton) bindings[13]
                , (ImageButton) bindings[6]
                , (ImageButton) bindings[12]
                , (ImageButton) bindings[5]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[0]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[11]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
        );
        this.llRow.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty and requests a rebind, which schedules the first
        // executeBindings.
        invalidateAll();
    }
}
