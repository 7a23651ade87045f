/*
 * Builds an OnBoardingRules profile from two input forms. The Gson override reads the rule lists
 * (trends, allergies, diets, disliked ingredients and families) through parse, which hands each
 * element back to the context. It then reads the scalar settings: onboarding flag, gender,
 * household counts, filters, cooking level, birthday and the no-dislikes flag. The static
 * deserialize works on an org.json object instead, reading chefs, trends, allergies, diets and
 * filters with OnBoardingRuleDeserializer's static helpers. In both forms an absent key leaves the
 * matching field unset.
 */
package com.landania.youmiam.gson.deserializer;

import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.landania.youmiam.model.OnBoardingRule;
import com.landania.youmiam.model.OnBoardingRules;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson Deserializer for {@link OnBoardingRules}
 */
public class OnBoardingRulesDeserializer extends AbstractDeserializer<OnBoardingRules> {

    private static final String NO_DISLIKES = "no_dislikes";

    @Override
    public OnBoardingRules deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        OnBoardingRules onBoardingRules = new OnBoardingRules();

        // The server key "trends" fills the tagsLike field. parse returns null when the key is
        // absent, so the null check keeps the setter from running, while an empty array still sets
        // an empty list.
        ArrayList<OnBoardingRule> tagsLike = parse( jsonObject, context , "trends");
        if( tagsLike != null ) {
            onBoardingRules.setTagsLike(tagsLike);
        }

        ArrayList<OnBoardingRule> allergies = parse( jsonObject, context , "allergies");
        if( allergies != null ) {
            onBoardingRules.setAllergies(allergies);
        }

        ArrayList<OnBoardingRule> diets = parse( jsonObject, context , "diets");
        if( diets != null ) {
            onBoardingRules.setDiets(diets);
        }

        ArrayList<OnBoardingRule> dislikeIngredients = parse( jsonObject, context , "dislike_ingredients");
        if( dislikeIngredients != null ) {
            onBoardingRules.setDislikeIngredients(dislikeIngredients);
        }

        ArrayList<OnBoardingRule> dislikeIngredientsFamilies = parse( jsonObject, context , "dislike_ingredients_families");
        if( dislikeIngredientsFamilies != null ) {
            onBoardingRules.setDislikeIngredientsFamilies(dislikeIngredientsFamilies);
        }

        if( jsonObject.has("onboarding") ) {
            boolean onBoarding = jsonObject.get("onboarding").getAsBoolean();
            onBoardingRules.setOnBoarding(onBoarding);
        }

        if( jsonObject.has("sex") ) {
            boolean sex = jsonObject.get("sex").getAsBoolean();
            // The boolean "sex" is stored as an int gender: true gives 1, false gives 0.
            onBoardingRules.setGender(sex ? 1 : 0);
        }

        if( jsonObject.has("parents") ) {
            int parents = jsonObject.get("parents").getAsInt();
            onBoardingRules.setParents(parents);
        }

        if( jsonObject.has("childs") ) {
            int childs = jsonObject.get("childs").getAsInt();
            onBoardingRules.setChilds(childs);
        }

        if( jsonObject.has("filters") ) {
            // Filters arrive as a string holding JSON text, which is parsed into an org.json
            // JSONObject. Text that fails to parse is logged, filters stay unset, and the rest of
            // the object still deserializes.
            try {
                onBoardingRules.setFilters(new JSONObject(jsonObject.get("filters").getAsString()));
            }catch (JSONException e)    {
                Log.e("Onboarding", "deserialize: Onboarding - filters : json object failed");
            }
        }

        if( jsonObject.has("cooking_level") ) {
            int level = jsonObject.get("cooking_level").getAsInt();
            onBoardingRules.setCookingLevel(level);
        }

        if( jsonObject.has("birthday") ) {
            // Birthday goes through the context, so the Gson instance's Date handling decides
            // which formats are accepted.
            Date birthday = context.deserialize(jsonObject.get("birthday"), new TypeToken<Date>() {
            }.getType());
            onBoardingRules.setBirthday(birthday);
        }

        if( jsonObject.has(NO_DISLIKES) ) {
            boolean noDislike = jsonObject.get(NO_DISLIKES).getAsBoolean();
            onBoardingRules.setHasNoDislike(noDislike);
        }

        return onBoardingRules;
    }

    /**
     * Returns null, not an empty list, when the key is missing, which lets callers tell absent
     * from empty. Each element is deserialized as OnBoardingRule.class through the context.
     */
    private ArrayList<OnBoardingRule> parse( JsonObject jsonObject, JsonDeserializationContext context, String key ) {
        ArrayList<OnBoardingRule> arrayRules = null;
        if( jsonObject.has(key) ) {
            arrayRules = new ArrayList<>();
            JsonArray array = jsonObject.getAsJsonArray(key);
            for (JsonElement elt : array) {
                OnBoardingRule rule = context.deserialize(elt, OnBoardingRule.class);
                arrayRules.add(rule);
            }
        }
        return arrayRules;
    }

    /**
     * Unlike the Gson path, this one reads chefs but not the dislike lists or scalar settings. All
     * sections share one try block. A JSONException in allergies, for example, keeps the chefs and
     * trends already set, skips diets and filters, prints the stack trace, and still returns the
     * partly filled object.
     */
    public static OnBoardingRules deserialize(JSONObject jsonObject, String tag) {
        OnBoardingRules onBoardingRules = new OnBoardingRules();

        try {
            if (jsonObject.has("chefs")) {
                ArrayList<OnBoardingRule> chefs = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("chefs");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Chefs use deserializeChefs because their name lives under "username"; the
                    // other lists use OnBoardingRuleDeserializer.deserialize.
                    OnBoardingRule rule = OnBoardingRuleDeserializer.deserializeChefs(object, tag);
                    if (rule != null) {
                        chefs.add(rule);
                    }
                }
                onBoardingRules.setChefs(chefs);
            }
            if (jsonObject.has("trends")){
                ArrayList<OnBoardingRule> tagsLike = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("trends");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    OnBoardingRule rule = OnBoardingRuleDeserializer.deserialize(object, tag);
                    if (rule != null) {
                        tagsLike.add(rule);
                    }
                }
                onBoardingRules.setTagsLike(tagsLike);
            }
            if (jsonObject.has("allergies")) {
                ArrayList<OnBoardingRule> allergies = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("allergies");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    OnBoardingRule rule = OnBoardingRuleDeserializer.deserialize(object, tag);
                    if (rule != null) {
                        allergies.add(rule);
                    }
                }
                onBoardingRules.setAllergies(allergies);
            }
            if (jsonObject.has("diets")) {
                ArrayList<OnBoardingRule> diets = new ArrayList<>();
                JSONArray array = jsonObject.getJSONArray("diets");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    OnBoardingRule rule = OnBoardingRuleDeserializer.deserialize(object, tag);
                    if (rule != null) {
                        diets.add(rule);
                    }
                }
                onBoardingRules.setDiets(diets);
            }
            if (jsonObject.has("filters")) {
                // Here filters must be a nested JSON object, whereas the Gson path expects a
                // string containing JSON text.
                JSONObject filters = jsonObject.getJSONObject("filters");
                onBoardingRules.setFilters(filters);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return onBoardingRules;
    }

}
