/*
 * Binds the list-unwrapping reader to List<Ingredient>. The anonymous TypeToken subclass keeps the
 * generic type, which List.class alone would lose.
 */
package com.landania.youmiam.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.Ingredient;

import java.util.List;

/**
 * Reads a list of ingredients sent either as a bare array or inside a wrapper object.
 */
public class IngredientTypeAdapterFactory extends ListTypeAdapterFactory {

    public IngredientTypeAdapterFactory() {
        super(new TypeToken<List<Ingredient>>() {}.getType());
    }
}
