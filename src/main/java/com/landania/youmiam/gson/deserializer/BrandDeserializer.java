/*
 * Builds a Brand from a JSON object by copying each of eight optional keys into the matching
 * setter, reading text values through CommonDeserializer.getString and the banner flag through
 * CommonDeserializer.getBoolean. Each key is looked up on its own, so any subset of keys may be
 * present.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.model.Brand;

import java.lang.reflect.Type;

public class BrandDeserializer extends AbstractDeserializer<Brand> {

    /**
     * JSON key names differ from the setters they feed: banner_mobile_url goes to setBannerUrl,
     * cover_mobile_url to setCoverUrl and call_to_action_link to setCallToActionUrl.
     */
    private final static String BANNER_MOBILE_URL = "banner_mobile_url";
    private final static String COVER_MOBILE_URL = "cover_mobile_url";
    private final static String FACEBOOK = "facebook";
    private final static String TWITTER = "twitter";
    private static final String CALL_TO_ACTION_NAME = "call_to_action_name";
    private static final String CALL_TO_ACTION_LINK = "call_to_action_link";
    private final static String COLOR = "color";
    private final static String HAS_BANNER = "has_banner";


    @Override
    public Brand deserialize(JsonElement json, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // Throws IllegalStateException if the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();

        Brand brand = new Brand();
        // A missing key leaves the field as the new Brand holds it, so an input of {} yields an
        // unpopulated Brand.
        if (jsonObject.has(BANNER_MOBILE_URL)) {
            brand.setBannerUrl(CommonDeserializer.getString(jsonObject.get(BANNER_MOBILE_URL)));
        }
        if (jsonObject.has(COVER_MOBILE_URL)) {
            brand.setCoverUrl(CommonDeserializer.getString(jsonObject.get(COVER_MOBILE_URL)));
        }
        if (jsonObject.has(FACEBOOK)) {
            brand.setFacebook(CommonDeserializer.getString(jsonObject.get(FACEBOOK)));
        }
        if (jsonObject.has(TWITTER)) {
            brand.setTwitter(CommonDeserializer.getString(jsonObject.get(TWITTER)));
        }
        if (jsonObject.has(CALL_TO_ACTION_NAME)) {
            brand.setCallToActionName(CommonDeserializer.getString(jsonObject.get(CALL_TO_ACTION_NAME)));
        }
        if (jsonObject.has(CALL_TO_ACTION_LINK)) {
            brand.setCallToActionUrl(CommonDeserializer.getString(jsonObject.get(CALL_TO_ACTION_LINK)));
        }
        if (jsonObject.has(COLOR)) {
            brand.setColor(CommonDeserializer.getString(jsonObject.get(COLOR)));
        }
        // The only key here read as a boolean rather than a string.
        if (jsonObject.has(HAS_BANNER)) {
            brand.setHasBanner(CommonDeserializer.getBoolean(jsonObject.get(HAS_BANNER)));
        }
        return brand;
    }
}
