/*
 * Defines the string literals used as analytics payload keys, property names, category values and
 * event titles. Lowercase snake-case strings name payload fields such as context, traits, device
 * and network. Capitalized words and Capitalized_snake strings name content categories and event
 * properties. Titles with a spaced hyphen ('Area - Detail') name events for recipe creation,
 * search, invites and delivery. Every member is a public static final String, so callers read them
 * directly, with no shared mutable state and no call order.
 */
package com.landania.youmiam.util.Analytics;

public class AnalyticsConstants {
  // Misc

  public static final String VERSION = "version";
  /**
   * VERSION and BUILD are lowercase field keys. VERSION_CAPITALIZED further down differs from
   * VERSION only in its first letter.
   */
  public static final String BUILD = "build";

  /**
   * These hold the same text that ReferralHelper.properties() writes as literals ("action",
   * "action_id", and "channel" below). Changing a constant here does not change that map.
   */
  public static final String ACTION = "action";
  public static final String ACTION_ID = "action_id";
  public static final String USER_ID = "user_id";
  public static final String ANONYMOUS_ID = "anonymous_id";

  /**
   * Lowercase section keys under which grouped values such as traits or properties can be nested.
   */
  public static final String CONTEXT = "context";
  public static final String TRAITS = "traits";
  public static final String PROPERTIES = "properties";
  public static final String CHANNEL = "channel";
  public static final String REFERRAL = "referral";

  public static final String AD_TRACKING_ENABLED = "ad_tracking_enabled";
  public static final String ADVERTISING_ID = "advertising_id";

  public static final String APP = "app";
  public static final String NAME = "name";
  /**
   * "Version" and VERSION's "version" are unequal under Java's case-sensitive String.equals, so
   * one cannot replace the other as a map key.
   */
  public static final String VERSION_CAPITALIZED = "Version";

  public static final String DEVICE = "device";
  /**
   * DEVICE_CAPITALIZED and DEVICE differ only in case and are separate keys for the same reason.
   */
  public static final String DEVICE_CAPITALIZED = "Device";
  public static final String MANUFACTURER = "manufacturer";
  public static final String MODEL = "model";
  public static final String ID = "id";
  public static final String NAMESPACE = "namespace";
  public static final String USER_EMAIL = "user_email";

  public static final String SCREEN = "screen";
  public static final String NETWORK = "network";

  /**
   * OS_UPPERCASE ("OS") and OS ("os") are likewise distinct strings.
   */
  public static final String OS_UPPERCASE = "OS";
  public static final String OS = "os";

  public static final String TIMEZONE = "timezone";
  public static final String LOCALE = "locale";
  public static final String TIME = "time";

  public static final String INSTALLER_ID = "installer_id";
  /**
   * Written as a spaced, capitalized title rather than a snake-case key, matching the event-title
   * style further down.
   */
  public static final String APP_INSTALL = "App Install";

  public static final String TYPE = "type";
  public static final String VERSION_API = "VersionAPI";
  public static final String DENSITY = "density";
  public static final String HEIGHT = "height";
  public static final String WIDTH = "width";
  public static final String SYNOPSIS = "synopsis";
  public static final String EXCLUDE = "exclude";

  public static final String CARRIER = "carrier";
  public static final String GOOGLE_ANALYTICS_ID = "google_analytics_id";
  public static final String TRACKING_API_KEY = "tracking_api_key";

  /**
   * Capitalized, unlike the lowercase keys above; case is part of the value.
   */
  public static final String LANGUAGE = "Language";
  public static final String COMMENT = "Comment";
  public static final String USER = "user";

  // Network
  public static final String NEW = "new";
  /**
   * Connection-type values. CELL and CELLULAR are both present and are not equal strings, and
   * NORMAL alone is capitalized.
   */
  public static final String WIFI = "wifi";
  public static final String BLUETOOTH = "bluetooth";
  public static final String CELLULAR = "cellular";
  public static final String CELL = "cell";
  public static final String NORMAL = "Normal";


  // --------------------------------------------------- //
  // --------------- VERO CONSTANTS -------------------- //
  // --------------------------------------------------- //
  public static final String VERO = "Vero";
  public static final String TRACKING_API_KEY_VALUE = "YOUR_TRACKING_API_KEY";
  public static final String PROFILE = "profile";


  public static final String VIEW = "view";
  /**
   * Property names in this block and below use Capitalized_snake form, e.g. "Number_of_sessions".
   */
  public static final String NUMBER_OF_SESSIONS = "Number_of_sessions";

  public static final String BRANCH = "Branch";
  public static final String SPONSORED = "Sponsored";
  public static final String SPONSORED_NOBRAND = "Sponsored_NoBrand";

  public static final String INVITE_TYPE = "Invite_type";
  public static final String QUERY = "Query";
  public static final String INGREDIENT_ID = "Ingredient_id";
  public static final String STORE = "Store";

  /**
   * Event titles keep the whole text, including spaces, hyphen and case. Any edit produces a
   * different event string.
   */
  public static final String INVITE_USER_LIST = "Invite - User list";
  public static final String SHOPLIST_RECIPE_LIST = "Shoplist - Recipe list";
  public static final String INVITE_SHARE_LINK = "Invite - Share link";
  public static final String INVITE_SHARED_LINK = "Invite - Shared link";
  public static final String SEARCH_GENERAL = "Search general";

  public static final String LOGIN = "Login";
  public static final String SIGN_UP = "Signup";
  /**
   * Both follow the 'Prefix - Succeeded' form. RC is the same prefix as the RC_* step events
   * further down.
   */
  public static final String RC_SUCCEEDED = "RC - Succeeded";
  public static final String RU_SUCCEEDED = "RU - Succeeded";

  public static final String RECIPE = "recipe";
  public static final String PLATFORM = "platform";

  /**
   * A format pattern with one %s slot. String.format(VIEWED_X_SCREEN, "Home") yields "Viewed Home
   * Screen".
   */
  public static final String VIEWED_X_SCREEN = "Viewed %s Screen";


  public static final String SEARCH_AUTOCOMPLETE_LAUNCH = "Search - Autocomplete launched";
  public static final String SEARCH_AUTOCOMPLETE_CLICKED = "Search - Autocomplete clicked";

  // Common
  public static final String BRAND = "Brand";
  /**
   * Content category values. MAIN_COURSE is one word with no space or underscore ("MainCourse").
   */
  public static final String DESSERT = "Dessert";
  public static final String DRINK = "Drink";
  public static final String SAUCE = "Sauce";
  public static final String STARTER = "Starter";
  public static final String MAIN_COURSE = "MainCourse";
  public static final String BRUNCH = "Brunch";
  public static final String ARTICLE = "Article";
  public static final String AUTHOR = "Author";
  public static final String TITLE = "Title";
  /**
   * Property or category values that distinguish a recipe suggestion from a user suggestion in
   * autocomplete.
   */
  public static final String AUTOCOMPLETE_RECIPE = "Autocomplete_recipe";
  public static final String AUTOCOMPLETE_USER = "Autocomplete_user";

  // Synopsis recipe
  public static final String RECIPE_SYNOPSIS = "Recipe - Synopsis";
  /**
   * Property names that go with the RECIPE_SYNOPSIS title above.
   */
  public static final String PREP_TIME = "Prep_time";
  public static final String BAKE_TIME = "Bake_time";
  public static final String WAIT_TIME = "Wait_time";
  public static final String PORTIONS = "Portions";

  // Events
  public static final String RECIPE_ID = "Recipe_id";
  public static final String CHOOSE = "Choose";
  public static final String ORIGIN = "Origin";
  public static final String RECIPE_POSITION = "Recipe_position";
  public static final String USER_COUNT = "User_count";
  public static final String TAG_ID = "Tag_id";
  public static final String SEARCH_TYPE = "Search_type";
  public static final String SEARCH_SHORTCUT = "Search - Shortcut";
  public static final String INGREDIENT_NUMBER = "Ingredient_number";
  public static final String STEP_NUMBER = "Step_number";
  /**
   * Two prefixes share identical suffixes, such as 'Alert for redirect ok' and 'Recipe with CTA
   * vignette viewed'. They differ only in the text before the spaced hyphen.
   */
  public static final String FRANPRIX_ALERT_FOR_REDIRECT_OK = "Franprix - Alert for redirect ok";
  public static final String FRANPRIX_DEEPLINK_TRIGGERED = "Franprix - Deeplink triggered";
  public static final String DELIVERY_ALERT_FOR_REDIRECT_OK = "Delivery - Alert for redirect ok";
  public static final String DELIVERY_RECIPE_WITH_CTA_VIGNETTE_VIEWED = "Delivery - Recipe with CTA vignette viewed";
  public static final String FRANPRIX_RECIPE_WITH_CTA_VIGNETTE_VIEWED = "Franprix - Recipe with CTA vignette viewed";
  public static final String FRANPRIX_SERVINGS_SELECTED = "Franprix - Servings selected";
  public static final String FROM_RECIPE_SYNOPSIS = "From_recipe_synopsis";

  /**
   * Titles for the successive delivery screens: address, address selection, providers list,
   * ingredients list.
   */
  public static final String DELIVERY_ADDRESS = "Delivery - Address";
  public static final String DELIVERY_ADDRESS_SELECT = "Delivery - Address selection";
  public static final String DELIVERY_PROVIDERS_LIST = "Delivery - Providers list";
  public static final String DELIVERY_INGREDIENTS_LIST = "Delivery - Ingredients list";

  public static final String SEARCHED_TAGS = "Searched_tags";
  public static final String SUGGESTED_TAGS = "Suggested_tags";
  public static final String SEARCH_HOME = "Search - Home";

  /**
   * Share-target labels in mixed case; one value contains an apostrophe and a space.
   */
  public static final String FACEBOOK = "Facebook";
  public static final String GOOGLE = "Google";
  public static final String WHATS_APP = "What's App";
  public static final String MESSENGER = "Messenger";
  public static final String SMS = "SMS";
  public static final String COPY = "Copy";
  public static final String MORE = "More";
  public static final String FOLLOW_PLAYLIST = "Follow - playlist";
  // Feedobject
  public static final String FEED = "Feed";
  public static final String FEEDOBJECT_CATEGORY = "Feedobject_category";
  /**
   * Key whose lowercase values are the three statuses below: draft, saved, discarded.
   */
  public static final String RECIPE_STATUS = "RecipeStatus";
  public static final String DRAFT = "draft";
  public static final String SAVED = "saved";
  public static final String DISCARDED = "discarded";
  /**
   * FEED_LOWERCASE ("feed") and FEED ("Feed") are distinct values.
   */
  public static final String FEED_LOWERCASE = "feed";


  /**
   * RC step events are numbered S1 to S6. S4 has three events (ingredient, instruction, step), and
   * START and EXIT bracket the sequence.
   */
  public static final String RC_START = "RC - Start";
  public static final String RC_EXIT = "RC - Exit";
  public static final String RC_S1_PICTURE_ADDED = "RC - S1 picture added";
  public static final String RC_S2_TITLE_ADDED = "RC - S2 title added";
  public static final String RC_S3_TYPE_CHOSEN = "RC - S3 type chosen";
  public static final String RC_S4_INGREDIENT_ADDED = "RC - S4 ingredient added";
  public static final String RC_S4_INSTRUCTION_ADDED = "RC - S4 instruction added";
  public static final String RC_S4_STEP_ADDED = "RC - S4 step added";
  public static final String RC_S5_STEP_ERASED = "RC - S5 step erased";
  public static final String RC_S6_DETAILS_ADDED = "RC - S6 details added";
  public static final String RC_RECIPE_CONTEST = "RC - Recipe Contest";

  public static final String PROGRESS = "Progress";

  public static final String RECIPE_TYPE = "Recipe_type";

  public static final String RECIPE_TAGS = "Recipe_tags";
  public static final String RECIPE_CLICKED_ON_ADDITIONAL_BLOCK = "Recipe - Clicked on additional button";
}
