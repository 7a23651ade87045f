/*
 * Wraps a FeedObjectVideoView in a RecyclerView holder. The view is stored in init, and pause,
 * resume and stop are passed straight on to that view's methods of the same names.
 */
package com.landania.youmiam.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView

import com.landania.youmiam.ui.view.FeedObjectVideoView

class FeedObjectVideoViewHolder(v: FeedObjectVideoView) : RecyclerView.ViewHolder(v) {
    var mFeedObjectVideoView: FeedObjectVideoView? = null

    init {
        mFeedObjectVideoView = v
    }

    fun pause() {
        mFeedObjectVideoView?.pause()
    }

    fun resume() {
        mFeedObjectVideoView?.resume()
    }

    fun stop() {
        mFeedObjectVideoView?.stop()
    }
}
