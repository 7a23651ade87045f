/*
 * Stores users in the users table and adds updateInfos, which rewrites the profile columns of an
 * existing row matched by its local _id.
 */
package com.landania.youmiam.database.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.landania.youmiam.database.parser.UserParser;
import com.landania.youmiam.model.User.User;

public class UserDao extends AbstractDao<User, UserParser> {

    public UserDao(SQLiteDatabase db) {
        super(db, "users");
    }

    public void updateInfos(User entity) {
        // Writes the same columns as UserParser except facebook_id and logged_user, so those keep
        // their stored values; the model's city goes into the location column.
        ContentValues contentValues = new ContentValues();
        contentValues.put("username", entity.getUsername());
        contentValues.put("picture_url", entity.getPictureUrl());
        contentValues.put("picture_filename", entity.getPictureFilename());
        contentValues.put("firstname", entity.getFirstname());
        contentValues.put("lastname", entity.getLastname());
        contentValues.put("slug", entity.getSlug());
        contentValues.put("email", entity.getEmail());
        contentValues.put("description", entity.getDescription());
        contentValues.put("website", entity.getWebsite());
        contentValues.put("location", entity.getCity());
        contentValues.put("locale", entity.getLocale());
        contentValues.put("popup_mail", entity.getPopupMail());
        update(entity, contentValues);
    }

}
