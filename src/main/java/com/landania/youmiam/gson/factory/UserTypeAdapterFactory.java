/*
 * Normalizes user JSON before Gson binds a User. The profile may sit under a "0" key, the nested
 * "actual_language" object is flattened into a plain "locale" string, and the numeric "followed"
 * flag becomes a boolean. The rebuilt object goes to the next adapter in the chain, while other
 * types pass straight through.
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
import com.landania.youmiam.model.User.User;

import java.io.IOException;

public class UserTypeAdapterFactory implements TypeAdapterFactory {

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
                if (type.getRawType().equals(User.class)) {
                    JsonElement jsonElement = elementAdapter.read(in);
                    JsonObject jsonObject = jsonElement.getAsJsonObject();

                    // Read from the outer object before any descent into "0", so a flag placed
                    // beside the nested profile is still kept. Only the value 1 counts as
                    // followed.
                    boolean followed = jsonObject.has("followed") && jsonObject.get("followed").getAsInt() == 1;

                    if(jsonObject.has("0")){
                        jsonObject = jsonObject.get("0").getAsJsonObject();
                    }

                    String locale;
                    // Expects actual_language to be an object holding a string locale; without the
                    // key, the locale falls back to "en".
                    if (jsonObject.has("actual_language")) {
                        locale = jsonObject.getAsJsonObject("actual_language").get("locale").getAsString();
                        jsonObject.remove("actual_language");
                    } else {
                        locale = "EN".toLowerCase();
                    }
                    jsonObject.addProperty("locale", locale);
                    // Removing first and then adding writes the boolean in place of the old
                    // number. addProperty also runs when the key was absent, so followed is always
                    // present and false by default.
                    if(jsonObject.has("followed")) {
                        jsonObject.remove("followed");
                    }
                    jsonObject.addProperty("followed", followed);

                    return delegate.fromJsonTree(jsonObject);
                } else { // back to default intended usage
                    return delegate.read(in);
                }
            }
        }.nullSafe();
    }

}
