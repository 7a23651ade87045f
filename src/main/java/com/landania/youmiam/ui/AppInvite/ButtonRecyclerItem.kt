/*
 * Wraps a button title as a single-column list item whose ButtonRowView holder is built on the
 * first request and reused after that.
 */
package com.landania.youmiam.ui.AppInvite

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.ui.ViewModel.RecyclerItem
import com.landania.youmiam.ui.ViewModel.RecyclerItem.ViewHolder

class ButtonRecyclerItem
    (var title: String, context: Context) : RecyclerItem {
    protected var context: Context
    // Cached after the first viewHolder() call, so every later call returns the same holder and
    // this item stays tied to one view.
    private var viewHolder: ViewHolder? = null


    init {
        this.context = context
    }

    override fun viewHolder(): RecyclerView.ViewHolder {
        if (viewHolder == null) {
            val buttonRowView = ButtonRowView(this.context)
            viewHolder = ViewHolder(buttonRowView)
        }

        return viewHolder!!
    }

    override fun nbColumns(maxNumberOfColumns: Int): Int {
        return 1
    }

}
