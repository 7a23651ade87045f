/*
 * Describes an article feed entry with an optional url, taking its picture filename from the first
 * preview and naming its entity type as article.
 */
package com.landania.youmiam.model.Article

import com.landania.youmiam.model.FeedObject.FeedObject

class Article : FeedObject() {
    var url: String? = null


    /* ------------------------------------------*/
    /* MARK: - Picturable -                      */
    /* ------------------------------------------*/

    override fun picturableUrl(): String {
        return ""
    }

    override fun picturableFilename(): String {
        // An empty filename is returned when there are no previews, so indexing never runs on an
        // empty list.
        return if (previews.isNotEmpty()) previews[0].filename else ""
    }

    override fun entityName(): String {
        return "article"
    }


}
