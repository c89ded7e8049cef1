/*
 * Wraps an inflated station search layout and binds no variables. The public constructor lets
 * ViewDataBinding.mapBindings collect the views into an eight-slot array. The private constructor
 * casts those slots into the base constructor and keeps the root for itself. The binding methods
 * only keep a dirty flag, because the layout has no expressions.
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

public class AreaSelectBinding extends AreaSelectBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    /**
     * The root LinearLayout is not a base-class field, so it is kept here to clear its tag.
     */
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 7 hold the views with ids, and slot 0 is left for the root.
        sViewsWithIds.put(R.id.btn_jeju, 1);
        sViewsWithIds.put(R.id.btn_sgp, 2);
        sViewsWithIds.put(R.id.rv_list, 3);
        sViewsWithIds.put(R.id.layout_search_state, 4);
        sViewsWithIds.put(R.id.text_search_guide, 5);
        sViewsWithIds.put(R.id.loading_search, 6);
        sViewsWithIds.put(R.id.text_no_result, 7);
    }

    public AreaSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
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

    private AreaSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base class's field order, so slot 4 (the state panel) is passed
        // before slot 3 (the list).
        super(bindingComponent, root, 0
                , (Button) bindings[1]
                , (Button) bindings[2]
                , (LinearLayout) bindings[4]
                , (ProgressBar) bindings[6]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );
        // The root's tag is cleared before setRootTag links the root view back to this binding;
        // invalidateAll then marks it dirty and requests the first rebind.
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
