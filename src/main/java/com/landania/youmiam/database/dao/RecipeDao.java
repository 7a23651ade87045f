/*
 * Binds Recipe entities and RecipeParser to the recipes table, using only the generic operations
 * of AbstractDao.
 */
package com.landania.youmiam.database.dao;

import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.database.parser.RecipeParser;
import com.landania.youmiam.model.Recipe.Recipe;

public class RecipeDao extends AbstractDao<Recipe, RecipeParser> {

    public RecipeDao(SQLiteDatabase db) {
        super(db, "recipes");
    }

}
