/*
 * Opens the delivery screen from an actionId made of hyphen-separated parts.
 */
package com.landania.youmiam.util.deeplink

import android.content.Context

import com.landania.youmiam.util.ActivityUtils
import com.landania.youmiam.util.FeedUtils

internal class DeeplinkDelivery(internal var actionId: String, internal var context: Context, internal var feedSource: FeedUtils.Source) : Deeplink {

    override fun handleDeeplink() {
        val infos = actionId.split("-")
        // The parts go in reversed order: "a-b" calls showDelivery(context, "b", "a"). Any parts
        // after the second are ignored, and with no hyphen infos[1] throws
        // IndexOutOfBoundsException.
        ActivityUtils.showDelivery(context, infos[1], infos[0])
    }

}
