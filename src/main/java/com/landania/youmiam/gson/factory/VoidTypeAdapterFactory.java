/*
 * A Gson factory that handles only the Void type. Its adapter consumes the value and yields
 * nothing, so a response body of any shape parses into null.
 */
package com.landania.youmiam.gson.factory;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets endpoints typed Void accept any answer: the value is skipped and read as null. Other types
 * go to the default adapters.
 */
public class VoidTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // Checks the raw type only; for any other type it returns null, so Gson tries the next
        // factory.
        if (!type.getRawType().equals(Void.class)) {
            return null;
        }

        // The unchecked cast holds because this branch is reached only when T is Void.
        return (TypeAdapter<T>) new TypeAdapter<Void>() {
            @Override
            public void write(JsonWriter out, Void value) throws IOException {
                // Void has no value besides null, so this always writes null.
                out.nullValue();
            }

            @Override
            public Void read(JsonReader in) throws IOException {
                // skipValue consumes the whole value, including an object or array with everything
                // nested in it, so the reader ends up just past it.
                in.skipValue();
                return null;
            }
        };
    }

}
