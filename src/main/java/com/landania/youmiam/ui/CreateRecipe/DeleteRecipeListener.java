/*
 * Callback through which a listener is asked to delete a given feed object.
 */
package com.landania.youmiam.ui.CreateRecipe;

import com.landania.youmiam.model.FeedObject.FeedObject;

public interface DeleteRecipeListener {
    void deleteRecipe(FeedObject feedObject);
}
