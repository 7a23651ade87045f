/*
 * Converts shopping-list ingredients to and from rows of their table. Scalar fields map one to
 * one, with booleans stored as 1 or 0 and read back as non-zero. The grouped quantities and the
 * servings lists are each flattened into one text column joined with {;|;} and split apart again
 * on read.
 */
package com.landania.youmiam.database.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.landania.youmiam.model.Ingredient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class IngredientParser extends AbstractParser<Ingredient> {

    public IngredientParser() {
        super(new String[] {
                "name",
                "description",
                "quantities",
                "photo_url",
                "servings",
                "is_done",
                "is_manual",
                "recipe_id"
        });
    }

    @Override
    protected void updateContentValues(ContentValues contentValues, Ingredient entity) {
        contentValues.put("name", entity.getName());
        contentValues.put("description", entity.getDescription());
        // The filename is stored in the photo_url column and read back from it.
        contentValues.put("photo_url", entity.getFilename());
        contentValues.put("is_done", entity.isDoneInShopList());
        contentValues.put("is_manual", entity.isManualInShopList());
        contentValues.put("recipe_id", entity.getRecipeId());
        // StringUtils.join puts the separator between the elements' string forms, so quantities
        // ["200 g", "1 cup"] become "200 g{;|;}1 cup" and servings [4, 6] become "4{;|;}6".
        String quantities = StringUtils.join(entity.getGroupedQuantities(), "{;|;}");
        contentValues.put("quantities", quantities);
        String servings = StringUtils.join(entity.getServings(), "{;|;}");
        contentValues.put("servings", servings);
    }

    @Override
    protected void updateEntity(Ingredient entity, Cursor cursor) {
        entity.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        entity.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        entity.setFilename(cursor.getString(cursor.getColumnIndexOrThrow("photo_url")));
        entity.setDoneInShopList(cursor.getInt(cursor.getColumnIndexOrThrow("is_done")) != 0);
        entity.setManualInShopList(cursor.getInt(cursor.getColumnIndexOrThrow("is_manual")) != 0);
        entity.setRecipeId(cursor.getLong(cursor.getColumnIndexOrThrow("recipe_id")));
        // StringUtils.split treats each character of the separator string as a separator and drops
        // empty pieces, so "200 g{;|;}1 cup" gives ["200 g", "1 cup"], and a stored value
        // containing {, ;, | or } is cut at that character as well.
        String[] quantitiesArray = StringUtils.split(cursor.getString(cursor.getColumnIndexOrThrow("quantities")), "{;|;}");
        entity.setGroupedQuantities(new ArrayList<>(Arrays.asList(quantitiesArray)));

        // Servings may carry list brackets; unparsable values are skipped
        String[] servingsArray = StringUtils.split(cursor.getString(cursor.getColumnIndexOrThrow("servings")), "{;|;}");
        List<Long> servingsList = new ArrayList<>();
        for(String serving : servingsArray) {
            // For example "[4" becomes "4" and is kept as 4, while "abc" or " 4" throws
            // NumberFormatException and is dropped.
            if (serving.contains("[")) {
                serving = serving.replace("[", "");
            }
            if (serving.contains("]")) {
                serving = serving.replace("]", "");
            }

            try {
                Long servingLong = Long.valueOf(serving);
                servingsList.add(servingLong);
            } catch (NumberFormatException nfe) {
            }
        }
        entity.setServings(servingsList);
    }

}
