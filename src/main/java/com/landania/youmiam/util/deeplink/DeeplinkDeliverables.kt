/*
 * Handles the deliverables deep link by opening the delivery screen with actionId as the second
 * argument and an empty string as the third.
 */
package com.landania.youmiam.util.deeplink

import android.content.Context

import com.landania.youmiam.util.ActivityUtils

internal class DeeplinkDeliverables(internal var actionId: String, internal var context: Context) : Deeplink {

    override fun handleDeeplink() {
        ActivityUtils.showDelivery(context, actionId, "")
    }

}
