/*
 * ItemTouchHelper callback that relays drag events to a RecyclerDragCallback. Drag needs a long
 * press, which is off until setLongPressDragEnabled(true). Gesture swipe is always disabled. Grid
 * layouts can drag in all four directions. Other layouts drag vertically and declare horizontal
 * swipe flags, which matter only if a swipe is started programmatically.
 */
package com.sf.business.utils.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description RecyclerView拖拽效果
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private boolean longPressDragEnabled;

    //是否可以被拖拽
    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    //是否可以被滑动
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    private RecyclerDragCallback itemTouchAdapter;

    /**
     * All selection, move, swipe and clear events are forwarded to this callback.
     */
    public ItemTouchHelperCallback(RecyclerDragCallback itemTouchAdapter) {
        this.itemTouchAdapter = itemTouchAdapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        itemTouchAdapter.onItemClear(viewHolder);
    }

    /**
     * 设置拖动和滑动的方向
     *
     * @param recyclerView 拖动的recyclerView
     * @param viewHolder   拖动的item
     * @return
     */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        } else {
            //允许上下的拖动
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            //允许左右的滑动
            int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        itemTouchAdapter.onItemMove(viewHolder, target);
        // Always accepts the move, so ItemTouchHelper treats each target as swapped once
        // onItemMove returns.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the start of a drag or swipe is forwarded; the return to idle is reported through
        // clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            itemTouchAdapter.onItemSelected(viewHolder);
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        itemTouchAdapter.onItemSwiped(viewHolder);
    }
}
