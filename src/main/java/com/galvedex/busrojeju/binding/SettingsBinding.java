/*
 * Binds the settings screen: toolbar, two switches, four buttons, a version label and an ad
 * container under a LinearLayout root. mapBindings collects them into a ten-slot array that the
 * private constructor casts into the superclass fields, then the binding tags the root and asks
 * for its first rebind. With no variables or observed fields, executeBindings has nothing to set
 * and only clears the dirty flag.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

public class SettingsBinding extends ActivityBsrSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 9 come from these ids; slot 0 is the root LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.sw_air_info, 2);
        sViewsWithIds.put(R.id.sw_use_location, 3);
        sViewsWithIds.put(R.id.btn_location_detail, 4);
        sViewsWithIds.put(R.id.btn_recommend, 5);
        sViewsWithIds.put(R.id.btn_evaluate, 6);
        sViewsWithIds.put(R.id.btn_more, 7);
        sViewsWithIds.put(R.id.tv_version, 8);
        sViewsWithIds.put(R.id.ad_container, 9);
    }

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus nine ids, so ad_container at slot 9 is the last index.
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
        // No variables are declared, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The first parameter is the ad container, so slot 9 comes first; each cast must match the
        // view type at its slot or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[9]
                , (Button) bindings[6]
                , (Button) bindings[4]
                , (Button) bindings[7]
                , (Button) bindings[5]
                , (SwitchCompat) bindings[2]
                , (SwitchCompat) bindings[3]
                , (Toolbar) bindings[1]
                , (TextView) bindings[8]
        );
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
