/*
 * Converts users to and from rows of the users table, field by field in both directions. The
 * model's city maps to the location column, logged_user is stored as 1 or 0 and read back as
 * non-zero, and all other profile fields are text. Reading popup_mail is guarded, so an error
 * there is printed and the rest of the user is still returned.
 */
package com.landania.youmiam.database.parser;

import android.content.ContentValues;
import android.database.Cursor;

import com.landania.youmiam.model.User.User;

public class UserParser extends AbstractParser<User> {

    public UserParser() {
        super(new String[]{
                "username",
                "picture_url",
                "picture_filename",
                "firstname",
                "lastname",
                "slug",
                "email",
                "description",
                "website",
                "location",
                "locale",
                "facebook_id",
                "logged_user",
                "popup_mail"
        });
    }

    @Override
    protected void updateContentValues(ContentValues contentValues, User entity) {
        // Unlike the write in UserDao.updateInfos, this includes facebook_id and logged_user, so a
        // user saved through AbstractDao.save stores them too.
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
        contentValues.put("facebook_id", entity.getFacebookId());
        contentValues.put("logged_user", entity.isLoggedUser());
        contentValues.put("popup_mail", entity.getPopupMail());
    }

    @Override
    protected void updateEntity(User entity, Cursor cursor) {
        entity.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
        entity.setPictureUrl(cursor.getString(cursor.getColumnIndexOrThrow("picture_url")));
        entity.setPictureFilename(cursor.getString(cursor.getColumnIndexOrThrow("picture_filename")));
        entity.setFirstname(cursor.getString(cursor.getColumnIndexOrThrow("firstname")));
        entity.setLastname(cursor.getString(cursor.getColumnIndexOrThrow("lastname")));
        entity.setSlug(cursor.getString(cursor.getColumnIndexOrThrow("slug")));
        entity.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
        entity.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        entity.setWebsite(cursor.getString(cursor.getColumnIndexOrThrow("website")));
        // The location column holds the city in both directions, matching what updateContentValues
        // writes.
        entity.setCity(cursor.getString(cursor.getColumnIndexOrThrow("location")));
        entity.setLocale(cursor.getString(cursor.getColumnIndexOrThrow("locale")));
        entity.setFacebookId(cursor.getString(cursor.getColumnIndexOrThrow("facebook_id")));
        entity.setLoggedUser(cursor.getInt(cursor.getColumnIndexOrThrow("logged_user")) != 0);
        // If reading popup_mail throws, for example when the column is missing from the cursor,
        // the stack trace is printed and popupMail keeps whatever value the new entity already
        // had.
        try {
            entity.setPopupMail(cursor.getString(cursor.getColumnIndexOrThrow("popup_mail")));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
