/*
 * Provides a list cell that shows a heading: configure writes a TitleRecyclerItem's title into
 * titleTV, and any other item type leaves the text as it was.
 */
package com.landania.youmiam.ui.AppInvite

import android.content.Context
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.landania.youmiam.R
import com.landania.youmiam.ui.ViewModel.RecyclerItem

class TitleRowView : RecyclerItem.CellView {

    @BindView(R.id.titleTextView)
    lateinit var titleTV: TextView

    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        // Inflating with this as root returns this cell, so the bind fills titleTV.
        val view = View.inflate(context, R.layout.view_title_row, this)
        ButterKnife.bind(view)
    }


    override fun configure(recyclerItem: RecyclerItem?) {
        super.configure(recyclerItem)

        if (recyclerItem is TitleRecyclerItem) {
            titleTV.text = recyclerItem.title
        }
    }
}
