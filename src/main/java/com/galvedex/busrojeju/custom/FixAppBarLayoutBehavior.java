/*
 * Keeps the default app bar scrolling, but during non-touch nested scrolling it stops the nested
 * scroll once the bar is fully expanded while moving up or fully collapsed while moving down. Both
 * nested-scroll callbacks let the parent move the bar first, then check the new offset.
 */
package com.galvedex.busrojeju.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    public FixAppBarLayoutBehavior() {

    }

    /**
     * Two-argument constructor used when the behavior is inflated from a layout attribute.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Stops a non-touch (fling) nested scroll once the app bar has reached either edge
    private void fixFocusOnEdge(int dy, AppBarLayout abl, View target, int type) {
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // The offset is 0 when fully expanded and minus the total scroll range when fully
            // collapsed; with a range of 200, dy -5 at 0 or dy 5 at -200 stops the scroll.
            int top = getTopAndBottomOffset();
            if (
                    (dy < 0 && top == 0) ||
                            (dy > 0 && top == -abl.getTotalScrollRange())
            ) {
                ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        fixFocusOnEdge(dy, child, target, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // Here the leftover dyUnconsumed, which the target could not scroll itself, decides the
        // direction.
        fixFocusOnEdge(dyUnconsumed, child, target, type);
    }
}
