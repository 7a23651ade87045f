/*
 * Builds a FeedObjectComment from a JSON object, filling id, text, author, timestamps and the
 * checked flag when present. Author and dates are handed to the Gson context, so the adapters
 * registered for User and Date decide how they are read. The text is converted from HTML to plain
 * text, and formatComment is called only after every field is filled.
 */
package com.landania.youmiam.gson.deserializer;

import android.text.Html;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;
import com.landania.youmiam.model.User.User;

import java.lang.reflect.Type;
import java.util.Date;

public class FeedObjectCommentDeserializer extends AbstractDeserializer<FeedObjectComment> {

    private static final String CHECKED = "checked";

    @Override
    public FeedObjectComment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        FeedObjectComment comment = new FeedObjectComment();
        if (jsonObject.has("id")) {
            comment.setRemoteId(jsonObject.get("id").getAsLong());
        }
        if (jsonObject.has("text")) {
            String text = jsonObject.get("text").getAsString();
            // Html.fromHtml removes tags and decodes entities, so "<b>a &amp; b</b>" is stored as
            // "a & b".
            text = Html.fromHtml(text).toString();
            comment.setText(text);
        }
        if (jsonObject.has("created_by")) {
            // Delegated to the context so the User adapter registered with Gson parses the nested
            // author object.
            User user = context.deserialize(jsonObject.get("created_by"), new TypeToken<User>(){}.getType());
            comment.setAuthor(user);
        }
        if (jsonObject.has("created_at")) {
            // If the Date adapter returns null on a bad value, the timestamp stays null instead of
            // aborting the comment.
            Date createdAt = context.deserialize(jsonObject.get("created_at"), new TypeToken<Date>(){}.getType());
            comment.setCreatedAt(createdAt);
        }
        if (jsonObject.has("updated_at")) {
            Date updatedAt = context.deserialize(jsonObject.get("updated_at"), new TypeToken<Date>(){}.getType());
            comment.setUpdatedAt(updatedAt);
        }

        if (jsonObject.has(CHECKED)) {
            // Unlike Gson's coercing number reads, getAsBoolean treats any string other than
            // "true" (case-insensitive) as false.
            boolean checked = jsonObject.get(CHECKED).getAsBoolean();
            comment.setChecked(checked);
        }

        // Called last, so it sees the text and other fields already set above.
        comment.formatComment();

        return comment;
    }

}
