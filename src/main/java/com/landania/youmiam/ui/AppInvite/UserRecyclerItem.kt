/*
 * Wraps a User as a single-column list item, building its UserRowView holder once on the first
 * request and returning that holder after that.
 */
package com.landania.youmiam.ui.AppInvite

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.model.User.User
import com.landania.youmiam.ui.ViewModel.RecyclerItem
import com.landania.youmiam.ui.ViewModel.RecyclerItem.ViewHolder
import com.landania.youmiam.ui.view.UserRowView

class UserRecyclerItem
    (var user: User, context: Context) : RecyclerItem {
    private var viewHolder: ViewHolder? = null
    protected var context: Context


    init {
        this.context = context
    }

    override fun viewHolder(): RecyclerView.ViewHolder {
        if (viewHolder == null) {
            val userRowView = UserRowView(this.context)
            // These RecyclerView params make the row fill the list's width and wrap its height
            // when the holder is attached.
            val params = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
            userRowView.layoutParams = params

            viewHolder = ViewHolder(userRowView)
        }

        return viewHolder!!
    }

    // Always one column, whatever maxNumberOfColumns is, so each user takes a whole row.
    override fun nbColumns(maxNumberOfColumns: Int): Int {
        return 1
    }

}
