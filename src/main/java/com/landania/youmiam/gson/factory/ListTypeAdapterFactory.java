/*
 * A Gson factory that handles only one exact list type and reads it whether the JSON is a bare
 * array or an object that holds one. create checks the type, then builds an adapter that reads the
 * whole value as a tree, unwraps it if needed and hands the array to the adapter Gson would
 * otherwise have used. Writing is left entirely to that adapter. Subclasses only choose the list
 * type.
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

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * Reads a list of one type sent either as a bare array or inside a wrapper object; other types
 * are left to the other readers.
 */
public abstract class ListTypeAdapterFactory implements TypeAdapterFactory {

    /**
     * Compared with equals against the requested type, so List<Ingredient> matches, but
     * ArrayList<Ingredient> or a raw List does not.
     */
    private final Type mListType;

    protected ListTypeAdapterFactory(Type listType) {
        mListType = listType;
    }

    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        if (!type.getType().equals(mListType)) {
            return null;
        }
        // The delegate is the adapter Gson picks when this factory is skipped, so fromJsonTree
        // below does not loop back into this adapter.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        // nullSafe wraps the adapter so that a JSON null reads as null and a null list writes as
        // null, without reaching read or write.
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // The whole value is read into memory as a tree first, because its shape decides
                // how it is read.
                JsonElement jsonElement = elementAdapter.read(in);

                // A bare array is passed straight through; an object is unwrapped to the first
                // array it holds, whatever its key.
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    JsonElement arrayElement = null;
                    // Keys are walked in the order Gson stored them. With {"meta": [...], "items":
                    // [...]}, the meta array is the one that gets read.
                    for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                        if (entry.getValue().isJsonArray()) {
                            arrayElement = entry.getValue();
                            break;
                        }
                    }
                    if (arrayElement == null) {
                        AppLogger.e("Unknown json for " + mListType);
                        // Logs and returns null instead of throwing, so the caller receives a null
                        // list.
                        return null;
                    }
                    jsonElement = arrayElement;
                }

                // A value that is neither an object nor an array, such as a string, goes to the
                // delegate unchanged, and the delegate decides whether it fails.
                return delegate.fromJsonTree(jsonElement);
            }
        }.nullSafe();
    }
}
