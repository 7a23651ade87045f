/*
 * Handles the invite-friends deep link by asking LocalBroadcastUtils to push the app invite
 * friends fragment with the stored context.
 */
package com.landania.youmiam.util.deeplink

import android.content.Context

import com.landania.youmiam.util.LocalBroadcastUtils

internal class DeeplinkAppInviteFriends(internal var context: Context) : Deeplink {

    override fun handleDeeplink() {
        LocalBroadcastUtils.pushAppInviteFriendsFragment(context)
    }

}
