/*
 * A feed entry that holds an ordered list of story pages.
 */
package com.landania.youmiam.model.Story

import com.landania.youmiam.model.FeedObject.FeedObject

class Story : FeedObject() {
    var pages: List<StoryPage> = ArrayList()
}
