/*
 * A tag item for search results: selecting it asks the listener to add this item to the selected
 * tags, instead of toggling its activation.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;

import com.landania.youmiam.model.Tag;

public class SearchTagRecyclerItem extends TagRecyclerItem {

    public SearchTagRecyclerItem(Tag tag, Context context, TagRecyclerItemListener recyclerItemListener) {
        super(tag, context, recyclerItemListener);
    }

    /**
     * Overrides the parent's toggle. Nothing happens when no listener was given.
     */
    public void didSelectTag() {
        if (recyclerItemListener != null) {
            recyclerItemListener.addTagToRecyclerView(this);
        }
    }
}
