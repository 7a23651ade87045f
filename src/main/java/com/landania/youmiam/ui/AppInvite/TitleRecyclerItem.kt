/*
 * Wraps a heading string as a single-column list item whose TitleRowView holder is built on the
 * first request and then reused.
 */
package com.landania.youmiam.ui.AppInvite

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.ui.ViewModel.RecyclerItem
import com.landania.youmiam.ui.ViewModel.RecyclerItem.ViewHolder

class TitleRecyclerItem
    (var title: String, context: Context) : RecyclerItem {
    // Cached after the first viewHolder() call, so every later call returns this same holder.
    private var viewHolder: ViewHolder? = null
    protected var context: Context

    init {
        this.context = context
    }

    override fun viewHolder(): RecyclerView.ViewHolder {
        if (viewHolder == null) {
            val titleRowView = TitleRowView(this.context)

            viewHolder = ViewHolder(titleRowView)
        }

        return viewHolder!!
    }

    override fun nbColumns(maxNumberOfColumns: Int): Int {
        return 1
    }

}
