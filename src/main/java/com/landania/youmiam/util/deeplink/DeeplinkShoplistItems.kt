/*
 * Adds recipes from a comma-separated id list to the shopping list. All ids are parsed first, then
 * one call to the user service sends every item. Only a successful response pushes the shoplist
 * screen.
 */
package com.landania.youmiam.util.deeplink

import android.content.Context

import com.landania.youmiam.Application
import com.landania.youmiam.util.BundleUtils
import com.landania.youmiam.util.FeedUtils
import com.landania.youmiam.util.LocalBroadcastUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DeeplinkShoplistItems(internal var actionId: String, internal var context: Context, internal var feedSource: FeedUtils.Source) : Deeplink {

    override fun handleDeeplink() {
        val tempItems = ArrayList<HashMap<String, Any>>()

        for (idString in actionId.split(",")) {
            // All spaces are removed, so "12, 34" yields the ids 12 and 34.
            val trimmedId = idString.replace(" ", "")
            // A non-numeric or empty entry ends the deep link before any request is sent.
            val id = trimmedId.toIntOrNull() ?: return
            // Every item is sent as not sponsored, with deepness 0.
            val objectDict = hashMapOf<String, Any>("id" to id,"sponsored" to false,"deepness" to 0)
            tempItems.add(objectDict)
        }

        Application.getRestClient().userServiceImpl.putShoppingListItems(tempItems, object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // isSuccessful covers HTTP codes 200 to 299. The shoplist is pushed with source
                // RECIPE_SHOPLIST, not with feedSource.
                if (response.isSuccessful()) {
                    val builder = BundleUtils.Builder(FeedUtils.Source.RECIPE_SHOPLIST)
                    LocalBroadcastUtils.pushShoplist(context, builder)
                }
            }

            // Network failures are ignored, so nothing is shown to the user.
            override fun onFailure(call: Call<Void>, t: Throwable) {}
        })
    }
}
