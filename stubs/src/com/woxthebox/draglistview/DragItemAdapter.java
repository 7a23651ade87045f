/*
 * Stand-in for woxthebox DragListView's DragItemAdapter: a RecyclerView adapter over an item list
 * whose items a DragListView reorders; ids come from getUniqueItemId.
 */
package com.woxthebox.draglistview;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Adapter of a DragListView over a list of items.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Starts dragging a holder; set by the DragListView showing the adapter.
     */
    interface DragStartCallback {
        void startDrag(ViewHolder holder);
    }

    protected List<T> mItemList;
    private DragStartCallback mDragStartCallback;

    public abstract long getUniqueItemId(int position);

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Moves the item at fromPosition to toPosition.
     */
    public void changeItemPosition(int fromPosition, int toPosition) {
        if (mItemList != null && fromPosition != toPosition) {
            if (fromPosition < toPosition) {
                Collections.rotate(mItemList.subList(fromPosition, toPosition + 1), -1);
            } else {
                Collections.rotate(mItemList.subList(toPosition, fromPosition + 1), 1);
            }
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    void setDragStartCallback(DragStartCallback callback) {
        mDragStartCallback = callback;
    }

    @Override
    public long getItemId(int position) {
        return getUniqueItemId(position);
    }

    @Override
    public int getItemCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The library also makes the view of the item being dragged invisible here, because it
        // drags a separate copy of that item; this stub only hands over the drag callback, since
        // ItemTouchHelper moves the held view itself.
        holder.mDragStartCallback = mDragStartCallback;
    }

    /**
     * Holder of one item; its grab view (handleResId, else the whole item) starts a drag, on long
     * press when dragOnLongPress, else on touch.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        DragStartCallback mDragStartCallback;

        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            View grabView = itemView.findViewById(handleResId);
            if (grabView == null) {
                grabView = itemView;
            }
            if (dragOnLongPress) {
                grabView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return startDrag();
                    }
                });
            } else {
                grabView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag();
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(v);
                }
            });
            if (grabView != itemView) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onItemLongClicked(v);
                    }
                });
            }
        }

        private boolean startDrag() {
            if (mDragStartCallback == null) {
                return false;
            }
            mDragStartCallback.startDrag(this);
            return true;
        }

        public void onItemClicked(View view) {
        }

        public boolean onItemLongClicked(View view) {
            return false;
        }
    }
}
