/*
 * Feed adapter over a mutable list owned by the caller: deletes remove items in place, so the
 * caller's list changes too. Rows are a loading row (code 1000), video rows (code 4) and picture
 * rows (code 0). Each bind shifts the position past any header rows and may look up a sponsor
 * through the source. It then configures the row's view. Views created here report deletes back to
 * deleteRecipe, which removes the item, reloads and lowers the session user's recipe count.
 * CacheManager keys map positions to items through getItem.
 */
package com.landania.youmiam.ui.FeedItems

import android.content.Context
import android.os.Build
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.Application
import com.landania.youmiam.model.FeedObject.FeedObject
import com.landania.youmiam.model.Sponsor.Sponsor
import com.landania.youmiam.model.filter.Filter
import com.landania.youmiam.ui.CreateRecipe.DeleteRecipeListener
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter
import com.landania.youmiam.ui.adapter.holder.FeedObjectPictureViewHolder
import com.landania.youmiam.ui.adapter.holder.FeedObjectVideoViewHolder
import com.landania.youmiam.ui.adapter.holder.LoadingRowViewHolder
import com.landania.youmiam.ui.view.FeedObjectPictureView
import com.landania.youmiam.ui.view.FeedObjectVideoView
import com.landania.youmiam.ui.view.LoadingRowView
import com.landania.youmiam.util.FeedUtils

import im.ene.toro.CacheManager

/**
 * Feed adapter that can account for header rows and a bottom loader; it also registers itself as
 * the delete listener of picture and video rows.
 */
class FeedObjectAdapter3(private val items: MutableList<FeedObject>?, source: FeedUtils.Source, sponsor: Sponsor?, context: Context) : AbstractRecyclerAdapter<RecyclerView.ViewHolder>(), DeleteRecipeListener, CacheManager {

    var query: String? = null
    var filter: Filter? = null

    private var indexToAddHeader: Int = 0

    private var mShowAdvancedSearch: Boolean = false

    /**
     * Number of header rows that bind shifts positions past; at 0, positions are used as they are.
     */
    private var nbOfHeaders = 0
    private var header: NotRecommendedRecyclerHeader? = null

    var isUsersInserted = false

    private val context: Context
    //  Constructor


    init {

        // mSource and mSponsor are inherited from AbstractRecyclerAdapter; getSponsor later reads
        // the sponsor set here.
        indexToAddHeader = -1
        mSource = source
        mSponsor = sponsor
        this.context = context
    }

    override fun reloadData() {

        this.notifyDataSetChanged()
        super.reloadData()

    }

    override fun getItemViewType(position: Int): Int {
        // getItemCount adds one row while the loader is shown, so the last position is the loader,
        // not an item. A null list falls through to the picture type.
        if (isShowBottomLoader() && position == itemCount - 1) {
            return 1000
        } else if (items?.get(position)?.videoUrlString() != null)
            return TYPE_RECIPE_WITH_VIDEO
        return TYPE_RECIPE
    }



    //  Recycler callbacks
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        // 1000 must match the loading code returned by getItemViewType.
        if (viewType == 1000) {
            holder = LoadingRowViewHolder(LoadingRowView(parent.context))

        }
        else if (viewType == TYPE_RECIPE_WITH_VIDEO) {
            val view = FeedObjectVideoView(parent.context)
            // Without this registration, a delete started from the row never reaches deleteRecipe.
            view.setDeleteRecipeListener(this)
            holder = FeedObjectVideoViewHolder(view)
        }
        else {
            val view = FeedObjectPictureView(parent.context)
            view.setDeleteRecipeListener(this)
            holder = FeedObjectPictureViewHolder(view)
        }
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedObjectPictureViewHolder -> onBindRecipeViewHolder(holder, position)
            is FeedObjectVideoViewHolder -> {
                // Video holders are marked non-recyclable, so RecyclerView keeps them out of its
                // recycled pool.
                holder.setIsRecyclable(false);
                onBindRecipeVideoViewHolder(holder, position)
            }
        }
    }

    private fun onBindRecipeVideoViewHolder(holder: FeedObjectVideoViewHolder, position: Int) {

        var sponsor = getSponsor()
        var finalPosition =position;

        // Position 0 is never shifted. With 2 headers, position 3 maps to item 1, and position 1
        // maps to -1, which getItem turns into null.
        if (nbOfHeaders > 0 && position > 0) {
            finalPosition -= nbOfHeaders
        }

        val recipe = getItem(finalPosition)

        // The sponsor is only looked up when the item and its creator are both present.
        if ((sponsor == null || !sponsor.isSponsored) && recipe != null && recipe.createdBy != null) {
            // Get Sponsor
            sponsor = mSource.createSponsorIfNeeded(recipe!!.remoteId, recipe.createdBy.remoteId)
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // recipe!! throws when the shifted position falls outside the list.
            holder.mFeedObjectVideoView!!.configure(recipe!!, mSource, finalPosition, sponsor)
        }
    }

    private fun onBindRecipeViewHolder(holder: FeedObjectPictureViewHolder, position: Int) {

        var sponsor = getSponsor()
        var finalPosition =position;

        if (nbOfHeaders > 0 && position > 0) {
            finalPosition -= nbOfHeaders
        }

        val recipe = getItem(finalPosition)

        if ((sponsor == null || !sponsor.isSponsored) && recipe != null && recipe.createdBy != null) {
            // Get Sponsor
            sponsor = mSource.createSponsorIfNeeded(recipe!!.remoteId, recipe.createdBy.remoteId)
        }


        holder.bind(recipe)

        // Unlike the video path, a null item skips configure, though bind still receives the null.
        if(recipe != null) {

            holder.mFeedObjectPictureView.configure(recipe, mSource, finalPosition, sponsor)
        }
    }

    fun getItem(position: Int): FeedObject? {
        var finalPosition = position

        // items!! throws if the adapter was built with a null list.
        return if (items!!.size > finalPosition && finalPosition > -1) {

            items!![finalPosition]
        } else null

    }

    override fun getItemCount(): Int {
        var itemCount = items!!.size

        // cas où le recyclerview affiche le loading
        if (isShowBottomLoader()) {
            itemCount++
        }

        return itemCount
    }

    /**
     * SOCIAL_FEED gives 2, SEARCH gives 1, and every other source gives 0.
     */
    fun getPositionOfUsers(): Int {
        return if (mSource == FeedUtils.Source.SOCIAL_FEED) {
            2
        } else if (mSource == FeedUtils.Source.SEARCH) {
            1
        } else {
            0
        }
    }

    fun setShowAdvancedSearch(showAdvancedSearch: Boolean) {
        this.mShowAdvancedSearch = showAdvancedSearch
    }

    //  Delete recipe listener
    override fun deleteRecipe(recipe: FeedObject) {
        if (items != null) {
            // Removes the first equal item in place, so the caller's list changes too.
            items.remove(recipe)
        }
        this.reloadData()
        // Lowers the session user's count by one on every call, even when the item was not in the
        // list.
        Application.getSessionManager().getUser().nbRecipes = Application.getSessionManager().getUser().nbRecipes - 1
    }

    override fun getKeyForOrder(order: Int): Any? {
        return getItem(order)
    }

    override fun getOrderForKey(key: Any): Int? {
        return if (key is FeedObject) {
            // A FeedObject that is not in the list gives -1, and any other key gives null.
            items!!.indexOf(key)
        } else null
    }

    companion object {

        /**
         * Type codes for item rows; the loading row uses the literal 1000 instead.
         */
        private const val TYPE_RECIPE = 0
        private const val TYPE_RECIPE_WITH_VIDEO = 4
    }
}
