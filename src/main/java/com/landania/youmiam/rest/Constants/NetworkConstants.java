/*
 * Holds the string keys shared by the REST layer as static final constants, so every caller spells
 * a request parameter, query parameter or JSON field the same way. SessionRequestInterceptor reads
 * API_KEY, LOCALE, VERSION and STORE from here when it appends query parameters to each outgoing
 * URL. The values are sent exactly as written, so each one must match what the server expects
 * character for character, including case and separators.
 */
package com.landania.youmiam.rest.Constants;

/**
 * Has no instance members, so the constants are read statically and no object of this class is
 * needed.
 */
public class NetworkConstants {

    // REST PARAMETERS
    public final static String DEVICE_HOUR = "device_hour";
    public final static String DEVICE_MODEL = "device_model";
    public final static String DEVICE_VERSION = "device_version";
    public final static String DEVICE_TYPE = "device_type";
    public final static String PUSH_ID = "push_id";
    public final static String PUSH_ACTIVE = "push_active";
    public final static String SEGMENTIO_ID = "segmentio_id";
    public final static String MOBILE_ID = "mobile_id";

    // URL PARAMS
    public final static String ADDRESS = "address";
    public final static String ADDRESS_ID = "address_id";
    public final static String QUERY = "query";
    public final static String TITLE = "title";
    public final static String REPLACE = "replace";
    public final static String QUANTITY = "quantity";
    public final static String VALUE = "value";
    public final static String UNIT = "unit";

    public final static String APP_TYPE = "app_type";
    public static final String INGREDIENTS_IDS = "ingredients_ids";
    public static final String INGREDIENTS = "ingredients";
    public static final String PROVIDERS_IDS = "providers_ids";
    public static final String PROVIDERS = "providers";
    public static final String RECIPES_IDS = "recipes_ids";
    public static final String CHEFS = "chefs";
    /**
     * The value is not the constant's name in English, so search by the string itself when
     * matching it against server payloads.
     */
    public static final String DISTRIBUTOR = "distributeur";
    /**
     * Used by the interceptor as the query parameter that carries the logged-in token or the demo
     * token; it is left out when no token is available.
     */
    public static final String API_KEY = "apikey";
    /**
     * Added by the interceptor only when a language code was found for the current session.
     */
    public static final String LOCALE = "locale";
    /**
     * The interceptor appends this on every request with a fixed literal value, together with
     * STORE.
     */
    public static final String VERSION = "version";
    public static final String ENTITY = "entity";
    public static final String EDIT = "edit";
    public static final String TOKEN = "token";
    public static final String ONBOARDING = "onboarding";
    public static final String HAS_DONE_ONBOARDING = "has_done_onboarding";
    public static final String DIETS = "diets";
    public static final String RULES = "rules";
    public static final String POPUP = "popup";
    public static final String SECRET = "secret";
    public static final String ID = "id";
    public static final String ITEM = "item";
    public static final String ITEMS = "items";
    public static final String ITEM_ID = "itemId";
    public static final String ACTION = "action";
    public static final String ACTION_ID = "action_id";
    public static final String BUTTONS = "buttons";
    public static final String SPONSO_USER = "sponso_user";
    public static final String MULTI_TYPES_FEED = "multiTypesFeed";
    public static final String INGREDIENT = "ingredient";
    public static final String PLAYLIST_ID = "playlistId";
    public static final String SEASONS = "seasons";
    public static final String SPONSORED = "sponsored";
    public static final String RECOMMENDED = "recommended";
    public static final String RECIPE = "recipe";
    public static final String RECIPES = "recipes";
    public static final String FEED = "feed";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String USERNAME = "username";
    public static final String LANGUAGE = "language";
    public static final String PRETAG = "pretag";
    public static final String ORDER = "order";
    public static final String TYPE = "type";
    public static final String LIMIT = "limit";
    public static final String MEDIA_SOURCE = "media_source";
    public static final String FIRST_NAME = "firstName";
    public static final String LAST_NAME = "lastName";
    public static final String BIRTHDAY = "birthday";
    public static final String AGE = "age";
    public static final String PHOTO_FILE = "photoFile";
    public static final String SEX = "sex";
    public static final String GENDER = "gender";
    public static final String FOLLOWS = "follows";
    public static final String UNFOLLOWS = "unfollows";
    public static final String INSTRUCTION = "instruction";
    public static final String TRENDS = "trends";
    public static final String TAGS = "tags";
    public static final String TAGS_ADMIN = "tags-admin";
    /**
     * Uses an underscore, while TAGS_ADMIN and YOUMIAMATOR_TAGS use hyphens, so these keys can't
     * be built from a shared pattern.
     */
    public static final String TAGS_LIKE = "tags_like";
    public static final String YOUMIAMATOR_TAGS = "youmiamator-tags";
    public static final String TEXT = "text";
    public static final String PAGE = "page";
    public static final String BODY = "body";
    public static final String COOKING_LEVEL = "cookingLevel";
    public static final String DEEPNESS = "deepness";
    public static final String ORDER_FIELD = "order_field";
    public static final String ORDER_TAGS = "order-tags";
    public static final String STEPS = "steps";
    public static final String DELETED_STEPS = "deleted_steps";
    public static final String TRACK_ID = "track_id";
    /**
     * The two _UNLIKE keys are hyphenated while the _DISLIKE pair below uses underscores. They are
     * four distinct keys, not aliases, so one must not be swapped for another.
     */
    public static final String INGREDIENTS_UNLIKE = "ingredients-unlike";
    public static final String FAMILIES_UNLIKE = "families-unlike";
    public static final String INGREDIENTS_DISLIKE = "ingredients_dislike";
    public static final String FAMILIES_DISLIKE = "families_dislike";
    public static final String ALLERGIES = "allergies";
    public static final String CHILDS = "childs";
    public static final String PARENTS = "parents";
    public static final String SERVINGS = "servings";
    public static final String IMAGE = "image";
    public static final String FAMILIES = "families";
    public static final String QUANTITIES = "quantities";
    public static final String WAIT_TIME = "waitTime";
    public static final String BAKE_TIME = "bakeTime";
    public static final String PREP_TIME = "prepTime";
    public static final String CAMPAIGN = "campaign";
    public static final String RECEIVED_ITEMS = "received-items";
    public static final String FB_ACCESS_TOKEN = "fb_access_token";
    public static final String FACEBOOK_ID = "facebook_id";
    public static final String NORMALIZED_QUANTITY = "normalized_quantity";
    public static final String PURCHASES = "purchases";

    public static final String DEVICE = "device";
    /**
     * Unlike every other value in this class, this one starts with a capital letter, so any
     * comparison against it is case-sensitive.
     */
    public static final String ANDROID = "Android";
    /**
     * Appended by the interceptor to every request with the fixed value "Google".
     */
    public static final String STORE = "store";
    public static final String MALE = "male";
}
