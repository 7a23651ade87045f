/*
 * Data class for an explore category that also acts as a PicturableObject: it reports the entity
 * name "category", gives its photo as the picture filename, and never gives a URL.
 */
package com.landania.youmiam.model.explore

import com.landania.youmiam.Picturable.PicturableObject

data class Category (
        var id: Int,
        var title: String,
        var text_tags: String,
        var photo: String,
        var title_fr: String
        ) : PicturableObject{

    override fun entityName(): String {
        return "category"
    }
    override fun picturableFilename(): String? {
        return photo
    }
    override fun picturableUrl(): String? {
        return null
    }



}
