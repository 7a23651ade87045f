/*
 * Opens a story from a deeplink by turning the action id into an integer story id and pushing a
 * story fragment through a local broadcast.
 */
package com.landania.youmiam.util.deeplink

import android.content.Context
import com.landania.youmiam.util.BundleUtils
import com.landania.youmiam.util.FeedUtils
import com.landania.youmiam.util.LocalBroadcastUtils

class DeeplinkStory constructor
    (internal var actionId: String, internal var context: Context,
     internal var feedSource: FeedUtils.Source) : Deeplink {

    override fun handleDeeplink() {
        val builder: BundleUtils.Builder = BundleUtils.Builder(feedSource)
                .storyId(actionId.toIntOrNull() ?: return)
        LocalBroadcastUtils.pushStoryFragment(context, builder)
    }
}
