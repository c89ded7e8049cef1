/*
 * Binds the bus list layout to the fields of TypeSelectBaseBinding. mapBindings walks the view
 * tree from the LinearLayout root, placing it in slot 0 and the nine id views in slots 1 to 9; the
 * private constructor casts each slot, clears the root's tag, registers the binding on the root
 * and requests a first rebind. With no variables, executeBindings only resets the dirty flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvedex.busrojeju.R;

public class TypeSelectBinding extends TypeSelectBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_type_1, 1);
        sViewsWithIds.put(R.id.btn_type_2, 2);
        sViewsWithIds.put(R.id.btn_type_3, 3);
        sViewsWithIds.put(R.id.btn_type_4, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        // The status panel takes slot 6 and its idle, loading and empty views take slots 7 to 9.
        sViewsWithIds.put(R.id.status_layout, 6);
        sViewsWithIds.put(R.id.idle_view, 7);
        sViewsWithIds.put(R.id.loading_view, 8);
        sViewsWithIds.put(R.id.empty_view, 9);
    }

    public TypeSelectBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots, one above empty_view's slot 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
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
        // No layout variables exist, so any id returns false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TypeSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Buttons take slots 1 to 4 in order; the remaining views jump between slots 9, 7, 8, 5
        // and 6 to follow the superclass parameter order.
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (Button) bindings[3]
                , (Button) bindings[4]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
                , (ProgressBar) bindings[8]
                , (RecyclerView) bindings[5]
                , (LinearLayout) bindings[6]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
