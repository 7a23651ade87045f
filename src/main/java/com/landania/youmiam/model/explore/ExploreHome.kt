/*
 * Data class bundling the explore home's news, categories, playlists and an untyped item list.
 */
package com.landania.youmiam.model.explore

import com.landania.youmiam.model.Playlist

data class ExploreHome (
        var news : List<News>,
        var categories : List<Category>,
        var playlists : List<Playlist>,
        var items: List<Any>

)
