/*
 * Feeds a RecyclerView from a list of feed objects. An object with a video URL becomes a video
 * row, and any other object becomes a picture row. A loading row follows the last item while the
 * bottom loader is shown. reloadData marks where the first object that does not respect onboarding
 * sits, and the sticky-header decoration reads that mark back through isHeader,
 * getHeaderPositionForItem and getHeaderLayout. getItem maps adapter positions to list indexes by
 * skipping the advanced-search row, the users row and the header when they come before the
 * position. The adapter also acts as the toro cache manager, keyed by feed object, and pauses or
 * resumes video rows as they leave or enter the window.
 */
package com.landania.youmiam.ui.FeedItems;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.youmiam.Application;
import com.landania.youmiam.model.FeedObject.FeedObject;
import com.landania.youmiam.model.Sponsor.Sponsor;
import com.landania.youmiam.model.filter.Filter;
import com.landania.youmiam.ui.CreateRecipe.DeleteRecipeListener;
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter;
import com.landania.youmiam.ui.adapter.holder.AdvancedSearchRowViewHolder;
import com.landania.youmiam.ui.adapter.holder.FeedObjectPictureViewHolder;
import com.landania.youmiam.ui.adapter.holder.FeedObjectVideoViewHolder;
import com.landania.youmiam.ui.adapter.holder.LoadingRowViewHolder;
import com.landania.youmiam.ui.adapter.holder.UsersToFollowViewHolder;
import com.landania.youmiam.ui.fragment.feeds.NotRecoHeaderItemDecoration;
import com.landania.youmiam.ui.view.AdvancedSearchRowView;
import com.landania.youmiam.ui.view.FeedObjectPictureView;
import com.landania.youmiam.ui.view.FeedObjectVideoView;
import com.landania.youmiam.ui.view.LoadingRowView;
import com.landania.youmiam.ui.view.UsersToFollowView;
import com.landania.youmiam.util.FeedUtils;

import im.ene.toro.CacheManager;

import java.util.List;

public class FeedObjectAdapter extends AbstractRecyclerAdapter<RecyclerView.ViewHolder> implements DeleteRecipeListener, CacheManager, NotRecoHeaderItemDecoration.StickyHeaderInterface {
	
	
	/**
	 * onCreateViewHolder builds a different row for each of these types, and for 1000, the loading
	 * row.
	 */
	private static final int TYPE_RECIPE           = 0;
	private static final int TYPE_USER_AT_FOLLOW   = 1;
	private static final int TYPE_ADVANCED_SEARCH  = 2;
	private static final int TYPE_HEADER  = 3;

	private static final int TYPE_RECIPE_WITH_VIDEO  = 4;
	private boolean                  mUsersInserted       = false;
	private boolean                  mShowAdvancedSearch  = false;
	private String                   mQuery;
	private Filter                   mFilter;
    private List<FeedObject> items;
	/**
	 * -1 means no header; otherwise this is the adapter position where the header is placed.
	 */
	private int indexToAddHeader = -1;
	/**
	 * When above zero, view-type lookups and recipe binding subtract it from every position except
	 * 0.
	 */
	private int nbOfHeaders = 0;



    /**
     * reloadData sets this together with indexToAddHeader: it is non-null exactly when that index
     * is not -1.
     */
    private NotRecommendedRecyclerHeader header;
	private Context context;




	public FeedObjectAdapter(List<FeedObject> feedObjects, FeedUtils.Source source, Sponsor sponsor, Context context) {
		super();
        items = feedObjects;
		mSource = source;
		mSponsor = sponsor;
		this.context  = context;
	}

	@Override
	public void reloadData() {
		this.notifyDataSetChanged();
		indexToAddHeader = -1;
		header = null;
		// Stops at the first object that does not respect onboarding. For example, flags true,
		// true, false give index 2. The index is pushed one further when the advanced-search row
		// or the users row is shown.
		if( items != null && items.size() > 0) {
			for (int i = 0; i < items.size(); i++) {
				FeedObject aFeedObject = items.get(i);
				if(aFeedObject.isRespectOnboarding() == false) {

					indexToAddHeader = i;
					if(mShowAdvancedSearch || mUsersInserted)  indexToAddHeader ++;
					break;
				}
			}
		}
		if(indexToAddHeader != -1) {
			header = new NotRecommendedRecyclerHeader(context);
		}
		super.reloadData();
	}
	
	@Override
	public int getItemViewType(int position) {

		Log.i("ITEM_POSITION_LOG", String.valueOf(getItemCount() - items.size()));
		Log.i("ITEM_POSITION_LOG", String.valueOf(position));
		// The loading row always takes the last position, because getItemCount added one slot for
		// it.
		if (isShowBottomLoader() && position == getItemCount() - 1) {
			return 1000;
		}
		// The item is looked up as the binding does, past the header and leading rows.
		FeedObject feedObject = getItem(nbOfHeaders > 0 && position > 0 ? position - nbOfHeaders : position);
		if(feedObject != null && feedObject.videoUrlString() != null) return TYPE_RECIPE_WITH_VIDEO;
		return TYPE_RECIPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == 1000) {
			return new LoadingRowViewHolder(new LoadingRowView(parent.getContext()));
		} else
		if (viewType == TYPE_USER_AT_FOLLOW) {
			UsersToFollowView usersToFollowView = new UsersToFollowView(parent.getContext(), mSource, mQuery, mSponsor);
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
			                                                                       RecyclerView.LayoutParams.WRAP_CONTENT);
			usersToFollowView.setLayoutParams(layoutParams);
			return new UsersToFollowViewHolder(usersToFollowView);
		} else
		if (viewType == TYPE_ADVANCED_SEARCH) {
			AdvancedSearchRowView advancedSearchRowView = new AdvancedSearchRowView(parent.getContext());
			RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
			                                                                       RecyclerView.LayoutParams.WRAP_CONTENT);
			advancedSearchRowView.setLayoutParams(layoutParams);
			return new AdvancedSearchRowViewHolder(advancedSearchRowView);
		} else
		if (viewType == TYPE_HEADER) {
			// Each call builds a new header view and holder.
			return header.viewHolder();
		}else if(viewType == TYPE_RECIPE_WITH_VIDEO)
		{
			FeedObjectVideoView feedObjectView = new FeedObjectVideoView(parent.getContext());
			return new FeedObjectVideoViewHolder(feedObjectView);


		}else {
			FeedObjectPictureView feedObjectView = new FeedObjectPictureView(parent.getContext());
			feedObjectView.setDeleteRecipeListener(this);
			return new FeedObjectPictureViewHolder(feedObjectView);
		}
	}

	@Override
	public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);

		if (holder instanceof FeedObjectVideoViewHolder) {
			FeedObjectVideoViewHolder viewHolder = (FeedObjectVideoViewHolder) holder;
			// Pausing on detach keeps a video that has scrolled off screen from playing on.
			viewHolder.pause();
		}

	}

	@Override
	public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);

		if(holder instanceof FeedObjectVideoViewHolder) {
			FeedObjectVideoViewHolder viewHolder = (FeedObjectVideoViewHolder) holder;
			viewHolder.resume();
		}

	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
		if(holder instanceof FeedObjectVideoViewHolder) {
			FeedObjectVideoViewHolder viewHolder = (FeedObjectVideoViewHolder) holder;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof FeedObjectPictureViewHolder) {
			onBindRecipeViewHolder((FeedObjectPictureViewHolder) holder, position);
		} else if (holder instanceof FeedObjectVideoViewHolder) {
			onBindRecipeVideoViewHolder((FeedObjectVideoViewHolder) holder, position);
		} else if (holder instanceof AdvancedSearchRowViewHolder) {
			onBindAdvancedSearchRowViewHolder((AdvancedSearchRowViewHolder) holder);
		} else if (holder instanceof UsersToFollowViewHolder) {
			onBindUsersToFollowViewHolder((UsersToFollowViewHolder) holder);
		}
	}

	private void onBindRecipeVideoViewHolder(FeedObjectVideoViewHolder holder, int position) {
		Sponsor sponsorToTransfer = getSponsor();
		int positionToGet = position;
		if(nbOfHeaders > 0 && position > 0)
		{
			positionToGet = position - nbOfHeaders;
		}
		FeedObject feedObject = getItem(positionToGet);
		// A sponsor that is missing or not sponsored is replaced by one the source builds from the
		// recipe id and the creator id. When the object or its creator is null, the given sponsor
		// is kept.
		if (sponsorToTransfer == null || !sponsorToTransfer.isSponsored()) {
			if (feedObject != null && feedObject.getCreatedBy() != null) {
				sponsorToTransfer = mSource.createSponsorIfNeeded(feedObject.getRemoteId(), feedObject.getCreatedBy().getRemoteId());
			}
		}
    	// Below API 17 the video row is left unconfigured; otherwise it is configured even when
    	// feedObject is null.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
    		holder.getMFeedObjectVideoView().configure(feedObject, mSource, positionToGet, sponsorToTransfer);
		}

	}

	private void onBindRecipeViewHolder(FeedObjectPictureViewHolder holder, int position) {
		Sponsor sponsorToTransfer = getSponsor();
		int positionToGet = position;
        if(nbOfHeaders > 0 && position > 0) {
            positionToGet = position - nbOfHeaders;
        }
        FeedObject feedObject = getItem(positionToGet);
        if (sponsorToTransfer == null || (!sponsorToTransfer.isSponsored())) {
            if (feedObject != null && feedObject.getCreatedBy() != null) {
                sponsorToTransfer = mSource.createSponsorIfNeeded(feedObject.getRemoteId(), feedObject.getCreatedBy().getRemoteId());
            }
        }
        // The holder is bound even for a null object, but the view is only configured with a real
        // one.
        holder.bind(feedObject);
        if (feedObject != null) {
            holder.mFeedObjectPictureView.configure(feedObject, mSource, positionToGet, sponsorToTransfer);
        }
	}
	
	private void onBindAdvancedSearchRowViewHolder(AdvancedSearchRowViewHolder holder) {
		// With no item-click listener the row is neither configured nor made clickable.
		if (mOnItemClick != null) {
			holder.mAdvancedSearchRowView.configure(mFilter);
			holder.mAdvancedSearchRowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClick.onItemClick(holder.getAdapterPosition());
				}
			});
		}
	}
	
	private void onBindUsersToFollowViewHolder(UsersToFollowViewHolder holder) {
		holder.mUsersToFollowView.setQuery(mQuery);
	}


	/**
	 * Position 0 is never shifted. For example, with advanced search shown, users inserted, a
	 * SEARCH source (users at 1) and no header, position 3 becomes 3 - 1 - 1 = 1. An index outside
	 * the list yields null.
	 */
	public FeedObject getItem(int position) {
		int finalPosition = position;
		if(finalPosition > 0) {
			if (mShowAdvancedSearch) {
				finalPosition--;
			}
			if (mUsersInserted && position > getPositionOfUsers()) {
				finalPosition--;
			}
			if (header != null && position > indexToAddHeader) {
				finalPosition--;
			}
		}
		if( items.size() > finalPosition && finalPosition > -1) return items.get(finalPosition);
		return null;
	}
	
	@Override
	public int getItemCount() {
		// Only the list size and the loading slot are counted.
		int count = items.size();
		if (isShowBottomLoader()) {
			count++;
		}
		return count;
	}
	
	public int getPositionOfUsers() {
		// SOCIAL_FEED puts the users row at 2, SEARCH puts it at 1, and every other source puts it
		// at 0.
		if (mSource == FeedUtils.Source.SOCIAL_FEED) {
			return 2;
		} else if (mSource == FeedUtils.Source.SEARCH) {
			return 1;
		} else {
			return 0;
		}
	}
	
	public boolean isUsersInserted() {
		return mUsersInserted;
	}
	
	public void setUsersInserted(boolean usersInserted) {
		mUsersInserted = usersInserted;
	}
	
	public void setShowAdvancedSearch(boolean showAdvancedSearch) {
		mShowAdvancedSearch = showAdvancedSearch;
	}
	
	public String getQuery() {
		return mQuery;
	}
	
	public void setQuery(String query) {
		mQuery = query;
	}
	
	public Filter getFilter() {
		return mFilter;
	}
	
	public void setFilter(Filter filter) {
		mFilter = filter;
	}

	@Override
	public void deleteRecipe(FeedObject recipe) {
		// reloadData runs after the removal so the header position is recomputed against the
		// shorter list.
		items.remove(recipe);
		reloadData();
		Application.getSessionManager().getUser().setNbRecipes(Application.getSessionManager().getUser().getNbRecipes()-1);
	}

	@Nullable
	@Override
	public Object getKeyForOrder(int order) {
		// The key for an order is the feed object getItem maps it to, or null when none.
		return getItem(order);
	}

	@Nullable
	@Override
	public Integer getOrderForKey(@NonNull Object key) {
		// This gives the raw index in items, or -1 when absent, without the row offsets that
		// getItem applies. A key that is not a feed object gives null.
		return key instanceof FeedObject ?  items.indexOf(key) : null;
	}

	@Override
	public int getHeaderPositionForItem(int itemPosition) {
		int headerPosition = 0;
		// Walks back from the item to 0 and stops at the first header. For example, with the
		// header at 3, item 7 checks 7, 6, 5, 4, 3 and returns 3. Item 2 finds none and returns 0.
		do {
			if (this.isHeader(itemPosition)) {
				headerPosition = itemPosition;
				break;
			}
		} while(--itemPosition >= 0);

		return headerPosition;
	}

	@Override
	public int getHeaderLayout(int headerPosition) {
		if(isHeader(headerPosition)) {
			return header.headerLayoutId();
		}
		// -1 tells the caller the position holds no header.
		return -1;
	}

	@Override
	public void bindHeaderData(View header, int headerPosition) {

	}

	@Override
	public boolean isHeader(int itemPosition) {
		// Only the single index found by reloadData counts as a header.
		if(itemPosition == indexToAddHeader) return true;
		return false;
	}

}
