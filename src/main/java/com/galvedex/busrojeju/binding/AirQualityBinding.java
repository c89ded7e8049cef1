/*
 * Wraps an inflated air panel layout and binds no variables. The public constructor has
 * ViewDataBinding.mapBindings collect the views into an eight-slot array. The private constructor
 * then casts each slot to the matching base-class field type. The binding methods only track a
 * dirty flag, because the layout has no expressions to evaluate.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the station air panel layout, whose root is the airInfoLayout field itself.
 */
public class AirQualityBinding extends AirQualityBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root panel, and the ids take slots 1 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pm10_card, 1);
        sViewsWithIds.put(R.id.pm10_label, 2);
        sViewsWithIds.put(R.id.pm10_status, 3);
        sViewsWithIds.put(R.id.pm25_card, 4);
        sViewsWithIds.put(R.id.pm25_label, 5);
        sViewsWithIds.put(R.id.pm25_status, 6);
        sViewsWithIds.put(R.id.air_info_time, 7);
    }

    public AirQualityBinding(DataBindingComponent bindingComponent, View root) {
        // The size 8 must be one more than the highest slot in sViewsWithIds; a smaller array
        // would have no place for slot 7.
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

    private AirQualityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[7] is passed second because the base parameters are in field order, not slot
        // order.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (TextView) bindings[7]
                , (CardView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (CardView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
        );
        // The root's tag is cleared, then setRootTag lets DataBindingUtil find this binding from
        // the root view, and invalidateAll queues the first pass.
        this.airInfoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
