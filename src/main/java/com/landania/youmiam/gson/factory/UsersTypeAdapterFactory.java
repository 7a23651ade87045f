/*
 * Binds the list-unwrapping reader to List<User>. The anonymous TypeToken subclass keeps the
 * generic type, which List.class alone would lose.
 */
package com.landania.youmiam.gson.factory;

import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.User.User;

import java.util.List;

/**
 * Reads a list of users sent either as a bare array or inside a wrapper object.
 */
public class UsersTypeAdapterFactory extends ListTypeAdapterFactory {

    public UsersTypeAdapterFactory() {
        super(new TypeToken<List<User>>() {}.getType());
    }
}
