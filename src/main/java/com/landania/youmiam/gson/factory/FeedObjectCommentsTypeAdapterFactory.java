/*
 * Reshapes the JSON for a list of feed object comments before Gson binds it. When the requested
 * type is exactly List<FeedObjectComment>, the incoming object's "global" array and every array
 * inside "steps" are flattened into one array. The next adapter in Gson's chain then binds that
 * array. Any other type is read and written unchanged by that next adapter.
 */
package com.landania.youmiam.gson.factory;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.landania.youmiam.model.FeedObject.FeedObjectComment;

import java.io.IOException;
import java.util.List;

public class FeedObjectCommentsTypeAdapterFactory implements TypeAdapterFactory {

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
                // Matching uses the full generic type, so a raw List or a list of another element
                // type falls through to the plain read.
                if (type.getType().equals(new TypeToken<List<FeedObjectComment>>() {
                }.getType())) {
                    JsonElement jsonElement = elementAdapter.read(in);
                    // The payload must be a JSON object here; a bare array makes getAsJsonObject
                    // throw.
                    JsonObject jsonObject = jsonElement.getAsJsonObject();

                    JsonArray jsonArray = new JsonArray();

                    if (jsonObject.has("global")) {
                        JsonArray jsonArrayGlobal = jsonObject.get("global").getAsJsonArray();
                        jsonArray.addAll(jsonArrayGlobal);

                        // The merged array is stored under "comments" and read straight back. If
                        // neither "global" nor "steps" exists, the original object itself goes to
                        // the delegate.
                        jsonObject.add("comments", jsonArray);
                        jsonElement = jsonObject.get("comments");
                    }

                    if (jsonObject.has("steps")) {
                        JsonArray jsonArraySteps = jsonObject.get("steps").getAsJsonArray();
                        // Step arrays are appended after the global entries in index order, so
                        // {"global":[a,b],"steps":[[c],[d,e]]} becomes [a,b,c,d,e].
                        for (int i = 0; i < jsonArraySteps.size(); i++) {
                            JsonArray jsonArrayStep = jsonArraySteps.get(i).getAsJsonArray();
                            jsonArray.addAll(jsonArrayStep);
                        }

                        jsonObject.add("comments", jsonArray);
                        jsonElement = jsonObject.get("comments");
                    }

                    return delegate.fromJsonTree(jsonElement);
                } else { // back to default intended usage
                    return delegate.read(in);
                }
            }
        }.nullSafe();
    }

}
