/*
 * Stand-in for woxthebox DragListView: a FrameLayout holding the RecyclerView that shows a
 * DragItemAdapter. A drag (started from an item's grab view, run by an ItemTouchHelper) moves the
 * item through the list: it asks the DragListCallback, moves the item in the adapter's list and
 * reports to the DragListListener.
 */
package com.woxthebox.draglistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List whose items can be reordered by dragging.
 */
public class DragListView extends FrameLayout {

    /**
     * Told when a drag starts, moves and ends.
     */
    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragging(int itemPosition, float x, float y);

        void onItemDragEnded(int fromPosition, int toPosition);
    }

    /**
     * DragListListener that does nothing unless overridden.
     */
    public static class DragListListenerAdapter implements DragListListener {
        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public void onItemDragging(int itemPosition, float x, float y) {
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
        }
    }

    /**
     * Decides which items may be dragged and where they may be dropped.
     */
    public interface DragListCallback {
        boolean canDragItemAtPosition(int dragPosition);

        boolean canDropItemAtPosition(int dropPosition);
    }

    private final RecyclerView mRecyclerView;
    private final ItemTouchHelper mItemTouchHelper;
    private DragItemAdapter mAdapter;
    private DragListListener mDragListListener;
    private DragListCallback mDragListCallback;
    private boolean mCanDragHorizontally = true;
    private boolean mCanNotDragBelowBottomItem;
    private int mDragStartPosition = RecyclerView.NO_POSITION;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRecyclerView);
        // The library draws a floating copy of the dragged item in its own view and scrolls the
        // list itself while dragging; this stub hands the drag to ItemTouchHelper, which moves the
        // item's own view and scrolls by its own rules.
        mItemTouchHelper = new ItemTouchHelper(new DragCallback());
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(DragItemAdapter adapter, boolean hasFixedItemSize) {
        mAdapter = adapter;
        adapter.setDragStartCallback(new DragItemAdapter.DragStartCallback() {
            @Override
            public void startDrag(DragItemAdapter.ViewHolder holder) {
                if (canDrag(holder.getAdapterPosition())) {
                    mItemTouchHelper.startDrag(holder);
                }
            }
        });
        mRecyclerView.setHasFixedSize(hasFixedItemSize);
        mRecyclerView.setAdapter(adapter);
    }

    public void setDragListListener(DragListListener listener) {
        mDragListListener = listener;
    }

    public void setDragListCallback(DragListCallback callback) {
        mDragListCallback = callback;
    }

    public void setCanDragHorizontally(boolean canDragHorizontally) {
        mCanDragHorizontally = canDragHorizontally;
    }

    /**
     * When set, a dragged item does not follow the finger below the bottom of the last item.
     */
    public void setCanNotDragBelowBottomItem(boolean canNotDragBelowBottomItem) {
        mCanNotDragBelowBottomItem = canNotDragBelowBottomItem;
    }

    private boolean canDrag(int position) {
        return mAdapter != null && position >= 0 && position < mAdapter.getItemCount()
                && (mDragListCallback == null || mDragListCallback.canDragItemAtPosition(position));
    }

    private boolean canDrop(int position) {
        int last = mAdapter == null ? -1 : mAdapter.getItemCount() - 1;
        return position >= 0 && position <= last
                && (mDragListCallback == null || mDragListCallback.canDropItemAtPosition(position));
    }

    /**
     * Runs a drag started from a grab view: the item follows the finger and takes the place of the
     * items it passes over.
     */
    private class DragCallback extends ItemTouchHelper.Callback {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            if (mCanDragHorizontally) {
                flags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(canDrag(viewHolder.getAdapterPosition()) ? flags : 0, 0);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int to = target.getAdapterPosition();
            if (!canDrop(to)) {
                return false;
            }
            mAdapter.changeItemPosition(viewHolder.getAdapterPosition(), to);
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
                mDragStartPosition = viewHolder.getAdapterPosition();
                if (mDragListListener != null) {
                    mDragListListener.onItemDragStarted(mDragStartPosition);
                }
            }
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (mCanNotDragBelowBottomItem && actionState == ItemTouchHelper.ACTION_STATE_DRAG && recyclerView.getLayoutManager() != null) {
                View lastView = recyclerView.getLayoutManager().findViewByPosition(mAdapter.getItemCount() - 1);
                if (lastView != null) {
                    dY = Math.min(dY, lastView.getBottom() - viewHolder.itemView.getBottom());
                }
            }
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && isCurrentlyActive && mDragListListener != null) {
                mDragListListener.onItemDragging(viewHolder.getAdapterPosition(),
                        viewHolder.itemView.getLeft() + dX, viewHolder.itemView.getTop() + dY);
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (mDragStartPosition != RecyclerView.NO_POSITION && mDragListListener != null) {
                mDragListListener.onItemDragEnded(mDragStartPosition, viewHolder.getAdapterPosition());
            }
            mDragStartPosition = RecyclerView.NO_POSITION;
        }
    }
}
