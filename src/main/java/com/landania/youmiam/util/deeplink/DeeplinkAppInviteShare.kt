/*
 * Handles the invite-share deep link by asking LocalBroadcastUtils to push the app invite share
 * fragment with the stored context.
 */
package com.landania.youmiam.util.deeplink

import android.content.Context

import com.landania.youmiam.util.LocalBroadcastUtils

internal class DeeplinkAppInviteShare(internal var context: Context) : Deeplink {

    override fun handleDeeplink() {
        LocalBroadcastUtils.pushAppInviteShareFragment(context)
    }

}
