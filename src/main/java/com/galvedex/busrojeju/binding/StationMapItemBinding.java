/*
 * Binds the stop card layout to the fields of StationMapItemBaseBinding. mapBindings fills a
 * five-slot array from the root card and four ids, and the private constructor casts each slot,
 * clears the card's tag, records the binding on the root and requests the first rebind. No
 * variables exist, so the dirty flag only marks whether that rebind has run.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

/**
 * Binds the stop card layout, whose root is the rootCard field itself.
 */
public class StationMapItemBinding extends StationMapItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as all ones so a freshly built binding reports pending work.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root card, and the ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.station_name_text, 1);
        sViewsWithIds.put(R.id.ars_id_text, 2);
        sViewsWithIds.put(R.id.next_station_text, 3);
        sViewsWithIds.put(R.id.map_button, 4);
    }

    public StationMapItemBinding(DataBindingComponent bindingComponent, View root) {
        // The count must stay one above map_button's slot 4, or filling that slot would overrun
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private StationMapItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (ImageButton) bindings[4]
                , (TextView) bindings[3]
                , (CardView) bindings[0]
                , (TextView) bindings[1]
        );
        // The card is cleared through its field because no separate root field is kept here.
        this.rootCard.setTag(null);
        setRootTag(root);
        // Schedules the first rebind; hasPendingBindings already reports true because the flag
        // starts at all ones.
        invalidateAll();
    }
}
