/*
 * Shows explore shortcuts as ShortcutView rows. The list is replaced through setShortcuts, and
 * taps are reported through the click callback kept by the base adapter, using the row's position
 * at tap time.
 */
package com.landania.youmiam.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.landania.youmiam.model.explore.Shortcut;
import com.landania.youmiam.ui.adapter.holder.ShortcutViewHolder;
import com.landania.youmiam.ui.view.ShortcutView;

import java.util.ArrayList;
import java.util.List;

public class ShortcutAdapter extends AbstractRecyclerAdapter<ShortcutViewHolder> {

    /**
     * Starts empty, so the adapter shows no rows before setShortcuts.
     */
    private List<Shortcut> mShortcuts = new ArrayList<>();

    /**
     * Does not notify the adapter; the caller must trigger a refresh to show the new list.
     */
    public void setShortcuts(List<Shortcut> shortcuts) {
        mShortcuts = shortcuts;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public ShortcutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShortcutViewHolder(new ShortcutView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final ShortcutViewHolder holder, int position) {
        holder.mShortcutView.configure(getItem(position));

        // Uses the base class's callback field; rows bound while it is null get no listener.
        if (mOnItemClick != null) {
            holder.mShortcutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read when tapped, so moved rows still report their current
                    // index.
                    mOnItemClick.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    public Shortcut getItem(int position) {
        // Throws for out-of-range positions.
        return mShortcuts.get(position);
    }

    @Override
    public int getItemCount() {
        // Lets setShortcuts(null) show an empty list instead of failing.
        if (mShortcuts == null) {
            return 0;
        }

        return mShortcuts.size();
    }

}
