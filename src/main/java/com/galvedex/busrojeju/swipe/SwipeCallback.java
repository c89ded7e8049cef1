/*
 * Turns ItemTouchHelper events on a RecyclerView into SwipeListener calls with adapter positions:
 * a drag reports the old and new positions, and a swipe reports the swiped position.
 */
package com.galvedex.busrojeju.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends ItemTouchHelper.Callback {
    private final SwipeListener listener;

    public SwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is no longer
        // bound, and that value is passed on unchanged.
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed up and down and swiping toward start and end, the same for every
        // item.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returns true whatever the listener did, so ItemTouchHelper treats the move as done.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
