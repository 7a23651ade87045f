/*
 * Provides a list cell with one full-width button. configure copies a ButtonRecyclerItem's title
 * onto the button, and a tap goes to LocalBroadcastUtils.pushAppInviteShareFragment instead of
 * calling a fragment directly, so the cell needs no reference to the screen that holds it.
 */
package com.landania.youmiam.ui.AppInvite

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.landania.youmiam.R
import com.landania.youmiam.ui.ViewModel.RecyclerItem
import com.landania.youmiam.util.LocalBroadcastUtils

class ButtonRowView : RecyclerItem.CellView {

    @BindView(R.id.button)
    lateinit var button: Button

    constructor(context: Context) : super(context) {
        init(context)
    }

    private fun init(context: Context) {
        val view = View.inflate(context, R.layout.view_button_row, this)
        // View.inflate with this as root returns this cell, so the bind fills button and wires
        // buttonTapped.
        ButterKnife.bind(view)
    }

    @OnClick(R.id.button)
    protected fun buttonTapped() {
        LocalBroadcastUtils.pushAppInviteShareFragment(context)
    }

    override fun configure(recyclerItem: RecyclerItem?) {
        super.configure(recyclerItem)

        // Items of other types leave the button's text and layout unchanged.
        if (recyclerItem is ButtonRecyclerItem) {
            button.text = recyclerItem.title

            // Uses width MATCH_PARENT with weight 1.0, so the button fills the row in the parent
            // LinearLayout.
            val buttonparam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f)

            button.layoutParams = buttonparam

        }
    }
}
