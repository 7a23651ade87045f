/*
 * Prepares notification JSON for binding to WebNotification. Numeric 0/1 flags become booleans,
 * and a numeric followback code becomes a string. The free "text" field is scanned for embedded
 * user and recipe link markup, whose name and id are added as nested "user" and "recipe" objects.
 * Each step edits the same JsonObject in place, and addProperty replaces any existing key of the
 * same name. The edited object then goes to the next adapter in Gson's chain; other types are read
 * and written without change.
 */
package com.landania.youmiam.gson.factory;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.landania.youmiam.model.RegExLink.RecipeLink;
import com.landania.youmiam.model.RegExLink.RegExLink;
import com.landania.youmiam.model.RegExLink.UserLink;
import com.landania.youmiam.model.WebNotification.WebNotification;

import java.io.IOException;

public class WebNotificationTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (type.getRawType().equals(WebNotification.class)) {
                    JsonElement jsonElement = elementAdapter.read(in);
                    JsonObject jsonObject = null;
                    if(jsonElement.isJsonObject()) {
                        jsonObject = jsonElement.getAsJsonObject();

                        // Only the value 1 becomes true; 0, 2 or any other number becomes false.
                        if (jsonObject.has("clicked")) {
                            int clickedInt = jsonObject.get("clicked").getAsInt();
                            if (clickedInt == 1)
                                jsonObject.addProperty("clicked", true);
                            else
                                jsonObject.addProperty("clicked", false);

                        }

                        if (jsonObject.has("viewed")) {
                            int viewedInt = jsonObject.get("viewed").getAsInt();
                            if (viewedInt == 1)
                                jsonObject.addProperty("viewed", true);
                            else
                                jsonObject.addProperty("viewed", false);
                        }

                        if (jsonObject.has("followback")) {
                            int followback = jsonObject.get("followback").getAsInt();
                            // Codes 0 to 2 are rewritten as strings; any other code stays a number
                            // in the tree.
                            switch (followback) {
                                case 0:
                                    jsonObject.addProperty("followback", "0");
                                    break;
                                case 1:
                                    jsonObject.addProperty("followback", "1");
                                    break;
                                case 2:
                                    jsonObject.addProperty("followback", "2");
                                    break;
                            }
                        }


                        if (jsonObject.has("picto_right")) {
                            // Re-adding the value read through getAsString stores a numeric picto
                            // in its string form, so 12 becomes "12".
                            String picto = jsonObject.get("picto_right").getAsString();
                            jsonObject.addProperty("picto_right", picto);
                        }


                        if (jsonObject.has("text")) {
                            String text = jsonObject.get("text").getAsString();

                            // A fresh UserLink is filled from the text only when both its start
                            // and end markers occur in it; otherwise it stays as constructed.
                            RegExLink RegExLink = new UserLink();
                            if (text.contains(RegExLink.getRegExLinkStart()) && text.contains(RegExLink.getRegExLinkEnd())) {
                                RegExLink.updateRegExLinkFromRegExString(text);
                            }
                            // The user object is added whenever text is present, even with no link
                            // markup. In that case its id is whatever the unfilled link returns.
                            JsonObject user = new JsonObject();
                            if (RegExLink.getName() != null) {
                                user.addProperty("username", RegExLink.getName());
                            }
                            user.addProperty("id", RegExLink.getId());
                            jsonObject.add("user", user);

                            // The same variable is reused for a RecipeLink, which is parsed with
                            // its own start and end markers from the same text.
                            RegExLink = new RecipeLink();
                            if (text.contains(RegExLink.getRegExLinkStart()) && text.contains(RegExLink.getRegExLinkEnd())) {
                                RegExLink.updateRegExLinkFromRegExString(text);

                            }

                            // Mirrors the user object: the name is added only when one was parsed,
                            // the id always, and the result is stored under "recipe".
                            JsonObject recipe = new JsonObject();
                            if (RegExLink.getName() != null) {
                                recipe.addProperty("name", RegExLink.getName());
                            }
                            recipe.addProperty("id", RegExLink.getId());
                            jsonObject.add("recipe", recipe);
                        }
                    }

                    return delegate.fromJsonTree(jsonObject);
                } else { // back to default intended usage
                    return delegate.read(in);
                }
            }
        }.nullSafe();
    }
}
