/*
 * Wraps an inflated arrival card, binds no variables, and fills StationCardBaseBinding's fields.
 * The public constructor has mapBindings place the views into a thirteen-slot array. The private
 * constructor casts those slots into the base parameters in the base's own order. The binding
 * methods keep only a dirty flag, because the layout binds no expressions.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the arrival card layout, whose root is the llSecond field itself.
 */
public class BusRouteItemBinding extends StationCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Begins at -1, so the card counts as having pending bindings until executeBindings sets it to
     * 0.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root card, and the ids take slots 1 to 12 in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_second, 1);
        sViewsWithIds.put(R.id.tv_seventh, 2);
        sViewsWithIds.put(R.id.tv_third, 3);
        sViewsWithIds.put(R.id.tv_fifth, 4);
        sViewsWithIds.put(R.id.tv_second, 5);
        sViewsWithIds.put(R.id.tv_eighth, 6);
        sViewsWithIds.put(R.id.iv_first, 7);
        sViewsWithIds.put(R.id.tv_first, 8);
        sViewsWithIds.put(R.id.ll_first, 9);
        sViewsWithIds.put(R.id.tv_fourth, 10);
        sViewsWithIds.put(R.id.tv_sixth, 11);
        sViewsWithIds.put(R.id.iv_third, 12);
    }

    public BusRouteItemBinding(DataBindingComponent bindingComponent, View root) {
        // 13 covers slot 0 for the root plus the twelve ids; a smaller size would leave slot 12
        // without a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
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

    private BusRouteItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order 7, 1, 12, 9, 0, 8, 5, 3, 10, 4, 11, 2, 6. For example,
        // iv_first at slot 7 is the first argument, and the root card at slot 0 is the fifth.
        super(bindingComponent, root, 0
                , (ImageView) bindings[7]
                , (ImageView) bindings[1]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[8]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[10]
                , (TextView) bindings[4]
                , (TextView) bindings[11]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
        );
        // llSecond is the root, so clearing its tag and then calling setRootTag ties the root view
        // to this binding before invalidateAll queues the first pass.
        this.llSecond.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
