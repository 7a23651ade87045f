/*
 * Converts an org.json JSONObject into a Shortcut, building it by hand rather than through Gson.
 * The id is optional, but the name is required. Each entry of the optional "previews" array
 * becomes a FeedObjectPreview, which needs its id, filename, type and entity_type. Any missing
 * required key makes the org.json getters throw JSONException, which deserialize passes on to its
 * caller.
 */
package com.landania.youmiam.gson.deserializer;

import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.explore.Shortcut;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortcutDeserializer {

    private static final String REMOTE_ID = "id";
    private static final String NAME = "name";
    private static final String PREVIEWS = "previews";
    private static final String FILE_NAME = "filename";
    private static final String TYPE = "type";
    private static final String ENTITY_TYPE = "entity_type";

    public Shortcut deserialize(JSONObject jsonObject, String languageCode) throws JSONException {

        Shortcut shortcut = new Shortcut();
        // Only the shortcut's own id is optional; without it the Shortcut keeps its default remote
        // id.
        if (jsonObject.has(REMOTE_ID)) {
            shortcut.setRemoteId(jsonObject.getLong(REMOTE_ID));
        }
        // getString throws JSONException when "name" is missing, so a shortcut without a name
        // aborts the whole call.
        shortcut.setName(jsonObject.getString(NAME));
        if (jsonObject.has(PREVIEWS)) {
            JSONArray previewsJsonArray = jsonObject.getJSONArray(PREVIEWS);
            List<FeedObjectPreview> previewsArray = new ArrayList<>();
            // Previews keep array order, and one malformed preview throws and discards the whole
            // shortcut rather than being skipped.
            for (int i = 0; i < previewsJsonArray.length(); i++) {
                JSONObject previewJson = previewsJsonArray.getJSONObject(i);
                FeedObjectPreview feedObjectPreview = new FeedObjectPreview();
                feedObjectPreview.setRemoteId(previewJson.getLong(REMOTE_ID));
                feedObjectPreview.setFilename(previewJson.getString(FILE_NAME));
                feedObjectPreview.setType(previewJson.getString(TYPE));
                feedObjectPreview.setEntityType(previewJson.getString(ENTITY_TYPE));
                previewsArray.add(feedObjectPreview);
            }
            // Previews are set only when the key exists, so an empty array gives an empty list
            // while a missing key leaves the default.
            shortcut.setPreviews(previewsArray);
        }

        return shortcut;
    }


}
