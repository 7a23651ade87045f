/*
 * Unwraps the envelope that surrounds feed object lists. For the exact type List<FeedObject>, a
 * JSON object is replaced by the value of the first known key it contains, and the next adapter in
 * Gson's chain binds that value. A JSON array, or any other non-object value, is passed through as
 * is. Other types are read and written with no change.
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
import com.landania.youmiam.logger.AppLogger;
import com.landania.youmiam.model.FeedObject.FeedObject;

import java.io.IOException;
import java.util.List;

public class FeedObjectsTypeAdapterFactory implements TypeAdapterFactory {
    private static final String ITEMS = "items";
    private static final String RECIPES = "recipes";

    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // Wrapped in nullSafe, so a JSON null yields null without entering read, and a null value
        // is written as JSON null.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (type.getType().equals(new TypeToken<List<FeedObject>>() {}.getType())) {
                    // The whole value is read into a tree first so its keys can be inspected
                    // before binding.
                    JsonElement jsonElement = elementAdapter.read(in);

                    if(jsonElement.isJsonObject()) {

                        JsonObject jsonObject = jsonElement.getAsJsonObject();

                        // Keys are tried in a fixed order and only the first hit counts, so
                        // {"book":[...],"items":[...]} yields the book value and ignores items.
                        if (jsonObject.has("entity")) {
                            jsonElement = jsonObject.get("entity");
                        } else if (jsonObject.has("recommended")) {
                            jsonElement = jsonObject.get("recommended");
                        } else if (jsonObject.has("book")) {
                            jsonElement = jsonObject.get("book");
                        } else if (jsonObject.has("miams")) {
                            jsonElement = jsonObject.get("miams");
                        } else if (jsonObject.has(ITEMS)) {
                            jsonElement = jsonObject.get(ITEMS);
                        } else if (jsonObject.has(RECIPES)) {
                            jsonElement = jsonObject.get(RECIPES);
                        } else if (jsonObject.has("shoppingList")) {
                            jsonElement = jsonObject.get("shoppingList");
                        } else {
                            // An object with none of these keys is logged and read as null rather
                            // than failing.
                            AppLogger.e("Unknown json in feedObject type adapter factory");
                            return null;
                        }
                    }

                    return delegate.fromJsonTree(jsonElement);
                } else { // back to default intended usage
                    return delegate.read(in);
                }
            }
        }.nullSafe();
    }

}
