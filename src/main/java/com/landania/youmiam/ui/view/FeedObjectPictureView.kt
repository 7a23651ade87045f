/*
 * Shows a picture feed item. After the shared FeedObjectView setup, it loads the recipe's logo URL
 * into the raw image view with Picasso.
 */
package com.landania.youmiam.ui.view

import android.content.Context
import android.widget.ImageView

import com.landania.youmiam.R
import com.landania.youmiam.model.FeedObject.FeedObject
import com.landania.youmiam.model.Sponsor.Sponsor
import com.landania.youmiam.util.FeedUtils
import com.landania.youmiam.util.UrlUtils
import com.squareup.picasso.Picasso

/**
 * It handles picture content type
 */
class FeedObjectPictureView(c: Context) : FeedObjectView(c) {

    override fun configure(recipe: FeedObject, source: FeedUtils.Source, position: Int, sponsor: Sponsor?) {
        super.configure(recipe, source, position, sponsor)
        val url = UrlUtils.recipeLogo(recipe)
        // The lookup is cast with as, so recipe_image_raw must resolve to an ImageView in this
        // view's hierarchy or the cast throws; Picasso fills the image after configure returns.
        Picasso.with(context).load(url).into(this.findViewById(R.id.recipe_image_raw) as ImageView)
    }

}
