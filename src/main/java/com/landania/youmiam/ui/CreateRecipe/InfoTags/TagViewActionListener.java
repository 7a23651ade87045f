/*
 * Click actions that a tag chip sends to its item.
 */
package com.landania.youmiam.ui.CreateRecipe.InfoTags;

public interface TagViewActionListener {

    void didDeleteTag();
    void didSelectTag();

}
