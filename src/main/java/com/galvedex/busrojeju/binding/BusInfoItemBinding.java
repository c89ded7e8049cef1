/*
 * Wraps an inflated route card and binds no variables. The public constructor has mapBindings
 * collect the views into six slots. The private constructor casts those slots into
 * BusItemBaseBinding's parameter order. The binding methods only set and clear a dirty flag, since
 * nothing in the layout is bound by expression.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the route card layout, whose root is the card itself.
 */
public class BusInfoItemBinding extends BusItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root card, and the ids take slots 1 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_type_left, 1);
        sViewsWithIds.put(R.id.tv_bus_name, 2);
        sViewsWithIds.put(R.id.tv_bus_type, 3);
        sViewsWithIds.put(R.id.tv_station_info, 4);
        sViewsWithIds.put(R.id.iv_type_right, 5);
    }

    public BusInfoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots hold the root card at slot 0 and the five ids at slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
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

    private BusInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The right type bar sits in slot 5 but is passed third, because the base lists both type
        // bars before the texts.
        super(bindingComponent, root, 0
                , (CardView) bindings[0]
                , (ImageView) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // The root card's tag is cleared and setRootTag records this binding on the root;
        // invalidateAll then requests the first pass.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
