/*
 * Turns a user JSON payload into a User, merges it into any stored copy of that user, and writes
 * the result back through the user DAO. The payload may wrap the profile fields in a nested object
 * under the key "0". Follow state, counters, sponsorship flags and an optional recipe are read
 * from the outer object. Profile fields, locale, addresses, notification preferences and
 * onboarding rules are read from the nested object, or from the outer one when there is no
 * wrapper. deserializeRecipe builds the single recipe taken from the outer level.
 */
package com.landania.youmiam.gson.deserializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.landania.youmiam.Application;
import com.landania.youmiam.model.Brand;
import com.landania.youmiam.model.Delivery.Address;
import com.landania.youmiam.model.FeedObject.FeedObjectPreview;
import com.landania.youmiam.model.OnBoardingRules;
import com.landania.youmiam.model.Recipe.Recipe;
import com.landania.youmiam.model.User.User;
import com.landania.youmiam.model.UserProfileNotificationPreference;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * Registered as the Gson deserializer for User. Each call may read and write the database, so
 * deserializing has side effects beyond building the object.
 */
public class UserDeserializer extends AbstractDeserializer<User> {

    /**
     * Keys under this heading are looked up in the profile object, which is the nested "0" object
     * when one is present. META_VALUE itself is the key of that wrapper.
     */
    private static final String META_VALUE     = "0";
    private static final String REMOTEID       = "id";
    private static final String USERNAME       = "username";
    private static final String RECOMMANDATIONS= "recommandations";
    private static final String AVATAR         = "avatar";
    private static final String FILENAME       = "filename";
    private static final String FIRSTNAME      = "first_name";
    private static final String LASTNAME       = "last_name";
    private static final String SLUG           = "slug";
    private static final String SEX            = "sex";
    private static final String HAS_PASSWORD   = "has_password";
    private static final String DESCRIPTION    = "description";
    private static final String LOCALE         = "locale";
    private static final String CITY           = "city";
    private static final String WEBSITE        = "website";
    private static final String FACEBOOKID     = "facebook_id";
    private static final String GENDER         = "gender";
    private static final String POPUP_MAIL     = "popup_mail";
    private static final String BRAND          = "brand";
    private static final String BRAND_INFOS    = "brand_infos";
    private static final String COUNTRY_ID     = "country_id";
    private static final String USER_TYPE      = "user_type";
    private static final String MEALS_TYPE_NAME= "meals_type_name";
    private static final String TOP_USER       = "top_user";
    private static final String CREDITS        = "credits";
    private static final String HAS_LOGO       = "has_logo";
    private static final String NEW_USER       = "new_user";

    /**
     * Counter keys are read from the outer object, before the "0" wrapper is entered.
     */
    private static final String NB_FOLLOWINGS = "nb_followings";
    private static final String NB_FOLLOWERS  = "nb_followers";
    private static final String NB_MIAMS      = "nb_miams";
    private static final String NB_ITEMS      = "nb_items";
    private static final String NB_REMIAMS    = "nb_remiams";
    private static final String NB_SHOPLIST   = "nb_shoplist";

    /**
     * NAME is looked up inside the user_type object. The two sponsored keys are read from the
     * outer object and count as true only when their int value is 1.
     */
    private static final String NAME          = "name";
    private static final String SPONSORED = "sponsored";
    private static final String SPONSORED_NO_BRAND= "sponsored_nobrand";


    @Override
    public User deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject data = json.getAsJsonObject();
        if(data.has(META_VALUE)) {
            data = data.getAsJsonObject(META_VALUE);
        }

        // A missing, zero or negative id skips all parsing. The caller then gets an empty, unsaved
        // User.
        long uid = 0;
        if(data.has(REMOTEID)) {
            uid = CommonDeserializer.getLong(data.get(REMOTEID));
        }

        boolean followed;
        data = json.getAsJsonObject();
        if(uid > 0) {
            // Reusing the stored user keeps its local state, and its id later picks update over
            // insert. Fields absent from the payload keep their stored values.
            User user = User.userFromDatabaseWithId(uid);
            if(user == null) {
                user = new User();
            }

            // Only an int value of exactly 1 marks the user as followed. A missing key resets a
            // stored user to not followed.
            followed = data.has("followed") && data.get("followed").getAsInt() == 1;
            user.setFollowed(followed);
            // Recipes are replaced on every call, not merged. The list holds one recipe when
            // item_id is present and is empty otherwise, which clears any recipes on a stored
            // user.
            ArrayList<Recipe> recipes = new ArrayList<>();
            if(data.has("item_id")) {
                Recipe recipe = deserializeRecipe(data);
                recipes.add(recipe);
            }
            user.setRecipes(recipes);

            if(data.has(NB_FOLLOWERS)) {
                user.setNbFollowers(CommonDeserializer.getLong(data.get(NB_FOLLOWERS)));
            }
            if(data.has(NB_FOLLOWINGS)) {
                user.setNbFollowings(CommonDeserializer.getLong(data.get(NB_FOLLOWINGS)));
            }
            if(data.has(NB_MIAMS)) {
                user.setNbMiams(CommonDeserializer.getLong(data.get(NB_MIAMS)));
            }
            if(data.has(NB_ITEMS)) {
                user.setNbRecipes(CommonDeserializer.getLong(data.get(NB_ITEMS)));
            }

            if(data.has(NB_REMIAMS)) {
                user.setNbRemiams(CommonDeserializer.getLong(data.get(NB_REMIAMS)));
            }

            if(data.has(NB_SHOPLIST)) {
                user.setNbShoplist(CommonDeserializer.getLong(data.get(NB_SHOPLIST)));
            }
            if(data.has(SPONSORED)) {
                user.setSponsored(getAsInt(data, SPONSORED) == 1);
            }
            if(data.has(SPONSORED_NO_BRAND)) {
                user.setSponsoredNoBrand(getAsInt(data, SPONSORED_NO_BRAND) == 1);
            }
            // From here on, data points to the profile object. Later addProperty and remove calls
            // therefore change the caller's JSON tree.
            if(data.has(META_VALUE)) {
                data = data.getAsJsonObject(META_VALUE);
            }


            if(data.has(REMOTEID)) {
                user.setRemoteId(CommonDeserializer.getLong(data.get(REMOTEID)));
            }
            if(data.has(USERNAME)) {
                user.setUsername(CommonDeserializer.getString(data.get(USERNAME)));
            }
            if(data.has(RECOMMANDATIONS)) {
                // Only the exact string "true" enables recommendations. Any other value, for
                // example "1", sets it to false.
                user.setRecommandations(getAsString(data, RECOMMANDATIONS).equals("true"));
            }
            if(data.has(AVATAR)) {
                user.setPictureUrl(CommonDeserializer.getString(data.get(AVATAR)));
            }
            if(data.has(FILENAME)) {
                user.setPictureFilename(CommonDeserializer.getString(data.get(FILENAME)));
            }
            if(data.has(FIRSTNAME)) {
                user.setFirstname(CommonDeserializer.getString(data.get(FIRSTNAME)));
            }
            if(data.has(LASTNAME)) {
                user.setLastname(CommonDeserializer.getString(data.get(LASTNAME)));
            }
            if(data.has(SLUG)) {
                user.setSlug(CommonDeserializer.getString(data.get(SLUG)));
            }
            if(data.has(SEX)) {
                user.setSex(CommonDeserializer.getBoolean(data.get(SEX)));
            }
            if(data.has(HAS_PASSWORD)) {
                user.setHasPassword(CommonDeserializer.getBoolean(data.get(HAS_PASSWORD)));
            }
            if(data.has(DESCRIPTION)) {
                user.setDescription(CommonDeserializer.getString(data.get(DESCRIPTION)));
            }
            if(data.has(CITY)) {
                user.setCity(CommonDeserializer.getString(data.get(CITY)));
            }
            if(data.has(WEBSITE)) {
                user.setWebsite(CommonDeserializer.getString(data.get(WEBSITE)));
            }
            if(data.has(FACEBOOKID)) {
                user.setFacebookId(CommonDeserializer.getString(data.get(FACEBOOKID)));
            }
            if(data.has(GENDER)) {
                user.setGender(CommonDeserializer.getString(data.get(GENDER)));
            }
            if(data.has(POPUP_MAIL)) {
                user.setPopupMail(CommonDeserializer.getString(data.get(POPUP_MAIL)));
            }
            if(data.has(COUNTRY_ID)) {
                user.setCountryId(data.get(COUNTRY_ID).getAsInt());
            }
            if(data.has(BRAND_INFOS)) {
                // The nested object goes back through the Gson context, so whatever adapter is
                // registered for Brand handles it.
                Brand brand = context.deserialize(data.get(BRAND_INFOS), Brand.class);
                user.setBrand(brand);
            }
            if(data.has(USER_TYPE)) {
                JsonObject userType = data.getAsJsonObject(USER_TYPE);
                if(userType.has(NAME)) {
                    user.setType(CommonDeserializer.getString(userType.get(NAME)));
                }
            }
            if(data.has(MEALS_TYPE_NAME)) {
                user.setMealType(CommonDeserializer.getString(data.get(MEALS_TYPE_NAME)));
            }

            // Locale precedence is the locale key, then actual_language.locale, then "en". For
            // example, {"actual_language":{"locale":"fr"}} with no locale key yields "fr". The
            // result is written back into data before it is read, so the locale key is always
            // present afterwards.
            String locale;
            if(data.has(LOCALE)) {
                locale = CommonDeserializer.getString(data.get(LOCALE));
            }
            else if(data.has("actual_language")){
                locale = data.getAsJsonObject("actual_language").get("locale").getAsString();
            }
            else {
                locale = "EN".toLowerCase();
            }
            data.addProperty(LOCALE, locale);
            user.setLocale(CommonDeserializer.getString(data.get(LOCALE)));

            if(data.has(TOP_USER)) {
                user.setTopUser(CommonDeserializer.getBoolean(data.get(TOP_USER)));
            }
            if(data.has(CREDITS)) {
                user.setCredits(data.get(CREDITS).getAsLong());
            }
            if(data.has(HAS_LOGO)) {
                user.setHasLogo(CommonDeserializer.getBoolean(data.get(HAS_LOGO)));
            }

            if(data.has(NEW_USER)) {
                user.setNewUser(CommonDeserializer.getBoolean(data.get(NEW_USER)));
            }

            // A non-array address value still sets an empty list, which clears stored addresses.
            // Absence of the key leaves them untouched.
            if(data.has("address")) {
                ArrayList<Address> addresses = new ArrayList<>();
                if(data.get("address").isJsonArray()) {
                    JsonArray jsonAddresses = data.get("address").getAsJsonArray();

                    for (JsonElement el : jsonAddresses) {
                        JsonObject elObject = el.getAsJsonObject();
                        Address address = new Address();
                        // Each address element must be a JSON object, or getAsJsonObject throws.
                        // Every field is read by key through the base class helpers.
                        address.setRemoteId(getAsLong(elObject, "id"));
                        address.setStreet(getAsString(elObject, "street"));
                        address.setNumber(getAsString(elObject, "number"));
                        address.setCity(getAsString(elObject, "city"));
                        address.setDepartment(getAsString(elObject, "department"));
                        address.setRegion(getAsString(elObject, "region"));
                        address.setPostalCode(getAsString(elObject, "postal_code"));
                        address.setCountry(getAsString(elObject, "country"));
                        address.setLatitude(getAsString(elObject, "latitude"));
                        address.setLongitude(getAsString(elObject, "longitude"));
                        address.setPlaceId(getAsString(elObject, "place_id"));
                        addresses.add(address);
                    }
                }
                user.setAddresses(addresses);
            }

            // actual_language is dropped from the caller's JSON once its locale has been used,
            // before the remaining entries are scanned and the object is handed to
            // OnBoardingRules.
            if(data.has("actual_language")) {
                data.remove("actual_language");
            }

            ArrayList<UserProfileNotificationPreference> emailNotificationPreferences = new ArrayList<>();
            ArrayList<UserProfileNotificationPreference> pushNotificationPreferences  = new ArrayList<>();
            // Every profile key with the prefix "mails_" becomes an email preference, and every
            // key with "push_" becomes a push preference. The full key is kept as the name. For
            // example, "push_follow": true adds a push preference named push_follow that is
            // activated. Both lists are rebuilt from scratch on each call.
            for (Map.Entry<String,JsonElement> value: data.entrySet()) {
                if(value.getKey().startsWith("mails_")) {
                    UserProfileNotificationPreference preference = new UserProfileNotificationPreference();
                    preference.setName(value.getKey());
                    preference.setActivated(CommonDeserializer.getBoolean(value.getValue()));
                    emailNotificationPreferences.add(preference);
                }
                else if(value.getKey().startsWith("push_")) {
                    UserProfileNotificationPreference preference = new UserProfileNotificationPreference();
                    preference.setName(value.getKey());
                    preference.setActivated(CommonDeserializer.getBoolean(value.getValue()));
                    pushNotificationPreferences.add(preference);
                }
            }
            user.setEmailNotificationPreferences(emailNotificationPreferences);
            user.setPushNotificationPreferences(pushNotificationPreferences);

            if(data.has("onboarding")) {
                // The whole profile object is passed, not just the onboarding value.
                // OnBoardingRules is mapped from all of the profile's keys.
                OnBoardingRules onBoardingRules = context.deserialize(data, OnBoardingRules.class);
                user.setOnboardingRules(onBoardingRules);
            }

            // A positive getId means the user came from the database, so its stored row is
            // updated. A new User is saved instead.
            if(user.getId() > 0) {
                Application.getDatabaseManager().getUserDao().updateInfos(user);
            }
            else {
                Application.getDatabaseManager().getUserDao().save(user);
            }
            return user;
        }
        else {
            return new User();
        }
    }

    /**
     * Builds a Recipe from item fields on the given object: the remote id from item_id and one
     * preview whose filename is item_filename. deserialize passes the outer payload here. Either
     * key may be missing, which leaves the id unset or the preview list untouched.
     */
    public Recipe deserializeRecipe(JsonObject data) throws JsonParseException {
        Recipe recipe = new Recipe();

        if(data.has("item_id")) {
            recipe.setRemoteId(CommonDeserializer.getLong(data.get("item_id")));
        }
        if(data.has("item_filename")) {
            // getAsString is called directly, so a JSON null here would throw instead of being
            // skipped.
            String url = data.get("item_filename").getAsString();
            FeedObjectPreview preview = new FeedObjectPreview();
            preview.setFilename(url);
            recipe.getPreviews().add(preview);
        }
        return recipe;
    }
}
