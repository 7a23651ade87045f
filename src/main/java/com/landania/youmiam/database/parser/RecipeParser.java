/*
 * Converts recipes to and from rows holding a name and an is_done flag; RecipeDao and
 * ShopListRecipeDao both use it.
 */
package com.landania.youmiam.database.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.landania.youmiam.model.Recipe.Recipe;

public class RecipeParser extends AbstractParser<Recipe> {

    public RecipeParser() {
        super(new String[] {
                "name",
                "is_done"
        });
    }

    @Override
    protected void updateContentValues(ContentValues contentValues, Recipe entity) {
        contentValues.put("name", entity.getName());
        contentValues.put("is_done", entity.isDoneInShopList());
    }

    @Override
    protected void updateEntity(Recipe entity, Cursor cursor) {
        entity.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        // is_done is written as a Boolean, stored as 1 or 0, and any non-zero value reads back as
        // true.
        entity.setDoneInShopList(cursor.getInt(cursor.getColumnIndexOrThrow("is_done")) != 0);
    }

}
