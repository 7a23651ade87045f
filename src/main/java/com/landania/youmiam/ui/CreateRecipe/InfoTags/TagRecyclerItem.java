/*
 * One tag chip in a recycler list. The item holds the Tag, builds and caches a single TagView
 * holder, and tells the view which background to draw and whether the close mark shows. When the
 * view is clicked, didSelectTag toggles the tag's activation and redraws the chip. didDeleteTag
 * asks the listener to remove the item. Tags that cannot be deleted show an explanation toast
 * instead of toggling.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.R;
import com.landania.youmiam.model.Tag;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;

public class TagRecyclerItem implements RecyclerItem, TagViewActionListener {

    protected Context context;
    protected TagRecyclerItemListener recyclerItemListener;
    private RecyclerItem.ViewHolder viewHolder;
    private Tag tag;

    public Tag getTag() {
        return this.tag;
    }

    public String getText() {
        return tag.getName();
    }

    /**
     * An activated tag gets the red rounded background. An inactive tag, or a null tag, gets the
     * light gray one.
     */
    public Drawable getBackgroundDrawable() {
        if (tag != null && tag.isActivated()) {
            return context.getResources().getDrawable(R.drawable.background_red_rounded);
        }
        return context.getResources().getDrawable(R.drawable.background_light_gray_rounded);
    }

    /**
     * With no tag present, the item counts as modifiable.
     */
    public boolean canModifyOrDelete() {
        if (tag != null) {
            return tag.canDelete();
        }
        return true;
    }

    public TagRecyclerItem(Tag tag, Context context, TagRecyclerItemListener recyclerItemListener) {
        this.tag = tag;
        this.context = context;
        this.recyclerItemListener = recyclerItemListener;
    }

    /**
     * Leaves the tag and the listener null, so getText would throw and the delete or select
     * callbacks do nothing useful.
     */
    public TagRecyclerItem(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder viewHolder() {
        // Builds the holder on first use and then returns the same one, so each item owns exactly
        // one TagView.
        if (viewHolder == null) {
            TagView tagView = new TagView(context);
            viewHolder = new ViewHolder(tagView);
        }
        return viewHolder;
    }

    @Override
    public int nbColumns(int maxNumberOfColumns) {
        // Always takes one grid cell, whatever the maximum.
        return 1;
    }

    public void didDeleteTag() {
        if (recyclerItemListener != null) {
            recyclerItemListener.removeTagFromRecyclerView(this);
        }
    }

    /**
     * This depends on viewHolder having been created. The click comes from the TagView that holds
     * this item, so that has already happened.
     */
    public void didSelectTag() {
        if (canModifyOrDelete()) {
            tag.setActivated(!tag.isActivated());
            viewHolder.cellView.configure(this);
        }
        else {
            Toast.makeText(context, context.getResources().getString(R.string.recipe_create_pre_tag_description), Toast.LENGTH_SHORT).show();
        }
    }
}
