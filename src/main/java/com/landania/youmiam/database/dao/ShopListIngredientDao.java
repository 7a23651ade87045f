/*
 * Stores shopping-list ingredients in shoplist_ingredients, linked to a recipe through recipe_id,
 * which holds the recipe's local id. Besides lookup and deletion by recipe, it propagates done
 * flags: updateDoneStatusForRecipe copies the recipe's flag to every ingredient it loads and
 * writes each one through updateDoneStatus.
 */
package com.landania.youmiam.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.database.parser.IngredientParser;
import com.landania.youmiam.model.Ingredient;
import com.landania.youmiam.model.Recipe.Recipe;

import java.util.List;

public class ShopListIngredientDao extends AbstractDao<Ingredient, IngredientParser> {

    public ShopListIngredientDao(SQLiteDatabase db) {
        super(db, "shoplist_ingredients");
    }


    public List<Ingredient> findAllForRecipe(Recipe recipe) {
        // Filters on the recipe's local id from getId, so the recipe must already carry the id of
        // its stored row.
        Cursor cursor = query("recipe_id = ?", new String[]{String.valueOf(recipe.getId())}, null, null, null);
        return getListFromCursorAndClose(cursor);
    }

    public void deleteAllForRecipe(Recipe recipe) {
        delete("recipe_id = ?", new String[]{String.valueOf(recipe.getId())});
    }

    public void updateDoneStatusForRecipe(Recipe recipe) {
        List<Ingredient> ingredients = findAllForRecipe(recipe);
        for (Ingredient ingredient : ingredients) {
            ingredient.setDoneInShopList(recipe.isDoneInShopList());
            updateDoneStatus(ingredient);
        }
    }

    public void updateDoneStatus(Ingredient ingredient){
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_done", ingredient.isDoneInShopList());
        // Updates by the ingredient's local _id, so it must come from the database, and by the ids
        // of the rows merged into it on the whole list.
        update(ingredient, contentValues);
        // Each grouped id gets its own UPDATE with the same is_done value; an empty list leaves
        // only the ingredient's own row changed.
        for (Long id : ingredient.getGroupedIds()) {
            update(id, contentValues);
        }
    }

}
