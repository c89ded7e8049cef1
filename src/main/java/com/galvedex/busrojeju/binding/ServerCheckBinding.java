/*
 * Binds the server-check screen, which holds a network-error panel and a server-error panel, each
 * with a message and exit and refresh buttons. The public constructor lets mapBindings gather the
 * views into a nine-slot array, then the private one casts each slot into a superclass field. No
 * variables are declared, so the dirty flag only records whether a rebind is still owed.
 */
package com.galvedex.busrojeju.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvedex.busrojeju.R;

public class ServerCheckBinding extends ActivityBsrIntroBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot mapBindings fills for it; slot 0, which no id uses, holds the
     * root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits are set at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_network_error, 1);
        sViewsWithIds.put(R.id.tv_network_message, 2);
        sViewsWithIds.put(R.id.btn_exit_network, 3);
        sViewsWithIds.put(R.id.btn_refresh_network, 4);
        sViewsWithIds.put(R.id.layout_server_error, 5);
        sViewsWithIds.put(R.id.tv_server_message, 6);
        sViewsWithIds.put(R.id.btn_exit_server, 7);
        sViewsWithIds.put(R.id.btn_refresh_server, 8);
    }

    public ServerCheckBinding(DataBindingComponent bindingComponent, View root) {
        // The count 9 covers slots 0 to 8 and must stay above the largest slot in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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

    private ServerCheckBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order: the first argument,
        // btn_exit_network, comes from slot 3.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (Button) bindings[7]
                , (Button) bindings[4]
                , (Button) bindings[8]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[6]
        );
        mboundView0 = (FrameLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
