/*
 * Adapter for the search results grid. refreshWithTags rebuilds the list so that each Tag gets one
 * SearchTagRecyclerItem, all sharing the fragment's context and listener. Each row's view holder
 * comes from its own item rather than being shared between rows. getItems exposes the live backing
 * list, so outside changes to it also need a notify call.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.Tag;
import com.landania.youmiam.ui.ViewModel.RecyclerItem;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchTagsAdapter extends AbstractRecyclerAdapter {

    private Context context;
    private List<RecyclerItem> items = new ArrayList<>();
    private TagRecyclerItemListener recyclerItemListener;

    public SearchTagsAdapter(Context context, TagRecyclerItemListener recyclerItemListener) {
        // Sets the inherited column limit to 3, the same as the GridLayoutManager column count in
        // the fragment.
        maxNumberColumns = 3;
        this.context = context;
        this.recyclerItemListener = recyclerItemListener;
    }

    public void refreshWithTags(List<Tag> tags) {
        // Drops every old item first, so the list holds only the latest results. An empty tag list
        // leaves the grid empty.
        items.clear();
        for (Tag aTag: tags) {
            SearchTagRecyclerItem tagRecyclerItem = new SearchTagRecyclerItem(aTag, context, recyclerItemListener);
            items.add(tagRecyclerItem);
        }
        // Refreshes everything: items are rebuilt each time, so there are no stable positions to
        // diff.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so that onCreateViewHolder receives the position
        // and can ask that exact item for its holder. For example, position 4 gives view type 4,
        // which reads items.get(4).
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a position, because of getItemViewType. The returned holder is the one
        // cached inside that item.
        RecyclerItem anItem = items.get(viewType);
        return anItem.viewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerItem anItem = items.get(position);
        // Holders of other types are left unconfigured.
        if(holder instanceof RecyclerItem.ViewHolder) {
            ((RecyclerItem.ViewHolder) holder).cellView.configure(anItem);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<RecyclerItem> getItems() { return items; }

}
