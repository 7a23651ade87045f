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
import com.landania.youmiam.model.User.User;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Reads a list of users sent either as a bare array or inside a wrapper object.
 */
public class UsersTypeAdapterFactory implements TypeAdapterFactory {

    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                // Applies only to List<User>; other types fall through to the default reader.
                if (type.getType().equals(new TypeToken<List<User>>() {}.getType())) {
                    JsonElement jsonElement = elementAdapter.read(in);

                    // A bare array is passed straight through; an object is unwrapped to the
                    // first array it holds, whatever its key.
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        JsonElement arrayElement = null;
                        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                            if (entry.getValue().isJsonArray()) {
                                arrayElement = entry.getValue();
                                break;
                            }
                        }
                        if (arrayElement == null) {
                            AppLogger.e("Unknown json in users type adapter factory");
                            return null;
                        }
                        jsonElement = arrayElement;
                    }

                    return delegate.fromJsonTree(jsonElement);
                } else { // back to default intended usage
                    return delegate.read(in);
                }
            }
        }.nullSafe();
    }

}
