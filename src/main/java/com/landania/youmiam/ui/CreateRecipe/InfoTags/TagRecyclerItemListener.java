package com.landania.youmiam.ui.CreateRecipe.InfoTags;

/**
 * Callbacks through which a tag item asks its owner to add it to or remove it from a tag list.
 */
public interface TagRecyclerItemListener {

    void removeTagFromRecyclerView(TagRecyclerItem tagInfoTagsRecyclerItem);
    void addTagToRecyclerView(TagRecyclerItem tagInfoTagsRecyclerItem);

}
