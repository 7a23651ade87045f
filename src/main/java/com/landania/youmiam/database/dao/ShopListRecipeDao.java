/*
 * Keeps recipes added to the shopping list in shoplist_recipes, parsed by RecipeParser, and tracks
 * each one's is_done flag.
 */
package com.landania.youmiam.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.database.parser.RecipeParser;
import com.landania.youmiam.model.Recipe.Recipe;

import java.util.List;

public class ShopListRecipeDao extends AbstractDao<Recipe, RecipeParser> {

    public ShopListRecipeDao(SQLiteDatabase db) {
        super(db, "shoplist_recipes");
    }

    public List<Recipe> findAllUndones() {
        // Booleans put into ContentValues are stored as 1 or 0, so this returns the rows not yet
        // marked done.
        Cursor cursor = query("is_done = 0", null, null, null, null);
        return getListFromCursorAndClose(cursor);
    }

    public void updateDoneStatus(Recipe recipe) {
        // Writes only is_done, matched on the recipe's local _id; a null recipe is ignored.
        if (recipe != null) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_done", recipe.isDoneInShopList());
            update(recipe, contentValues);
        }
    }

    public void updateDoneStatus(long id, boolean done) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_done", done);
        update(id, contentValues);
    }

    public void updateDoneStatusForAll() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_done", true);
        // A null where clause makes the update apply to every row in the table.
        mDb.update(mTableName, contentValues,  null, null);
    }
}
