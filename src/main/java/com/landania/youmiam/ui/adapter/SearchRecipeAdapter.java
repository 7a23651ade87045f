/*
 * Lists recipe search results, with an optional "not recommended" header row and an optional
 * loading row at the end. reloadData finds the first recipe that does not respect onboarding,
 * records its index and creates the header. getItemCount, getItemViewType and getItem then work
 * from that index: rows after the header map back to recipe index minus one. The same index drives
 * the sticky-header callbacks. The CacheManager methods map between rows and FeedObject keys.
 */
package com.landania.youmiam.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.ui.FeedItems.NotRecommendedRecyclerHeader;
import com.landania.youmiam.ui.adapter.holder.LoadingRowViewHolder;
import com.landania.youmiam.ui.adapter.holder.SearchRecipeViewHolder;
import com.landania.youmiam.ui.fragment.feeds.NotRecoHeaderItemDecoration;
import com.landania.youmiam.ui.view.LoadingRowView;
import com.landania.youmiam.ui.view.SearchRecipeView;
import com.landania.youmiam.util.FeedUtils;

import im.ene.toro.CacheManager;

import java.util.List;

public class SearchRecipeAdapter extends AbstractRecyclerAdapter<RecyclerView.ViewHolder>
    implements CacheManager, NotRecoHeaderItemDecoration.StickyHeaderInterface {

    /**
     * View type ids; each row is a recipe, the header or the bottom loader.
     */
    private static final int TYPE_RECIPE = 0;
    private static final int TYPE_LOADING = 2;
    private static final int TYPE_HEADER = 3;

    private List<FeedObject> mRecipes;
    /**
     * Null exactly when indexToAddHeader is -1; both are reset and set together in reloadData.
     */
    private NotRecommendedRecyclerHeader header;

    // Position of the "not recommended" header, -1 when there is none
    private int indexToAddHeader = -1;

    /**
     * Kept only so reloadData can build the header view.
     */
    private Context mContext;

    public SearchRecipeAdapter(List<FeedObject> recipes, FeedUtils.Source source, Sponsor sponsor, Context context) {
        this.mRecipes = recipes;
        // mSource and mSponsor are inherited fields; onBindRecipeViewHolder reads and may replace
        // mSource.
        this.mSource = source;
        this.mSponsor = sponsor;
        this.mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // The loader is tested first, so the last row shows as the loader even if the header index
        // points there.
        if (isShowBottomLoader() && position == getItemCount() - 1) {
            return TYPE_LOADING;
        }
        if (position == indexToAddHeader && indexToAddHeader != -1) {
            return TYPE_HEADER;
        }
        return TYPE_RECIPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_LOADING) {
            return new LoadingRowViewHolder(new LoadingRowView(parent.getContext()));
        }
        if (viewType == TYPE_HEADER) {
            // The header supplies its own holder, so bind calls never configure it as a recipe.
            return header.viewHolder();
        }
        return new SearchRecipeViewHolder(new SearchRecipeView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindRecipeViewHolder(holder, position);
    }

    private void onBindRecipeViewHolder(RecyclerView.ViewHolder holder, int position) {
        Sponsor sponsorToTransfer = getSponsor();
        FeedObject feedObject = getItem(position);

        // When there is no active sponsor and the recipe has a creator, the source is asked for
        // one. If mSource is null it is first set to SEARCH, and that value stays in the field for
        // later binds.
        if (sponsorToTransfer == null || !sponsorToTransfer.isSponsored()) {
            if (feedObject != null && feedObject.getCreatedBy() != null) {
                if (mSource == null) {
                    mSource = FeedUtils.Source.SEARCH;
                }
                sponsorToTransfer = mSource.createSponsorIfNeeded(feedObject.getRemoteId(), feedObject.getCreatedBy().getRemoteId());
            }
        }

        // Header and loader holders fall through here untouched. getItem may still return a recipe
        // for the header row, since that row has the header's own index.
        if (holder instanceof SearchRecipeViewHolder) {
            ((SearchRecipeViewHolder) holder).mSearchRecipeView.configure(feedObject, mSource, position, sponsorToTransfer);
        }
    }

    @Nullable
    public FeedObject getItem(int position) {
        // With recipes [A, B, C] and the header at 1: row 1 gives B (no shift, header type), row 2
        // gives 2-1=1 → B, row 3 gives 2 → C. The loader row past the end returns null.
        if (header != null && position > indexToAddHeader) {
            position = position - 1;
        }

        if (mRecipes.size() > position && position > -1) {
            return mRecipes.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        // Three recipes plus a header plus the loader give 5 rows.
        int count = mRecipes.size();
        // The header and the loading row each add one row on top of the recipe count.
        if (header != null){
            count++;
        }
        if (isShowBottomLoader()) {
            count++;
        }

        return count;
    }

    /**
     * Only swaps the list; the header index is recomputed only in reloadData.
     */
    public void setResults(List<FeedObject> recipes) {
        mRecipes = recipes;
        notifyDataSetChanged();
    }

    @Override
    public void reloadData() {
        // Clears the header first, so a list where every recipe respects onboarding ends up with
        // no header.
        indexToAddHeader = -1;
        header = null;
        if (mRecipes != null && mRecipes.size() > 0) {
            for (int i = 0 ; i < mRecipes.size() ; i++) {
                FeedObject aFeedObject = mRecipes.get(i);
                // Stops at the first match, so at most one header is shown, whatever the number of
                // such recipes.
                if (!aFeedObject.isRespectOnboarding()){
                    indexToAddHeader = i;
                    break;
                }
            }
        }

        if (indexToAddHeader != -1) {
            header = new NotRecommendedRecyclerHeader(mContext);
        }

        super.reloadData();
    }

    @Nullable
    @Override
    public Object getKeyForOrder(int order) {
        return getItem(order);
    }

    @Nullable
    @Override
    public Integer getOrderForKey(@NonNull Object key) {
        if (key instanceof FeedObject) {
            // Returns the index in mRecipes, or -1 if the key is absent; any object that is not a
            // FeedObject gives null.
            return mRecipes.indexOf(key);
        }
        return null;
    }


    @Override
    public int getHeaderPositionForItem(int itemPosition) {

        // Walks back from the item to row 0 looking for the header. With the header at 1, item 3
        // checks 3, 2, 1 and returns 1. If nothing matches, the result is 0.
        int headerPosition = 0;
        do {
            if (this.isHeader(itemPosition)) {
                headerPosition = itemPosition;
                break;
            }
            itemPosition -= 1;
        } while (itemPosition >= 0);

        return headerPosition;
    }

    @Override
    public int getHeaderLayout(int headerPosition) {
        // Returns -1 for any position that is not the header.
        if(isHeader(headerPosition))
            return header.headerLayoutId();
        return -1;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {

    }

    @Override
    public boolean isHeader(int itemPosition) {
        // With no header the index is -1, so no row position matches.
        return itemPosition == indexToAddHeader;
    }
}
