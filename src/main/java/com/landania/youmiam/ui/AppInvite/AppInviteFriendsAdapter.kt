/*
 * Builds a single-column invite list with one row per user, then a title row that counts progress
 * toward the invite reward, then a share-link button row. refreshWithUsers rebuilds these rows and
 * notifies the list. getItemViewType gives each distinct item object its own view type.
 * onCreateViewHolder maps that type back to the item and asks it for its holder. onBindViewHolder
 * then configures the holder's cell with the row at that position.
 */
package com.landania.youmiam.ui.AppInvite

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.R
import com.landania.youmiam.model.User.User
import com.landania.youmiam.ui.ViewModel.RecyclerItem
import com.landania.youmiam.ui.adapter.AbstractRecyclerAdapter

class AppInviteFriendsAdapter(private val context: Context) : AbstractRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order, cleared and rebuilt on each refresh; items exposes them without
     * allowing changes.
     */
    private val mutableItems = ArrayList<RecyclerItem>()
    /**
     * Every item ever shown, indexed by its view type.
     */
    private val viewTypeItems = ArrayList<RecyclerItem>()
    /**
     * Number of users needed before the title switches from a countdown to the victory text.
     */
    private val numberOfInvitsBeforeReward = 10

    val items: List<RecyclerItem>
        get() = mutableItems

    init {
        this.maxNumberColumns = 1
    }

    fun refreshWithUsers(users: List<User>) {
        mutableItems.clear()

        for (aUser in users) {
            val userRecyclerItem = UserRecyclerItem(aUser, context)
            mutableItems.add(userRecyclerItem)
        }

        val titleItem = TitleRecyclerItem(titleText(users), context)
        mutableItems.add(titleItem)

        val buttonTitle = context.resources.getString(R.string.app_invite_share_link)
        val buttonItem = ButtonRecyclerItem(buttonTitle, context)
        mutableItems.add(buttonItem)

        notifyDataSetChanged()
    }

    fun titleText(users: List<User>): String {
        val text: String
        val numberOfLinkUsed = users.size
        // With 7 users, the plural text is formatted with 3. With 9 users, the singular text is
        // used. With 10 or more users, the victory text is formatted with 10.
        if (numberOfLinkUsed < numberOfInvitsBeforeReward) {
            val nbMissingInvits = numberOfInvitsBeforeReward - numberOfLinkUsed
            if (nbMissingInvits == 1) {
                text = context.resources
                    .getString(R.string.app_invite_many_friends_used_link_count_singular)
            } else {
                text = String.format(
                    context.resources
                        .getString(R.string.app_invite_many_friends_used_link_count_plural),
                    nbMissingInvits
                )
            }
        } else {
            text = String.format(
                context.resources.getString(R.string.app_invite_many_friends_used_link_count_victory),
                numberOfInvitsBeforeReward
            )
        }
        return text
    }

    public override fun getItemViewType(position: Int): Int {
        // Each item gets its own view type, so onCreateViewHolder can look up the exact item and
        // ask it for its own cached holder, wherever the item stands after a refresh.
        val anItem = mutableItems[position]
        // Items are compared by identity, so new item objects created by a later refresh are given
        // new view types.
        val viewType = viewTypeItems.indexOfFirst { it === anItem }
        if (viewType >= 0) {
            return viewType
        }
        viewTypeItems.add(anItem)
        return viewTypeItems.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is an index into viewTypeItems, so only values returned by getItemViewType
        // are valid here.
        val anItem = viewTypeItems[viewType]
        return anItem.viewHolder()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val anItem = mutableItems[position]
        // Holders that are not RecyclerItem.ViewHolder are left unconfigured.
        if (holder is RecyclerItem.ViewHolder) {
            holder.cellView.configure(anItem)
        }
    }

    override fun getItemCount(): Int {
        return mutableItems.size
    }
}
