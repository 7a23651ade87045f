/*
 * Reads a JSON array from a raw resource and turns each element into a Shortcut, passing the
 * user's language code in lower case to the deserializer so it can pick localized text.
 */
package com.landania.youmiam.util;

import com.landania.youmiam.Application;
import com.landania.youmiam.gson.deserializer.ShortcutDeserializer;
import com.landania.youmiam.model.explore.Shortcut;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShotrcutUtils {



    public static ArrayList<Shortcut> getFilterTypeFromJsonRaw(int pType, int pIdJson){
        final String lLangName = AndroidUtils.getLanguageCodeFromUser(Application.getContext()).toLowerCase();
        final ArrayList<Shortcut> filters = new ArrayList<>();
        try {
            String jsonTagsFilter = AndroidUtils.getJsonStrFromRawResource(Application.getContext(), pIdJson);
            final JSONArray jsonArrayTags = new JSONArray(jsonTagsFilter);
            for (int i = 0; i < jsonArrayTags.length(); i++) {
                JSONObject jsonTag = jsonArrayTags.getJSONObject(i);
                ShortcutDeserializer deserializer = new ShortcutDeserializer();
                Shortcut shortcut = deserializer.deserialize(jsonTag,lLangName);
                filters.add(shortcut);
            }

        } catch (Exception e) {
            // Any failure, whether an unreadable resource, malformed JSON or a bad element, is
            // only printed. The list built so far is returned, so a bad element yields a partial
            // list and an unparsable array yields an empty one.
            e.printStackTrace();
        }


        return filters;
    }




}
