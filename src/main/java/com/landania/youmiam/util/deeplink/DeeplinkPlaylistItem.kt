/*
 * Handles a playlist deep link by building a bundle for feedSource with the playlist id and
 * pushing the playlist fragment through LocalBroadcastUtils.
 */
package com.landania.youmiam.util.deeplink

import android.content.Context

import com.landania.youmiam.util.BundleUtils
import com.landania.youmiam.util.FeedUtils
import com.landania.youmiam.util.LocalBroadcastUtils

internal class DeeplinkPlaylistItem(internal var playlistId: Long, internal var context: Context, internal var feedSource: FeedUtils.Source) : Deeplink {

    override fun handleDeeplink() {
        val builder = BundleUtils.Builder(feedSource).playlistId(playlistId)
        LocalBroadcastUtils.pushPlaylistFragment(context, builder)
    }

}
