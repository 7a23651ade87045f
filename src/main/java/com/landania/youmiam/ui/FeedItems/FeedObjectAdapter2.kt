/*
 * Turns a list of FeedObject into RecyclerView rows. Each position maps to a type code: a loading
 * row at the last position when the bottom loader is on, a video row when the item has a video
 * URL, and a picture row otherwise. onCreateViewHolder turns that code into a holder, and
 * onBindViewHolder picks the matching bind method by holder class. As the CacheManager, it maps
 * positions to items and back. A delete replaces the list with a copy that lacks the item and
 * redraws every row.
 */
package com.landania.youmiam.ui.FeedItems

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.model.FeedObject.FeedObject
import com.landania.youmiam.model.Sponsor.Sponsor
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

class FeedObjectAdapter2(var feedObjects: List<FeedObject>, var source: FeedUtils.Source, var sponsors: Sponsor, var context: Context) : AbstractRecyclerAdapter<RecyclerView.ViewHolder>(), DeleteRecipeListener, CacheManager {

    /**
     * Type codes shared by getItemViewType and onCreateViewHolder, so the two must agree; any code
     * other than the loading or video one gets a picture holder.
     */
    private val TYPE_RECIPE_VIDEO = 1
    private var TYPE_RECIPE_PICTURE = 0
    private val TYPE_LOADING = 2

    init {
        // Holds a private mutable copy, so deletes here never touch the caller's list.
        feedObjects = feedObjects.toMutableList()
        Toast.makeText(context, feedObjects.size.toString(), Toast.LENGTH_LONG).show()

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_LOADING) {
            return LoadingRowViewHolder(LoadingRowView(parent.context))
        }

        if (viewType == TYPE_RECIPE_VIDEO) {
            return FeedObjectVideoViewHolder(FeedObjectVideoView(parent.context))
        }

        return FeedObjectPictureViewHolder(FeedObjectPictureView(parent.context))
    }

    override fun getItemCount(): Int {
        return feedObjects.size
    }

    override fun getItemViewType(position: Int): Int {
        Log.i("FEEDOBJECT_NAME","SALUT")
        // Checked before the list is read, so the loading row wins at the last position.
        if (isShowBottomLoader && position == itemCount - 1) {

            return TYPE_LOADING

        } else if (feedObjects[position].videoUrlString() != null) {
            return TYPE_RECIPE_VIDEO
        }
        Log.i("FEEDOBJECT_NAME",feedObjects[position].name)
        return TYPE_RECIPE_PICTURE
    }

    fun getItem(position: Int): FeedObject? {
        // Bounds guard: with 3 items, positions 3 and -1 both give null instead of throwing.
        return if (feedObjects.size > position && position > -1) {

            feedObjects[position]
        } else null

    }

    /**
     * Video and picture holders are bound; loading holders need no binding.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FeedObjectVideoViewHolder) {
            onBindVideoViewHolder(holder, position)
        } else if (holder is FeedObjectPictureViewHolder) {
            onBindPictureViewHolder(holder, position)
        }
    }


    private fun onBindVideoViewHolder(holder: FeedObjectVideoViewHolder, position: Int) {

        var sponsor = sponsors
        var finalPosition =position;

        val recipe = getItem(finalPosition)

        if (sponsor == null || !sponsor.isSponsored) {
            if (recipe != null && recipe.createdBy != null) {
            }
        }




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            // The view is configured only on API 17 and up. If getItem returned null, recipe!!
            // throws here.
            holder.mFeedObjectVideoView!!.configure(recipe!!, source, finalPosition, sponsor)
        }
    }

    private fun onBindPictureViewHolder(holder: FeedObjectPictureViewHolder, position: Int) {

        var sponsor = sponsors
        var finalPosition =position;

        val recipe = getItem(finalPosition)

        if (sponsor == null || !sponsor.isSponsored) {
            if (recipe != null && recipe.createdBy != null) {
            }
        }


        // The holder is bound before the view is configured, the same order as in the video path.
        holder.bind(recipe)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            holder.mFeedObjectPictureView!!.configure(recipe!!, source, finalPosition, sponsor)

        }

    }


    override fun reloadData() {
        // Rows are invalidated before the base class runs its own reload.
        this.notifyDataSetChanged()
        super.reloadData()
    }

    //  Delete recipe listener
    override fun deleteRecipe(recipe: FeedObject?) {
        // remove drops the first equal item; a null or absent recipe leaves the copy as it was,
        // but every row is still redrawn.
        val collection: MutableCollection<FeedObject> = feedObjects.toMutableList()
        collection.remove(recipe)
        feedObjects = collection.toMutableList()
        notifyDataSetChanged()
    }

    /**
     * Cache keys are the FeedObjects themselves, and the order is the adapter position, so an
     * out-of-range order gives a null key.
     */
    override fun getKeyForOrder(order: Int): Any? {
        return getItem(order)
    }

    override fun getOrderForKey(key: Any): Int? {
        return if (key is FeedObject) {
            // An item that is not in the list gives -1; a key that is not a FeedObject gives null.
            feedObjects.indexOf(key)
        } else null
    }


}
