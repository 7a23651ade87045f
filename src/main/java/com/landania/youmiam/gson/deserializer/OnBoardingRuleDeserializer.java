/*
 * Builds an OnBoardingRule (id, name, photo) by three routes: the Gson override for Gson trees,
 * and two static helpers for org.json objects that OnBoardingRulesDeserializer's static path
 * calls. The Gson route sets a field only when its key exists, while the static helpers call the
 * JSONUtils getters for every field regardless.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.util.JSONUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Gson Deserializer for {@link com.landania.youmiam.model.OnBoardingRule}
 */
public class OnBoardingRuleDeserializer extends AbstractDeserializer<OnBoardingRule> {

    private static final String REMOTE_ID = "id";
    private static final String NAME = "name";
    private static final String PHOTO = "photo";

    @Override
    public OnBoardingRule deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        OnBoardingRule onBoardingRule = new OnBoardingRule();

        // A missing key leaves the field at its default instead of calling the setter.
        if( jsonObject.has(REMOTE_ID) ) {
            onBoardingRule.setRemoteId( CommonDeserializer.getLong(jsonObject.get(REMOTE_ID)));
        }
        if( jsonObject.has(NAME) ) {
            onBoardingRule.setName( CommonDeserializer.getString(jsonObject.get(NAME)));
        }
        if( jsonObject.has(PHOTO) ) {
            onBoardingRule.setPhoto( CommonDeserializer.getString(jsonObject.get(PHOTO)));
        }

        return onBoardingRule;
    }

    public static OnBoardingRule deserialize(JSONObject jsonObject, String tag) {
        OnBoardingRule onBoardingRule = new OnBoardingRule();
        onBoardingRule.setRemoteId(JSONUtils.getLong(jsonObject, REMOTE_ID));
        String name = JSONUtils.getString(jsonObject, NAME);
        onBoardingRule.setName(name);
        onBoardingRule.setPhoto(JSONUtils.getString(jsonObject, PHOTO));
        return onBoardingRule;
    }

    /**
     * Chef objects carry their display name under "username" rather than "name", so only this
     * helper reads that key; id and photo are read as in deserialize.
     */
    public static OnBoardingRule deserializeChefs(JSONObject jsonObject, String tag){
        OnBoardingRule onBoardingRule = new OnBoardingRule();
        onBoardingRule.setRemoteId(JSONUtils.getLong(jsonObject, REMOTE_ID));
        String name = JSONUtils.getString(jsonObject, "username");
        onBoardingRule.setName(name);
        onBoardingRule.setPhoto(JSONUtils.getString(jsonObject, PHOTO));
        return onBoardingRule;
    }
}
